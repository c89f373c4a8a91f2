package com.velroria.gftsmk.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
