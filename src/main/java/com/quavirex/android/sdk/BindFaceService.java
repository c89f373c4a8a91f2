/*
 * A bound-service form of FaceService. onBind and onRebind set isServiceAttached and return a
 * binder exposing this instance, while onUnbind clears the flag and releases resources unless the
 * state is BUSY.
 */
package com.quavirex.android.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.util.FaceLogger;

/**
 * 面部识别服务绑定部件
 */
public class BindFaceService extends FaceService {
    /**
     * 日志标签变量
     */
    private final String TAG;

    public BindFaceService() {
        super();
        TAG = "DEV_BindFaceService";
    }

    @Override
    public IBinder onBind(Intent intent) {
        FaceLogger.i(TAG, "%% onBind");
        isServiceAttached = true;
        return new FaceServiceBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FaceLogger.i(TAG, "%% onStartCommand");
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {
        FaceLogger.i(TAG, "%% onRebind");
        isServiceAttached = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        FaceLogger.i(TAG, "%% onUnbind");
        isServiceAttached = false;
        if (state != IFaceService.FaceServiceState.BUSY) {
            FaceLogger.i(TAG, "%%  FaceServiceState state is not BUSY, we are releasing!");
            release();
        }
        // Returning true asks the system to call onRebind, not onBind, when clients bind again.
        return true;
    }

    public class FaceServiceBinder extends Binder {

        /**
         * Gives in-process clients a direct reference to this service instance.
         */
        public FaceService getService() {
            return BindFaceService.this;
        }

    }

}
