package com.chinaums.xmsmk.livenessdetection.ui;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;

import com.cytalin.face.livenessdetectionviewsdk.imagecapturer.CaptureImageFragment;
import com.cytalin.face.livenessdetectionviewsdk.imagecapturer.OnImageCapturedEventListener;
import com.cytalin.face.livenessdetectorsdk.datatype.AccessInfo;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.utilities.algorithms.DetectedRect;
import com.cytalin.face.livenessdetectorsdk.utilities.utils.PackageNameManager;

/**
 * Stand-in for the Cytalin liveness detection SDK's base activity (the engine itself, with its
 * native face/action detection, is not available). It initialises when the device has a camera,
 * and startVerification shows the SDK's own CaptureImageFragment in selfie mode: the shutter
 * takes one frame from the camera stand-in (PhotoModule) and that JPEG is the liveness result.
 * No action (blink, mouth, nod) is checked.
 */
public class LivenessDetectionSDKActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CaptureImageFragment looks its layout and views up by name in this package.
        PackageNameManager.setPackageName(getPackageName());
        if (Camera.getNumberOfCameras() == 0) {
            onInitializeFail(new IllegalStateException("no camera"));
        } else {
            onInitializeSucc();
        }
    }

    /** Hook: the engine is ready. */
    public void onInitializeSucc() {
    }

    /** Hook: the engine could not start. */
    public void onInitializeFail(Throwable throwable) {
    }

    /** Hook: a capture passed; the JPEG is in verificationPackageFull. */
    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames) {
    }

    /** Hook: a capture failed with the given error type. */
    public void onLivenessFail(int errorType, LivenessDetectionFrames livenessDetectionFrames) {
    }

    /** Shows the capture screen; its shutter ends the verification. */
    public void startVerification() {
        CaptureImageFragment fragment = CaptureImageFragment.newInstance(new AccessInfo(),
                CaptureImageFragment.CAPTURE_MODE_SELFIE);
        fragment.setArgs(this, new OnImageCapturedEventListener() {
            @Override
            public void OnImageCaptured(byte[] image, DetectedRect faceRect) {
                LivenessDetectionFrames frames = new LivenessDetectionFrames();
                if (image == null || image.length == 0) {
                    onLivenessFail(1, frames);
                    return;
                }
                frames.verificationPackageFull = image;
                onLivenessSuccess(frames);
            }
        });
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
