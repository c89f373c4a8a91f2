package com.galnolio.riskguard;

import android.os.Build;

import org.json.JSONObject;

/**
 * The device's static information, reported once after start-up as a "devinfo" event.
 */
public class StaticInfoKey {
    public static void start() {
        try {
            JSONObject info = new JSONObject();
            info.put("protol_type", "devinfo");
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
            info.put("os", "Android");
            info.put("sys_version", Build.VERSION.RELEASE);
            info.put("udid", UdidManager.instance == null ? "" : UdidManager.instance.udid);
            AppUtils.reportEvent(info);
        } catch (Exception e) {
            Logger.logChunked(android.util.Log.ERROR, "static", e);
        }
    }
}
