/*
 * Turns the service-connected broadcast sent by RegularFaceService.onCreate into a call on the
 * listener supplied at construction, so UI code learns when the service instance exists and
 * getInstance returns it.
 */
package com.quavirex.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FaceServiceBroadcastReceiver extends BroadcastReceiver {

    public static final String BROADCAST_FACESERVICE_CONNECTED = "com.quavirex.facertc.FaceServiceConnected";
    private OnFaceServiceConnectedListener onFaceServiceConnectedListener;

    public FaceServiceBroadcastReceiver(OnFaceServiceConnectedListener onFaceServiceConnectedListener) {
        this.onFaceServiceConnectedListener = onFaceServiceConnectedListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the connected action triggers the callback, and a null listener makes the receiver
        // ignore it.
        if(intent.getAction().equals(BROADCAST_FACESERVICE_CONNECTED)){
            if(onFaceServiceConnectedListener != null){
                Log.i("devuser", "onReceive: ");
                onFaceServiceConnectedListener.onFaceServiceConnected();
            }

        }
    }

    public interface OnFaceServiceConnectedListener{
        void onFaceServiceConnected();
    }
}
