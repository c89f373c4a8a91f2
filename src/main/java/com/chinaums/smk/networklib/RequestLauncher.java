/*
 * Process-wide entry point for sending Volley requests through one shared queue. init must be
 * called first: it keeps the application context and creates the static queue once, after which
 * doRequest adds requests, showing a loading indicator first for a LoadingRequest. cancelByTag
 * marks a tag cancelled and drops queued requests carrying it, and free clears the queue reference
 * so the next init builds a new one. Interceptors added to the holder returned by init are only
 * stored here, for other code to read.
 */
package com.chinaums.smk.networklib;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.chinaums.smk.networklib.model.RequestInterceptor;
import com.chinaums.smk.networklib.model.RequestTag;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.networklib.request.NetWorkRequest;

import java.util.ArrayList;
import java.util.List;

public class RequestLauncher {
    public static boolean DEBUG;

    /**
     * The holder class is initialised by the JVM on the first getInstance call, giving lazy,
     * thread-safe creation of the singleton.
     */
    public static class InstanceHolder {
        public final static RequestLauncher INSTANCE = new RequestLauncher();
    }

    public static RequestLauncher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void setDebug(boolean debug) {
        RequestLauncher.DEBUG = debug;
    }

    /**
     * 利用volley实现的http 网络请求队列
     */
    public static RequestQueue requestQueue;

    /**
     * 持有Application的引用 防止内存泄露
     */
    public Application application;

    public final RequestInterceptorHolder interceptorHolder = new RequestInterceptorHolder();

    /**
     * The constructor is public, so extra instances can exist; they share the static queue but
     * have their own application and interceptor holder.
     */
    public RequestLauncher() {
    }

    /**
     * 带有请求菊花的请求，等同于doRequest(LoadingRequest request)
     */
    @Deprecated
    public void doLoadingPost(final LoadingRequest request) {
        doRequest(request);
    }

    /**
     * 显示加载菊花后加入请求队列
     */
    public void doRequest(final LoadingRequest request) {
        if (request != null) {
            request.showLoading();
            // requestQueue is static and set only by init, so calling this before init or after
            // free throws a NullPointerException.
            requestQueue.add(request);
        }
    }

    public void doRequest(final NetWorkRequest request) {
        if (request != null) {
            requestQueue.add(request);
        }
    }

    public static void cancelByTag(RequestTag tag) {
        // An already cancelled tag returns early, so repeated cancels do not walk the queue again.
        if (tag == null || tag.isCanceled())
            return;
        tag.cancel();
        // Volley's cancelAll with an object cancels every queued request whose tag equals it.
        requestQueue.cancelAll(tag);
    }

    public Context getContext() {
        return application;
    }

    /**
     * 初始化请求队列，在需要用到网络请求的时候调用,持有Application防止内存泄露
     */
    public RequestInterceptorHolder init(Context context) {
        // Any context is reduced to the application context, so an Activity passed in is not
        // retained.
        application = (Application) context.getApplicationContext();
        if (requestQueue == null) {
            synchronized (this) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(application);
                }
            }
        }
        return interceptorHolder;
    }

    /**
     * 释放请求队列
     */
    public static void free() {
        requestQueue = null;
    }

    public RequestInterceptorHolder getInterceptorHolder() {
        return interceptorHolder;
    }

    @Keep
    public static final class RequestInterceptorHolder {
        public List<RequestInterceptor> mCommonInterceptor;

        public RequestInterceptorHolder addInterceptor(RequestInterceptor interceptor) {
            if (interceptor == null) {
                throw new IllegalArgumentException("interceptor == null");
            }
            // The list is created on the first add and stays null until then, so getInterceptors
            // can return null.
            if (mCommonInterceptor == null)
                mCommonInterceptor = new ArrayList<>();
            mCommonInterceptor.add(interceptor);
            return this;
        }

        public List<RequestInterceptor> getInterceptors() {
            return mCommonInterceptor;
        }
    }
}
