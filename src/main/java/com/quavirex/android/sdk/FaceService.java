/*
 * Android service base that owns one signaling client, one audio manager and a map of call
 * connections keyed by job id, and publishes a single service state plus the latest error code to
 * registered observers. Callers run initialize to store parameters, resolve the incoming-call and
 * message intents and open or reconfigure signaling. Signaling callbacks then move the state among
 * OFFLINE, READY and BUSY and mostly call notifyObserver. connect needs READY, unless registration
 * is switched off, and marks the service BUSY; a call that arrives while BUSY is rejected,
 * otherwise it rings and launches the call intent.
 */
package com.quavirex.android.sdk;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.quavirex.android.sdk.MediaClient.AppRTCAudioManager;
import com.quavirex.android.sdk.SignalingClient.SignalingClient;
import com.quavirex.android.sdk.api.IFaceConnection;
import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.storage.StorageManagerPreferences;
import com.quavirex.android.sdk.storage.StorageUtils;
import com.quavirex.android.sdk.util.FaceException;
import com.quavirex.android.sdk.util.FaceLogger;
import com.quavirex.android.sdk.util.RCUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FaceService extends Service implements SignalingClient.SignalingClientListener, IFaceService {

    private static final String TAG = "DEV_FaceService";

    /**
     * Keys of the parameters map given to initialize; getUsername and getDisplayName read values
     * back from the preferences by these keys.
     */
    public static class ParameterKeys {
        public static final String SIGNALING_USERNAME = "pref_sip_user";
        public static final String SIGNALING_PASSWORD = "pref_sip_password";
        public static final String SIGNALING_DOMAIN = "signalingDomain";
        public static final String SIGNALING_SECURE_ENABLED = "signalingSecureEnable";
        public static final String SIGNALING_DISPLAYNAME = "pref_displayname";
        /**
         * The two intent entries may each be a URI string or an Intent object, as setIntent
         * accepts either form.
         */
        public static final String INTENT_INCOMING_CALL = "incoming-call-intent";
        public static final String INTENT_INCOMING_MESSAGE = "incoming-message-intent";
    }

    /**
     * Created in onCreate; initialize saves parameters into it, reInitialize reads them back and
     * logout clears it.
     */
    protected StorageManagerPreferences smp;

    protected List<FaceStateObserver> observerList = new ArrayList<>();

     /**
      * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
      * after destruction.
      */
     private static FaceService service;


    public static FaceService getInstance() {
        return service;
    }
    /**
     * Set true by RegularFaceService.onCreate and reset by release; onErrorEvent only uses it to
     * pick the log level.
     */
    protected boolean isServiceAttached = false;
    public IFaceService.FaceServiceState state = IFaceService.FaceServiceState.OFFLINE;
    protected SignalingClient signalingClient;
    /**
     * Replaced by a new map on every initialize, so earlier connections drop out of it; null until
     * the first initialize.
     */
    protected HashMap<String, FaceConnection> connections;
    protected Intent callIntent;
    protected Intent messageIntent;
    protected AppRTCAudioManager audioManager;
    /**
     * When false, connect forces the state to READY before its check, so calls can be placed
     * without a successful open reply.
     */
    boolean requireRegister = true;
    /**
     * Sent to observers together with state on each notifyObserver.
     */
    public FaceClient.ErrorCodes faceStateCodes = FaceClient.ErrorCodes.SUCCESS;

    public void setFaceStateCodes(FaceClient.ErrorCodes faceStateCodes) {
        this.faceStateCodes = faceStateCodes;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FaceLogger.i(TAG,"%% onCreate");
        smp = new StorageManagerPreferences(this, "com.quavirex.android.sdk.storage_preferences");
        service = this;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // release tolerates a null audio manager and signaling client, so it is safe to reach here
        // before initialize.
        release();
    }

    @Override
    public void onDestroy() {
        FaceLogger.i(TAG,"%% onDestroy");
        service = null;
        // release nulls signalingClient, so a service already released by onTaskRemoved is not
        // released again here.
        if (isServiceInitialized()) {
            release();
        }

    }
    public boolean isServiceInitialized() {
        return signalingClient != null;
    }

    @Override
    public void initialize(Context context, HashMap<String, Object> parameters) {
        try {
            // Stays OFFLINE until onOpenReply or onReconfigureReply reports the result.
            state = IFaceService.FaceServiceState.OFFLINE;
            // Any FaceException from validation or setIntent is caught below and only logged, so
            // initialize never throws and the remaining steps are skipped.
            RCUtils.validateDeviceParms(parameters);
            connections = new HashMap<>();
            StorageUtils.saveParams(smp, parameters);
            setIntent(parameters.get(ParameterKeys.INTENT_INCOMING_CALL), parameters.get(ParameterKeys.INTENT_INCOMING_MESSAGE));
            // The audio manager is created once and kept across re-initialization until release or
            // logout drops it.
            if (audioManager==null){
                audioManager = AppRTCAudioManager.create(context);
                audioManager.init();
            }
            // The first call opens a new client; while a client exists, later calls reconfigure it
            // with the new parameters and the answer comes through onReconfigureReply.
            if (!isServiceInitialized()) {
                signalingClient = new SignalingClient();
                signalingClient.open(this, context, parameters);
                FaceLogger.i(TAG,"initial");
            } else {
                signalingClient.reconfigure(parameters);
                FaceLogger.i(TAG,"reconfigure");
            }
        } catch (FaceException e) {
            FaceLogger.e(TAG,"initial failed service already initialized");
            e.printStackTrace();
        }
    }

    @Override
    public IFaceConnection connect(HashMap<String, Object> parameters, FaceConnectionListener listener) throws FaceException {
        RCUtils.validateConnectionParms(parameters);
        if(!requireRegister)
            state = IFaceService.FaceServiceState.READY;
        if (state!=IFaceService.FaceServiceState.READY)
           throw new FaceException(FaceClient.ErrorCodes.ERROR_CONNECTION_DEVICE_NOT_READY);
        // BUSY is set before the connection is built, so a call arriving meanwhile is rejected by
        // onCallArrivedEvent.
        state = IFaceService.FaceServiceState.BUSY;
        FaceConnection connection = new FaceConnection.Builder(false,FaceConnection.ConnectionState.PENDING,this,signalingClient,audioManager)
                .listener(listener)
                .peer((String) parameters.get("username"))
                .customHeaders((HashMap<String, String>) parameters.get("sip-headers"))
                .build();
        connection.call(parameters);
        // Stored under the job id it reports after call, so signaling callbacks can find it
        // through getConnectionByJobId.
        connections.put(connection.getJobId(),connection);
        faceStateCodes = FaceClient.ErrorCodes.SUCCESS;
        notifyObserver();
        return connection;
    }
    @Override
    public FaceConnection getPendingConnection() {
        // HashMap order is unspecified, so if several incoming connections are CONNECTING, which
        // one is returned is arbitrary.
        for (Map.Entry<String, FaceConnection> entry : connections.entrySet()) {
            FaceConnection connection = entry.getValue();
            if (connection.incoming&&connection.state == FaceConnection.ConnectionState.CONNECTING)
                return connection;
        }
        return null;
    }
    @Override
    public IFaceConnection getLiveConnection() {
        for (Map.Entry<String, FaceConnection> entry : connections.entrySet()) {
            FaceConnection connection = entry.getValue();
            // Matches outgoing and incoming connections alike, returning the first CONNECTED one
            // found.
            if (connection.state == FaceConnection.ConnectionState.CONNECTED)
                    return connection;
        }
        return null;
    }
    @Override
    public void setRequireRegister(boolean requireRegister) {
        this.requireRegister = requireRegister;
    }

    /**
     * Leaves the stored preferences and the connections map untouched, so reInitialize can later
     * log in again with the saved parameters.
     */
    protected void release() {
        FaceLogger.i(TAG,"release() 释放服务");
        if (audioManager!=null){
            audioManager.close();
            audioManager = null;
        }
        if (signalingClient!=null)
            signalingClient.close();
        state = IFaceService.FaceServiceState.RELEASING;
        isServiceAttached = false;
        // Observers are told before signalingClient is nulled, while isServiceInitialized still
        // reports true.
        notifyObserver();
        signalingClient = null;
    }
    @Override
    public boolean reInitialize(Context context) {
        // Returns true when an initialize attempt was started, not when it succeeded; the outcome
        // arrives through observers.
        if (!StorageUtils.getParams(smp).isEmpty()) {
            FaceLogger.e(TAG, "有缓存登录信息，正在重新登录");
            initialize(context, StorageUtils.getParams(smp));
            return true;
        } else {
            FaceLogger.e(TAG, "无缓存登录信息，请重新登录");
            return false;
        }
    }
    @Override
    public void logout() {
        if(smp !=null){
            // Acts only when preferences hold entries; clearing them makes a later reInitialize
            // return false.
            if (smp.getAllEntries().size()>0){//退出登录逻辑
                FaceLogger.e(TAG, "logout() 清除登陆状态");
                smp.clear();

                if (audioManager!=null){
                    audioManager.close();
                    audioManager = null;
                }
                if (signalingClient!=null)
                    signalingClient.close();
                state = IFaceService.FaceServiceState.RELEASING;
                faceStateCodes = FaceClient.ErrorCodes.SUCCESS;
                notifyObserver();

            }else {
                FaceLogger.e(TAG, "未登陆");
            }
        }else {
            FaceLogger.e(TAG, "服务未连接");
        }
    }
    @Override
    public IFaceService.FaceServiceState getState() {
        return state;
    }

    @Override
    public String getUsername() {
        // Returns an empty string when nothing is stored.
        return smp.getString(ParameterKeys.SIGNALING_USERNAME, "");
    }

    @Override
    public String getDisplayName() {
        return smp.getString(ParameterKeys.SIGNALING_DISPLAYNAME, "");
    }


    @Override
    public FaceClient.ErrorCodes getFaceStateCodes() {
        return faceStateCodes;
    }

    @Override
    public void sendMessage(String message, Map<String, String> customHeaders) throws FaceException {

    }
    @Override
    public SignalingClient.SignalingClientCallListener getConnectionByJobId(String jobId) {
        // An unknown job id raises a RuntimeException instead of returning null.
        if (!connections.containsKey(jobId))
            throw new RuntimeException("No FaceConnection exists to handle message with jobid: " + jobId);
        return connections.get(jobId);
    }
    // Service-level SignalClientListener API implementation

    @Override
    public void onMessageReply(String srcId, FaceClient.ErrorCodes status, String error) {
    }

    @Override
    public void onMessageArrivedEvent(String jobId, String message, String customHeaders) {
    }
    void removeConnection(String jobId) {
        connections.remove(jobId);
    }


    boolean isServiceAttached() {

        return isServiceAttached;
    }

    /*
     *setIntent() - Construct Intent from URI if needed.
     */
    @SuppressWarnings("CatchMayIgnoreException")

    protected void setIntent(Object callUri, Object messageUri) throws FaceException {

        // Fields are assigned only after both URIs parse, so a bad message URI leaves the previous
        // intents intact; each parse failure maps to its own error code. Mixed types or nulls
        // leave both intents unchanged.
        if (callUri instanceof String && messageUri instanceof String) {
            Intent callIntent;
            Intent msgIntent;
            try {
                callIntent = Intent.parseUri((String)callUri, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                throw new FaceException(FaceClient.ErrorCodes.ERROR_DEVICE_REGISTER_INTENT_CALL_MISSING);
            }

            try {
                msgIntent = Intent.parseUri(((String) messageUri), Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                throw new FaceException(FaceClient.ErrorCodes.ERROR_DEVICE_REGISTER_INTENT_MESSAGE_MISSING);
            }

            this.callIntent = callIntent;
            this.messageIntent = msgIntent;
        } else if (callUri instanceof Intent && messageUri instanceof Intent) {
            this.callIntent = (Intent)callUri;
            this.messageIntent = (Intent)messageUri;
        }
    }


//    监听信令回调api
    @Override
    public void onOpenReply(String srcId, FaceDeviceListener.RCConnectivityStatus status, FaceClient.ErrorCodes errorCode, String errorMsg) {
        if(errorCode == FaceClient.ErrorCodes.SUCCESS){
            state= FaceServiceState.READY;
        }else {
            state = FaceServiceState.OFFLINE;
            // The client is closed but the reference kept, so isServiceInitialized stays true and
            // the next initialize takes the reconfigure branch.
            signalingClient.close();
        }
        faceStateCodes = errorCode;
        notifyObserver();
    }

    @Override
    public void notifyObserver() {
        // Observers must not add or remove observers from inside onFaceStateChanged, since the
        // list is iterated directly.
        for(FaceStateObserver observer : observerList) {
            observer.onFaceStateChanged(state, faceStateCodes);
        }
    }

    @Override
    public void addObserver(FaceStateObserver o) {
        // Duplicates are kept, so an observer added twice is notified twice, and each
        // removeObserver removes one occurrence.
        observerList.add(o);
    }

    @Override
    public void removeObserver(FaceStateObserver o) {
        observerList.remove(o);
    }

    @Override
    public void onCloseReply(String srcId, FaceClient.ErrorCodes errorCode, String errorMsg) {
        // Handle the closure of the device
        stopSelf();
        // Dropping the client makes isServiceInitialized false, so the next initialize opens a
        // fresh client.
        state = IFaceService.FaceServiceState.OFFLINE;
        signalingClient = null;
        notifyObserver();
    }

    @Override
    public void onReconfigureReply(String srcId, FaceDeviceListener.RCConnectivityStatus status, FaceClient.ErrorCodes errorCode, String errorMsg) {
        if (errorCode == FaceClient.ErrorCodes.SUCCESS)
            state = FaceServiceState.READY;
        else
            state = FaceServiceState.OFFLINE;
        faceStateCodes = errorCode;
        notifyObserver();
    }

    @Override
    public void onCallArrivedEvent(String jobId, String callee, String customHeaders,HashMap<String, String> extendSipHeaders) {
        // Strips one leading and one trailing angle bracket, so "<1001>" becomes "1001".
        callee = callee.replaceAll("^<", "").replaceAll(">$", "");
        // deviceAlreadyBusy is read before the state changes below, telling the connection whether
        // it is the second call.
        FaceConnection connection = new FaceConnection.Builder(true, FaceConnection.ConnectionState.CONNECTING, this, signalingClient, audioManager)
                .jobId(jobId)
                .incomingCallSdp(customHeaders)
                .peer(callee)
                .deviceAlreadyBusy(state == IFaceService.FaceServiceState.BUSY)
                .customHeaders(extendSipHeaders)
                .build();
        // Stored even when it will be rejected, so signaling replies for it still find it.
        connections.put(jobId,connection);

        // A call arriving while BUSY is rejected and the state stays BUSY for the existing call.
        if (state == IFaceService.FaceServiceState.BUSY) {
            connection.reject();
        }else{
            state = IFaceService.FaceServiceState.BUSY;
            audioManager.playRingingSound();
            // Construct the intent to launch the Activity
            callIntent.setAction("com.quavirex.android.sdk.ACTION_INCOMING_CALL");
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callIntent.putExtra("com.quavirex.android.sdk.EXTRA_DID", callee);
            callIntent.putExtra("com.quavirex.android.sdk.VIDEO_ENABLED", true);
            if(extendSipHeaders!=null){
                callIntent.putExtra("com.quavirex.android.sdk.CUSTOM_HEADERS",extendSipHeaders);
            }
            // Request code 0 with FLAG_UPDATE_CURRENT means every incoming call reuses one
            // PendingIntent with its extras replaced.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    0,
                    callIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                // A cancelled PendingIntent is turned into an unchecked exception.
                throw new RuntimeException("Pending Intent cancelled", e);
            }

        }
    }


    @Override
    public void onErrorEvent(String srcId, FaceDeviceListener.RCConnectivityStatus status, FaceClient.ErrorCodes errorCode, String errorMsg) {
        // The foreground notification is removed on every error event, including SUCCESS, but the
        // state changes only on failure and observers learn of it only at the next notifyObserver.
        stopForeground(true);

        if(errorCode != FaceClient.ErrorCodes.SUCCESS){
            if(isServiceAttached){
                FaceLogger.e(TAG, errorMsg+"  失败");
            }else {
                FaceLogger.w(TAG, "服务未连接"+"  onError");
            }
            state = IFaceService.FaceServiceState.OFFLINE;

        }
    }

    @Override
    public void onConnectivityEvent(String srcId, FaceDeviceListener.RCConnectivityStatus status) {

        //网络断开时提示用户
        if (state != FaceServiceState.OFFLINE&&status== FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusNone){
            state = FaceServiceState.OFFLINE;
            Toast.makeText(this,"网络状态变化",Toast.LENGTH_SHORT).show();
        }else if (status != FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusNone && state != FaceServiceState.BUSY) {
            state = FaceServiceState.READY;
        }
        Log.i(TAG, "onConnectivityEvent: ");
        // The error code is reset to SUCCESS on every connectivity event, whichever branch ran.
        faceStateCodes = FaceClient.ErrorCodes.SUCCESS;
        notifyObserver();
    }

    @Override
    public void onRegisteringEvent(String srcId) {
        // Observers are not notified here; they see OFFLINE only with the next notifyObserver
        // call.
        state = IFaceService.FaceServiceState.OFFLINE;
    }

}
