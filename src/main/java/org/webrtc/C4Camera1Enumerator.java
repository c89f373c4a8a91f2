package org.webrtc;

import android.view.View;

/**
 * Camera1Enumerator的子类，专门用来访问C4摄像机
 * Helper class for finding C4 camera.
 */
public class C4Camera1Enumerator extends Camera1Enumerator {
    /**
     * 创建c4的摄像机访问类C4Camera1Capturer
     * @param deviceName 摄像机访问的名称
     * @param eventsHandler 摄像机访问逻辑回调方法
     * @param view 传给C4Camera1Capturer的view
     */
    public CameraVideoCapturer createCapturer(
            String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler, View view) {
        // Texture capture is always off for these capturers.
        return new C4Camera1Capturer(deviceName, eventsHandler, false, view);
    }
}
