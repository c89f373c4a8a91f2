/*
 * Process-wide singleton that forwards calls to a RegularFaceService instance. Other code must
 * hand that instance in through setDevice; this class never obtains one itself. initService and
 * release only start and stop the service with intents, so the working order is initService, then
 * setDevice once the service exists, then initialize and the other calls. While no device is set,
 * the guarded methods log an error and return a fallback: false, null, an empty string, OFFLINE or
 * ERROR_CONNECTION_DEVICE_NOT_READY.
 */
package com.quavirex.android.sdk.api;

import android.content.Context;
import android.content.Intent;

import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceConnectionListener;
import com.quavirex.android.sdk.FaceStateObserver;
import com.quavirex.android.sdk.RegularFaceService;
import com.quavirex.android.sdk.util.FaceException;
import com.quavirex.android.sdk.util.FaceLogger;

import java.util.HashMap;

public class ServiceHelper {

    private static final String TAG = "devuser ServiceHelper";

    /**
     * Created eagerly when the class loads, so getInstance always returns the same object.
     */
    private static final ServiceHelper instance = new ServiceHelper();

    private ServiceHelper() {
    }

    public static ServiceHelper getInstance() {
        return instance;
    }

    /**
     * Stays null until setDevice is called. Passing null to setDevice puts the helper back onto
     * the not-connected fallbacks.
     */
    private RegularFaceService device = null;

    public void setDevice(RegularFaceService device) {
        this.device = device;
    }

    public void initService(Context context) {
        Intent intent = new Intent(context, RegularFaceService.class);
        // startService does not set device. The started service keeps running until release stops
        // it.
        context.startService(intent);
    }


    public void initialize(Context context, HashMap<String, Object> params) {
        if (device != null) {
            device.initialize(context, params);
        } else {
            FaceLogger.e(TAG, "服务未开启");
        }
    }


    public boolean reInitialize(Context context) {
        if (device != null) {
            return device.reInitialize(context);
        } else {
            FaceLogger.e(TAG, "服务未连接");
            return false;
        }
    }

    public void release(Context context) {
        Intent intent = new Intent(context, RegularFaceService.class);
        // Stops the service but leaves device pointing at the old instance until setDevice
        // replaces it.
        context.stopService(intent);
    }


    public void logout() {
        if (device != null) {
            device.logout();
        } else {
            FaceLogger.e(TAG, "服务未连接");
        }
    }


    /**
     * A FaceException from the service is printed and turned into a null return, so callers must
     * treat null as a call that could not be started.
     */
    public IFaceConnection connect(HashMap<String, Object> params, FaceConnectionListener callback) {
        if (device == null) {
            FaceLogger.e(TAG, "服务未连接");
            return null;
        }
        try {
            return device.connect(params, callback);
        } catch (FaceException e) {
            e.printStackTrace();
        }
        return null;
    }


    public void addObserver(FaceStateObserver observer) {
        if (device != null) {
            device.addObserver(observer);
        } else {
            FaceLogger.e(TAG, "服务未连接");
        }
    }


    /**
     * 获取当前服务状态
     */
    public IFaceService.FaceServiceState getState() {
        if (device != null) {
            return device.getState();
        } else {
            FaceLogger.e(TAG, "服务未连接");
            return IFaceService.FaceServiceState.OFFLINE;
        }
    }


    /**
     * 获取正在建立的连接
     */
    public IFaceConnection getPendingConnection() {
        if (device != null) {
            return device.getPendingConnection();
        } else {
            FaceLogger.e(TAG, "服务未连接");
            return null;
        }
    }

    /**
     * 设置是否进行注册
     */
    public void setRegisterEnabled(boolean isEnable) {
        if (device != null) {
            device.setRequireRegister(isEnable);
        } else {
            FaceLogger.e(TAG, "服务未连接");
        }
    }

    /**
     * 获取注册用户username
     */
    public String getUsername() {
        if (device != null) {
            return device.getUsername();
        } else {
            FaceLogger.e(TAG, "服务未连接");
            return "";
        }
    }

    /**
     * Package-private, like getFaceStateCodes, so only code in this package can call them.
     */
    String getDisplayName() {
        if (device != null) {
            return device.getDisplayName();
        } else {
            FaceLogger.e(TAG, "服务未连接");
            return "";
        }
    }

    FaceClient.ErrorCodes getFaceStateCodes() {
        if (device != null) {
            return device.getFaceStateCodes();
        } else {
            FaceLogger.e(TAG, "服务未连接");
            return FaceClient.ErrorCodes.ERROR_CONNECTION_DEVICE_NOT_READY;
        }
    }
}
