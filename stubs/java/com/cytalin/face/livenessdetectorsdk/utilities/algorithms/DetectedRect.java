package com.cytalin.face.livenessdetectorsdk.utilities.algorithms;

import android.graphics.Rect;

/**
 * Stand-in for the Cytalin liveness SDK's detection box: one face rectangle in image pixels.
 */
public class DetectedRect {

    public Rect rect;

    public DetectedRect(Rect rect) {
        this.rect = rect;
    }
}
