package com.velroria.gftsmk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本号
 */
public class APKVersionCodeUtils {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
