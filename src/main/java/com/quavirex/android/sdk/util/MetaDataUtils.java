/*
 * Reads this app's manifest meta-data into a MetaDataInfo holding the app id, secret and license
 * API; TokenInterceptor uses the id and secret to request tokens.
 */
package com.quavirex.android.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quavirex.android.sdk.bean.MetaDataInfo;

public class MetaDataUtils {
    private static final String TAG = "MetaDataUtils";

    public static MetaDataInfo getMetaData(Context context) {

        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            FaceLogger.e(TAG, "获取metadata失败");
            // Callers get null when the package lookup fails.
            return null;
        }
        String licenseApi = appInfo.metaData.getString("licenseApi");
        String appId = appInfo.metaData.getString("appId");
        // The secret is read as an integer and turned into text; a missing entry reads as 0 and
        // becomes "0".
        String appSecret = "" + appInfo.metaData.getInt("appSecret");
        return new MetaDataInfo(appId, appSecret, licenseApi);
    }
}
