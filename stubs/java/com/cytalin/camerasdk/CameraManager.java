package com.cytalin.camerasdk;

/**
 * Stand-in for the Cytalin camera SDK's camera manager: only the picture callback type and the
 * camera handle it passes along are kept. There is no real camera behind them.
 */
public class CameraManager {

    /** Receives one JPEG picture from PhotoModule.captureWithCallBack. */
    public interface CameraPictureCallback {
        void onPictureTaken(byte[] data, CameraProxy camera);
    }

    /** Handle of the camera that took the picture; the stand-in camera has no device behind it. */
    public static class CameraProxy {
    }
}
