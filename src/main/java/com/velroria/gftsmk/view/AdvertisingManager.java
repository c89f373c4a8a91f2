package com.velroria.gftsmk.view;

import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Implements WindowManager with no-ops. Its add, update and remove calls do nothing, and
 * getDefaultDisplay always returns null.
 */
public class AdvertisingManager implements WindowManager {

    @Override
    public Display getDefaultDisplay() {
        return null;
    }

    @Override
    public void removeViewImmediate(View view) {

    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void removeView(View view) {

    }
}
