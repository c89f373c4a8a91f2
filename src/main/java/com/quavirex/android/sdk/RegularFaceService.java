/*
 * Concrete FaceService that registers itself with ServiceHelper on creation, marks itself attached
 * and broadcasts the connected action. It offers no binding.
 */
package com.quavirex.android.sdk;

import android.content.Intent;
import android.os.IBinder;

import com.quavirex.android.sdk.api.ServiceHelper;

public class RegularFaceService extends FaceService {
    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHelper.getInstance().setDevice(this);
        isServiceAttached = true;
        Intent intent = new Intent();
        intent.setAction(FaceServiceBroadcastReceiver.BROADCAST_FACESERVICE_CONNECTED);
        sendBroadcast(intent);
    }

    private final String TAG = "RegularFaceService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system does not recreate this service.
        return START_NOT_STICKY;
    }

}
