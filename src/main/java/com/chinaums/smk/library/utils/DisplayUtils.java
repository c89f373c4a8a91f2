package com.chinaums.smk.library.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 显示相关工具类
 */
public class DisplayUtils {

    public static int dip2px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * Sets the window brightness (0..255) and keeps the screen on while the window is shown.
     */
    public static void setLightAndKeepScreenOn(Activity activity, int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
