/*
 * Stand-in for BGAQRCode-Android (cn.bingoogolapple:bga-qrcode-zxing), which no Maven registry
 * serves: the scanner view. Only the members the app calls are here. The camera preview is a
 * plain child View; the back camera (android.hardware.Camera) is opened by startCamera, and while
 * spotting each preview frame is handed to decodePreviewFrame. No camera, or one that fails to
 * open, is reported through Delegate.onScanQRCodeOpenCameraError.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback {
    protected Delegate mDelegate;
    protected Camera mCamera;
    private SurfaceTexture mSurfaceTexture;
    private boolean mSpotting;
    private final View mPreview;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreview = new View(context);
        mPreview.setBackgroundColor(0xFF000000);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the back camera and starts its preview. */
    public void startCamera() {
        if (mCamera != null) return;
        try {
            if (Camera.getNumberOfCameras() == 0) throw new RuntimeException("no camera");
            mCamera = Camera.open();
            if (mCamera == null) throw new RuntimeException("no back camera");
            mSurfaceTexture = new SurfaceTexture(0);
            mCamera.setPreviewTexture(mSurfaceTexture);
            mCamera.startPreview();
        } catch (Exception e) {
            stopCamera();
            if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        mSpotting = false;
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
            } catch (Exception ignored) {
            }
            mCamera = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    /** Releases the camera and drops the delegate. */
    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Starts decoding preview frames. */
    public void startSpot() {
        mSpotting = true;
        requestFrame();
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) return;
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        } catch (Exception ignored) {
        }
    }

    private void requestFrame() {
        if (mCamera != null && mSpotting) {
            try {
                mCamera.setOneShotPreviewCallback(this);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mSpotting || data == null) return;
        String result = null;
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            result = decodePreviewFrame(data, size.width, size.height);
        } catch (Exception ignored) {
        }
        if (result != null) {
            mSpotting = false;
            if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
        } else {
            requestFrame();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCamera();
        super.onDetachedFromWindow();
    }

    /** Decodes one NV21 preview frame; null when it holds no code. */
    protected abstract String decodePreviewFrame(byte[] data, int width, int height);

    /** Decodes the code in a picture file and reports it through the delegate. */
    public abstract void decodeQRCode(String picturePath);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
