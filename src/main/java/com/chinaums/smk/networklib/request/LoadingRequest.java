/*
 * Adds a loading indicator to NetWorkRequest: callers invoke showLoading themselves, and delivery
 * of a result or error hides it. A non-success respCode passes through deliverResponse into
 * deliverError, so dismissLoading can run twice for one request.
 */
package com.chinaums.smk.networklib.request;

import com.android.volley.VolleyError;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.ILoadingProgress;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.networklib.model.RequestTag;

public class LoadingRequest<T extends BaseResponse> extends NetWorkRequest<T> {

    public ILoadingProgress loadingProgress;

    /**
     * Checked only before dismissing in deliverResponse; showLoading and deliverError do not read
     * it.
     */
    public boolean loadingEnabled = true;

    public LoadingRequest(RequestParams params,
                          ILoadingProgress loadingProgress, RequestTag tag, RequestListener<T> callback) {
        this(params, loadingProgress, tag, callback, true);
    }

    public LoadingRequest(RequestParams params, ILoadingProgress loadingProgress,
                          RequestTag tag, RequestListener<T> callback, boolean loadingEnabled) {
        super(params, tag, callback);
        this.loadingProgress = loadingProgress;
        this.loadingEnabled = loadingEnabled;
    }

    @Override
    public void deliverResponse(T response) {
        if (loadingProgress != null && loadingEnabled) {
            loadingProgress.dismissLoading();
        }
        // NetWorkRequest decides here whether the reply reaches the listener or becomes an error.
        super.deliverResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        if (loadingProgress != null) {
            loadingProgress.dismissLoading();
        }
        super.deliverError(error);
    }

    public void showLoading() {
        if (loadingProgress != null) {
            loadingProgress.showLoading();
        }
    }
}
