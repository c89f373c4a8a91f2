/*
 * Adapter between Volley callbacks and callers: success goes straight to onSuccess, while failures
 * are mapped to a RequestError and passed to both onError overloads in turn. The default
 * single-argument onError logs the message and shows a short toast using the context stored by
 * RequestLauncher, so init must have run; subclasses override it to change or suppress that.
 */
package com.chinaums.smk.networklib.callback;

import android.util.Log;
import net.gardanex.ResponseError;
import internal.network.support.base.log.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.model.RequestTag;

public abstract class RequestListener<T> implements Response.ErrorListener, Response.Listener<T> {
    public RequestTag tag;

    public void onStart() {
    }

    @Override
    public final void onErrorResponse(VolleyError arg0) {
        String errorMsg = arg0.getMessage();
        // ClientError is a subclass of ServerError and NoConnectionError of NetworkError, so each
        // subtype is tested inside its parent's branch; other error types keep getMessage, which
        // may be null.
        if (arg0 instanceof TimeoutError) {
            errorMsg = "";
        } else if (arg0 instanceof ServerError) {
            if (arg0 instanceof ClientError) {
                errorMsg = "客户端请求无响应"; // 4xx
            } else {
                errorMsg = "服务器无响应";// 5xx
            }
        } else if (arg0 instanceof ParseError) {
            errorMsg = "";
        } else if (arg0 instanceof NetworkError) {
            // 出现网络错误
            if (arg0 instanceof NoConnectionError) {
                errorMsg = "网络无法连接";
            } else {
                errorMsg = "";
            }
        } else if (arg0 instanceof AuthFailureError) {
            errorMsg = "AuthFailureError";
        }
        Logger.logError(arg0); // 让异常走入logcat
        RequestError error;
        // An error carrying its own code and detail replaces the message built above, which is
        // then used only for other error types.
        if (arg0 instanceof ResponseError) {
            ResponseError responseError = (ResponseError) arg0;
            // a null or non-numeric respCode keeps the default code 500
            int errorCode = responseError.code != null && responseError.code.matches("-?\\d{1,9}") ? Integer.valueOf(responseError.code) : 500;
            error = new RequestError(errorCode, responseError.detail);
        } else {
            error = new RequestError(errorMsg);
        }
        // Both overloads run, the single-argument one first, so a subclass overriding only the
        // two-argument one still gets the default toast.
        onError(error);
        onError(arg0, error);
    }

    public void onError(RequestError error) {
        Logger.log(Log.DEBUG, error.getErrorMsg() + "");
        // A null or empty message falls back to a fixed text so the toast is never blank.
        String errorMsg = TextUtils.isEmpty(error.getErrorMsg()) ? "没有错误信息" : error.getErrorMsg();
        Context context = RequestLauncher.getInstance().getContext();
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
    }

    public abstract void onSuccess(T response);

    public void onError(VolleyError volleyError, RequestError error) {

    }

    @Override
    public final void onResponse(T response) {

        onSuccess(response);
    }

    public void setTag(RequestTag tag) {
        this.tag = tag;
    }
}
