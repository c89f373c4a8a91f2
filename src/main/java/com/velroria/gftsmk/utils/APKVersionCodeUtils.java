package com.velroria.gftsmk.utils;

import android.content.Context;

/**
 * 应用版本号
 */
public class APKVersionCodeUtils {
    public static int getVersionCode(Context context) {
        return SystemUtil.getVersionCode();
    }
}
