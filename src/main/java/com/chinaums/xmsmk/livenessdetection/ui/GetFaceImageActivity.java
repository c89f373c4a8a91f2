/*
 * Runs a liveness check and returns its outcome to whoever started it. A static start method first
 * asks for camera and storage permissions and, once they are granted, launches this screen with
 * request code 10001. The base class drives the check: verification begins after initialization
 * succeeds. The success, failure or init-error callback then packs a boolean "result" and a string
 * "data" into an OK result and closes the screen. Backing out or stopping the screen closes it as
 * well.
 */
package com.chinaums.xmsmk.livenessdetection.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chinaums.xmsmk.livenessdetection.R;
import com.chinaums.xmsmk.livenessdetection.utlis.PermissionListener;
import com.chinaums.xmsmk.livenessdetection.utlis.PermissionsHelper;
import com.cytalin.camerasdk.adpater.LogUtils;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

import java.util.List;

/**
 * 采集人脸图片
 *
 */
public class GetFaceImageActivity extends LivenessDetectionSDKActivity {

    public final static String TAG = "GetFaceImageActivity";

    /**
     * 返回结果
     *
     * @param result
     * @param data
     */
    private void setResult(boolean result, String data) {
        // Both values go in under the keys LivenessDetectionManager.onActivityResult reads; the
        // result code is OK even on failure, so "result" alone tells success from failure.
        Intent intent = new Intent();
        intent.putExtra("result", result);
        intent.putExtra("data", data);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    public static void start(@NonNull final Activity context) {
        // A denial only shows a toast and never starts the screen, so the caller gets no result
        // and no listener callback.
        PermissionsHelper.askPermissions(context, new PermissionListener() {
            @Override
            protected void onPermissionDenied(List<String> deniedPermissions) {
                super.onPermissionDenied(deniedPermissions);
                Toast.makeText(context, R.string.permission_failed_storage, Toast.LENGTH_LONG).show();
            }

            @Override
            protected void onPermissionGranted() {
                Intent intent = new Intent(context, GetFaceImageActivity.class);
                context.startActivityForResult(intent, 10001);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void start(@NonNull final Fragment fragment) {
        PermissionsHelper.askPermissions(fragment.getActivity(), new PermissionListener() {
            @Override
            protected void onPermissionDenied(List<String> deniedPermissions) {
                super.onPermissionDenied(deniedPermissions);
                Toast.makeText(fragment.getActivity(), R.string.permission_failed_storage, Toast.LENGTH_LONG).show();
            }

            @Override
            protected void onPermissionGranted() {
                Intent intent = new Intent(fragment.getActivity(), GetFaceImageActivity.class);
                // Launching through the fragment delivers the result to the fragment's own
                // onActivityResult rather than the host activity's.
                fragment.startActivityForResult(intent, 10001);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is the platform one-argument setResult, not the private overload, so no "result" or
        // "data" extras are sent.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitializeFail(Throwable throwable) {
        super.onInitializeFail(throwable);
        // show error message
        LogUtils.e(TAG, "活体检测无法初始化...", throwable);
        Toast.makeText(this, R.string.sampleLiveness_cantInit, Toast.LENGTH_LONG).show();
        setResult(false, "活体检测初始化失败:" + throwable.getMessage());
        finish();
    }

    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        // Verification is started here, after the base class reports that it is initialized.
        super.startVerification();
        LogUtils.e(TAG, "活体检测初始化成功!");
    }


    @Override
    public void onLivenessFail(int errorType, LivenessDetectionFrames livenessDetectionFrames) {
        super.onLivenessFail(errorType, livenessDetectionFrames);
        LogUtils.e(TAG, getString(R.string.liveness_detection_failure) + "-result:" + errorType);
        Toast.makeText(this, R.string.liveness_detection_failure, Toast.LENGTH_LONG).show();
        // The error type is sent as text; for example, 3 becomes "检测失败:3".
        setResult(false, "检测失败:" + String.valueOf(errorType));
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames) {
        super.onLivenessSuccess(livenessDetectionFrames);
        // The full verification package bytes are sent as one Base64 line, with NO_WRAP leaving
        // out line breaks.
        setResult(true, Base64.encodeToString(livenessDetectionFrames.verificationPackageFull, Base64.NO_WRAP));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends it, so a check is never resumed after the app goes to the
        // background.
        finish();
    }

}
