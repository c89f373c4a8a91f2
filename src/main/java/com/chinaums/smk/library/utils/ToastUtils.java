/*
 * Shows a toast through Android's Toast, using LENGTH_SHORT unless a length is given; every
 * overload ends in show(Context, CharSequence, int). Resource ids are read with getText when the
 * text is shown as it is, and with getString when it feeds String.format.
 */
package com.chinaums.smk.library.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

/**
 * Toast相关的辅助方法
 */
public class ToastUtils {

    public static void show(Context context, int resId) {
        Resources resources = context.getResources();
        CharSequence text = resources.getText(resId);
        show(context, text,Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int length) {
        Resources resources = context.getResources();
        CharSequence text = resources.getText(resId);
        show(context, text, length);
    }

    public static void show(Context context, int resId, int length, Object... format) {
        Resources resources = context.getResources();
        String s = resources.getString(resId);
        show(context, String.format(s, format), length);
    }

    /**
     * A call such as show(context, id, 5) binds to the (Context, int, int) overload, so a lone int
     * meant as a format argument is taken as the toast length.
     */
    public static void show(Context context, int resId, Object... format) {
        Resources resources = context.getResources();
        String s = resources.getString(resId);
        show(context, String.format(s, format), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int length) {
        Toast.makeText(context, text, length).show();
    }

    public static void show(Context context, String text, int length, Object... format) {
        show(context, String.format(text, format), length);
    }

    public static void show(Context context, String text, Object... format) {
        show(context, String.format(text, format), Toast.LENGTH_SHORT);
    }
}
