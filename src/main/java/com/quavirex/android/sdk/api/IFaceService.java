/*
 * Describes the calling service. It is configured with initialize or reInitialize, starts outgoing
 * calls with connect, exposes the pending and live connections and the registered identity, sends
 * messages, and reports its current state and status code. Because it extends FaceStateObservable,
 * callers can add observers for state changes. The string constants name intent actions and extras
 * under the SDK package prefix, covering incoming messages, incoming calls, outgoing calls and
 * resumed calls.
 */
package com.quavirex.android.sdk.api;

import android.content.Context;

import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceConnectionListener;
import com.quavirex.android.sdk.FaceStateObservable;
import com.quavirex.android.sdk.util.FaceException;

import java.util.HashMap;
import java.util.Map;

public interface IFaceService extends FaceStateObservable {

    /**
     * Action and extra keys are plain strings, so senders and receivers must use exactly these
     * values.
     */
    String ACTION_INCOMING_MESSAGE = "com.quavirex.android.sdk.ACTION_INCOMING_MESSAGE";
    String EXTRA_MESSAGE_TEXT = "com.quavirex.android.sdk.EXTRA_MESSAGE_TEXT";

    String ACTION_INCOMING_CALL = "com.quavirex.android.sdk.ACTION_INCOMING_CALL";
    String ACTION_OUTGOING_CALL = "com.quavirex.android.sdk.ACTION_OUTGOING_CALL";
    String ACTION_RESUME_CALL = "com.quavirex.android.sdk.ACTION_RESUME_CALL";
    String EXTRA_DID = "com.quavirex.android.sdk.EXTRA_DID";
    String EXTRA_VIDEO_ENABLED = "com.quavirex.android.sdk.VIDEO_ENABLED";

    /**
     * Extra key that sits beside EXTRA_DID and EXTRA_VIDEO_ENABLED for passing custom headers with
     * the call actions.
     */
    String EXTRA_CUSTOM_HEADERS = "com.quavirex.android.sdk.CUSTOM_HEADERS";

    /**
     * 初始化SDK配置
     *
     * @param context context of application.
     * @param params  config params.
     */
    void initialize(Context context, HashMap<String, Object> params);

    /**
     * 重新初始化
     *
     * @param context context
     */
    boolean reInitialize(Context context);

    /**
     * Logout.
     */
    void logout();

    /**
     * Initiate a call.
     *
     * @param params   call parameters.
     * @param callback call state change callback.
     * @return Connection instance.
     * @throws FaceException call illegal exception.
     */
    IFaceConnection connect(HashMap<String, Object> params, FaceConnectionListener callback) throws FaceException;

    /**
     * Get incoming or outgoing connection which is establishing.
     *
     * @return incoming or outgoing connection.
     */
    IFaceConnection getPendingConnection();

    /**
     * Get incoming or outgoing connection which is already established.
     *
     * @return connection instance.
     */
    IFaceConnection getLiveConnection();

    /**
     * Get display name.
     *
     * @return display name.
     */
    String getDisplayName();

    /**
     * 获取注册用户username
     *
     * @return username
     */
    String getUsername();

    /**
     * This method will send a message.
     *
     * @param text    Message text.
     * @param headers Message headers.
     * @throws FaceException when the message cannot be sent.
     */
    void sendMessage(String text, Map<String, String> headers) throws FaceException;

    /**
     * 获取当前服务状态
     */
    FaceServiceState getState();

    /**
     * 当前服务状态码
     */
    FaceClient.ErrorCodes getFaceStateCodes();

    /**
     * 是否需要进行注册
     */
    @Deprecated
    void setRequireRegister(boolean registerEnable);

    /**
     * Service states definition.
     */
    enum FaceServiceState {
        /**
         * Declared in the order RELEASING, OFFLINE, READY, BUSY. Any code that uses ordinal()
         * would shift if entries are reordered. ServiceHelper returns OFFLINE when it has no
         * service.
         */
        RELEASING,
        OFFLINE,
        READY,
        BUSY
    }
}
