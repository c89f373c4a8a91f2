/* Stand-in for xUtils' request callback: start, progress, success and failure hooks. */
package com.dorsaza.xutils.http.callback;

import com.dorsaza.xutils.exception.HttpException;
import com.dorsaza.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
