package com.cytalin.camerasdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the Cytalin camera SDK's photo module. A camera is a device and none is opened:
 * the "camera frame" is the preview view itself, drawn into a bitmap of the preview size and
 * JPEG-encoded when the shutter is pressed. Focus, plane mode and the lifecycle calls only keep
 * state.
 */
public class PhotoModule {

    /** Frame size used while the preview view has not been laid out yet. */
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CameraManager.CameraProxy cameraProxy = new CameraManager.CameraProxy();
    private View previewView;
    private CameraManager.CameraPictureCallback shutterCallback;
    private boolean previewing;

    /** The activity is not needed: no camera is opened. */
    public void init(Activity activity, View previewView) {
        this.previewView = previewView;
    }

    /** The stand-in has a single plane and no flash: the mode is accepted and changes nothing. */
    public void setPlaneMode(boolean plane, boolean flash) {
    }

    public void onStart() {
    }

    public void onResume() {
        previewing = true;
    }

    public void onPause() {
        previewing = false;
    }

    public void onStop() {
        previewing = false;
    }

    public void onDestory() {
        previewing = false;
        shutterCallback = null;
        previewView = null;
    }

    public void setShutterRawDataCallback(CameraManager.CameraPictureCallback callback) {
        this.shutterCallback = callback;
    }

    /** The preview view's size, or 640x480 before it is laid out. */
    public Point getPreviewSize() {
        if (previewView != null && previewView.getWidth() > 0 && previewView.getHeight() > 0) {
            return new Point(previewView.getWidth(), previewView.getHeight());
        }
        return new Point(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /**
     * Takes one picture: the preview view is drawn into a frame of getPreviewSize(), encoded as
     * JPEG, and handed to the shutter callback on the main thread. Nothing happens while the
     * preview is paused or no callback is set.
     */
    public void captureWithCallBack(boolean needFocus) {
        if (!previewing || shutterCallback == null) {
            return;
        }
        Point size = getPreviewSize();
        Bitmap frame = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.DKGRAY);
        if (previewView != null) {
            previewView.draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final byte[] jpeg = out.toByteArray();
        final CameraManager.CameraPictureCallback callback = shutterCallback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPictureTaken(jpeg, cameraProxy);
            }
        });
    }

    /** No lens to move: focusing always succeeds at once. */
    public void autoFocus() {
    }
}
