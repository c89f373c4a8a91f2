package com.cytalin.face.livenessdetectorsdk.utilities.algorithms;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cytalin liveness SDK's face detector, built on android.media.FaceDetector.
 */
public class FaceDetectionUtil {

    private static final int MAX_FACES = 5;

    /**
     * Faces found in the bitmap, as boxes around the eyes' midpoint (two eye distances wide,
     * three high). FaceDetector needs RGB_565 and an even width, so the bitmap is converted and
     * trimmed when needed.
     */
    public static List<DetectedRect> DetectAndroid(Bitmap bitmap) {
        List<DetectedRect> result = new ArrayList<>();
        Bitmap image = bitmap.getConfig() == Bitmap.Config.RGB_565
                ? bitmap : bitmap.copy(Bitmap.Config.RGB_565, false);
        int width = image.getWidth() & ~1;
        if (width != image.getWidth()) {
            image = Bitmap.createBitmap(image, 0, 0, width, image.getHeight());
        }
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        int found = new FaceDetector(width, image.getHeight(), MAX_FACES).findFaces(image, faces);
        PointF mid = new PointF();
        for (int i = 0; i < found; i++) {
            faces[i].getMidPoint(mid);
            float eyes = faces[i].eyesDistance();
            Rect rect = new Rect((int) (mid.x - eyes), (int) (mid.y - eyes),
                    (int) (mid.x + eyes), (int) (mid.y + 2 * eyes));
            rect.intersect(0, 0, width, image.getHeight());
            result.add(new DetectedRect(rect));
        }
        return result;
    }
}
