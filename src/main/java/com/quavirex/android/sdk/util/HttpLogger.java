/*
 * Sends each OkHttp logging-interceptor line to Android's debug log under the tag "HttpLogInfo",
 * independent of FaceLogger's level.
 */
package com.quavirex.android.sdk.util;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Log.d("HttpLogInfo", message);
    }
}
