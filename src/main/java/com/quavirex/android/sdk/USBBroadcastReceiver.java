/*
 * Receiver tied to one FaceConnection that adjusts its video on USB attach and detach broadcasts.
 * After an attach with at least one camera, it re-attaches the video track. After a detach that
 * leaves no camera, it removes the track, and on the SE818 model it hangs up first.
 */
package com.quavirex.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

public class USBBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "USBReceiver";
    private FaceConnection faceConnection;
    public USBBroadcastReceiver(FaceConnection faceConnection) {
        this.faceConnection = faceConnection;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)){
            Log.d(TAG, "设备插入");
            // The camera count is checked on every attach, so attaching any USB device while a
            // camera is present also re-attaches the track.
            if(Camera.getNumberOfCameras() > 0){
                Log.i(TAG, "onReceive: 摄像头");
                    faceConnection.reAttachVideoTrack();

            }
        }else if(UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)){
            Log.d(TAG, "设备拔出");
            if(Camera.getNumberOfCameras() == 0){
                if(Build.MODEL.equals("SE818")){
                    faceConnection.hangup();
                }
                Log.i(TAG, "onReceive: 无摄像头");
                faceConnection.removeVideoTrack();
            }
        }
    }
}
