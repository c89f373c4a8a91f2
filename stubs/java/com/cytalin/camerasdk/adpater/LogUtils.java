package com.cytalin.camerasdk.adpater;

import android.util.Log;

/**
 * Stand-in for the Cytalin camera SDK's logger: writes through android.util.Log.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
