/*
 * A Camera1Capturer whose sessions come from C4Camera1Session, with an extra View passed along. It
 * keeps the resulting Camera so that callers can drive pan, tilt and zoom through a controller.
 */
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;

/**
 * Camera1Capturer的子类，专门用来访问C4摄像机
 */
public class C4Camera1Capturer extends Camera1Capturer {
    /**
     * Kept locally because the session factory needs it each time a session is created.
     */
    private final boolean captureToTexture;

    private Camera camera;
    private View view;

    public C4Camera1Capturer(String cameraName, CameraVideoCapturer.CameraEventsHandler eventsHandler, boolean captureToTexture,
                             View view) {
        super(cameraName, eventsHandler, captureToTexture);

        this.captureToTexture = captureToTexture;
        this.view = view;
    }

    @Override
    protected void createCameraSession(CameraSession.CreateSessionCallback createSessionCallback,
                                       CameraSession.Events events, Context applicationContext,
                                       SurfaceTextureHelper surfaceTextureHelper, String cameraName,
                                       int width, int height,
                                       int framerate) {
        // Stores the Camera returned by the session factory; until the first session exists it is
        // null, and getCameraController returns null.
        camera = C4Camera1Session.create(
                createSessionCallback,
                events,
                captureToTexture,
                applicationContext,
                surfaceTextureHelper,
                Camera1Enumerator.getCameraIndex(cameraName),
                width, height, framerate,
                view);
    }

    /**
     * 获取操作C4摄像头的Controller类
     */
    public C4CameraController getCameraController() {
        if (camera == null) {
            return null;
        }
        // The controller is a singleton, so only the first entity passed in is used until that
        // controller is destroyed.
        return C4CameraController.intance(new C4CameraEntity(camera));
    }
}
