package com.cytalin.face.livenessdetectionviewsdk.imagecapturer;

import com.cytalin.face.livenessdetectorsdk.utilities.algorithms.DetectedRect;

/**
 * Stand-in for the Cytalin view SDK's capture listener: receives the JPEG and, when the image
 * counts as valid, the detected face box (else null).
 */
public interface OnImageCapturedEventListener {
    void OnImageCaptured(byte[] image, DetectedRect faceRect);
}
