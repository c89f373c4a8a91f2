package com.chinaums.smk.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类（SDK自己的文件）
 */
public class SpUtils {

    private static final String SP_NAME = "smk_library_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
