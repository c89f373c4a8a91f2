package internal.network.support.base.log;

import android.util.Log;

import com.android.volley.VolleyError;
import com.chinaums.smk.networklib.RequestLauncher;

/**
 * Stand-in for the network support logger: prints to logcat (tag "SMKNet") at the given
 * priority only while RequestLauncher.DEBUG is on (Library.setDebug).
 */
public class Logger {

    private static final String TAG = "SMKNet";

    public static void log(int priority, String message) {
        if (RequestLauncher.DEBUG) {
            Log.println(priority, TAG, String.valueOf(message));
        }
    }

    public static void logError(VolleyError error) {
        if (RequestLauncher.DEBUG) {
            Log.e(TAG, String.valueOf(error), error);
        }
    }
}
