/*
 * Starts the face liveness screen from an Activity or Fragment, then maps the Intent it returns to
 * listener callbacks; the caller must forward its own onActivityResult arguments here.
 */
package com.chinaums.xmsmk.livenessdetection;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.chinaums.xmsmk.livenessdetection.ui.GetFaceImageActivity;

/**
 * 人脸识别
 */

public class LivenessDetectionManager {

    /**
     * 开始动作识别
     *
     * @param activity
     */
    public static void detection(Activity activity) {
        GetFaceImageActivity.start(activity);
    }

    /**
     * 开始动作识别
     *
     * @param fragment
     */
    public static void detection(Fragment fragment) {
        GetFaceImageActivity.start(fragment);
    }

    /**
     * 在activity的onActivityResult方法中调用即可拿到动作检测结果
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, LivenessDetectionListener listener) {
        // Only an OK result under request code 10001, the code both start methods use, reaches the
        // listener; a cancelled screen produces no callback.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            if (data.getBooleanExtra("result", false)) {
                listener.onLivenessSuccess(data.getStringExtra("data"));
            } else {
                // 失败原因同样以"data"返回
                listener.onFail(data.getStringExtra("data"));
            }
        }
    }
}
