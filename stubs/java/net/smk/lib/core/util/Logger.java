package net.smk.lib.core.util;

import android.util.Log;

import com.chinaums.smk.networklib.RequestLauncher;

/**
 * Stand-in for the smk core logger: prints to logcat (tag "SMKNet") only while
 * RequestLauncher.DEBUG is on (Library.setDebug).
 */
public class Logger {

    private static final String TAG = "SMKNet";

    public static void log(String message) {
        if (RequestLauncher.DEBUG) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void logError(Throwable throwable) {
        if (RequestLauncher.DEBUG) {
            Log.e(TAG, String.valueOf(throwable), throwable);
        }
    }
}
