package com.velroria.gftsmk.utils;

import android.os.Build;

import java.io.File;

/**
 * 判断设备是否已 root：系统以 test-keys 签名，或常见路径下存在 su，即视为已 root
 */
public class AExecuteAsRoot {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su",
            "/su/bin/su", "/system/app/Superuser.apk"
    };

    public static boolean isRootSystem() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            try {
                if (new File(path).exists()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
