/*
 * Builds the User-Agent header value from a fixed version string plus the Android release, build
 * display, manufacturer and model, with parentheses removed from the device part.
 */
package com.chinaums.smk.library.net;

import android.os.Build;

public class Headers {

    public static String getUserAgent() {
        String releaseInfo = Build.VERSION.RELEASE + "/" + Build.DISPLAY;

        String xmsmkVersion = "1.0.4-SNAPSHOT/R_20200426_1";

        String manufacture = Build.MANUFACTURER + "; "+Build.MODEL;

        // only the device part is stripped of parentheses
        String deviceInfo = (releaseInfo + "; " + manufacture).replaceAll("\\(", "").replaceAll("\\)", "");
        return "XMSMK/" + xmsmkVersion + " (Android" + deviceInfo + ")";
    }
}
