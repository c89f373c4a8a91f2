/*
 * Stand-in for the FaceRTC SDK's SIP signaling client (closed library): no SIP traffic. Opening
 * or reconfiguring registers at once when the device has a network, and every reply is posted to
 * the main looper as the real client does. Incoming calls reach the listener's onCallArrivedEvent.
 */
package com.quavirex.android.sdk.SignalingClient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceDeviceListener;
import com.quavirex.android.sdk.util.FaceLogger;

import java.util.HashMap;

public class SignalingClient {

    /** Device-level events of the signaling client. */
    public interface SignalingClientListener {
        void onOpenReply(String srcId, FaceDeviceListener.RCConnectivityStatus status, FaceClient.ErrorCodes errorCode, String errorMsg);

        void onCloseReply(String srcId, FaceClient.ErrorCodes errorCode, String errorMsg);

        void onReconfigureReply(String srcId, FaceDeviceListener.RCConnectivityStatus status, FaceClient.ErrorCodes errorCode, String errorMsg);

        void onCallArrivedEvent(String jobId, String callee, String customHeaders, HashMap<String, String> extendSipHeaders);

        void onMessageReply(String srcId, FaceClient.ErrorCodes status, String error);

        void onMessageArrivedEvent(String jobId, String message, String customHeaders);

        void onErrorEvent(String srcId, FaceDeviceListener.RCConnectivityStatus status, FaceClient.ErrorCodes errorCode, String errorMsg);

        void onConnectivityEvent(String srcId, FaceDeviceListener.RCConnectivityStatus status);

        void onRegisteringEvent(String srcId);

        SignalingClientCallListener getConnectionByJobId(String jobId);
    }

    /** Implemented by each call; the client routes a call's events to it by job id. */
    public interface SignalingClientCallListener {
    }

    private static final String TAG = "SignalingClient";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SignalingClientListener listener;
    private Context context;

    public void open(SignalingClientListener listener, Context context, HashMap<String, Object> parameters) {
        this.listener = listener;
        this.context = context.getApplicationContext();
        FaceLogger.i(TAG, "open " + parameters.get("pref_sip_user") + "@" + parameters.get("signalingDomain"));
        handler.post(() -> {
            FaceDeviceListener.RCConnectivityStatus status = connectivity();
            listener.onOpenReply(TAG, status, result(status), FaceClient.errorText(result(status)));
        });
    }

    public void reconfigure(HashMap<String, Object> parameters) {
        FaceLogger.i(TAG, "reconfigure " + parameters.get("pref_sip_user") + "@" + parameters.get("signalingDomain"));
        handler.post(() -> {
            FaceDeviceListener.RCConnectivityStatus status = connectivity();
            listener.onReconfigureReply(TAG, status, result(status), FaceClient.errorText(result(status)));
        });
    }

    public void close() {
        handler.post(() -> listener.onCloseReply(TAG, FaceClient.ErrorCodes.SUCCESS, ""));
    }

    private static FaceClient.ErrorCodes result(FaceDeviceListener.RCConnectivityStatus status) {
        return status == FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusNone
                ? FaceClient.ErrorCodes.ERROR_DEVICE_NO_CONNECTIVITY : FaceClient.ErrorCodes.SUCCESS;
    }

    private FaceDeviceListener.RCConnectivityStatus connectivity() {
        return connectivity(context);
    }

    /** The network type of the device's active network. */
    public static FaceDeviceListener.RCConnectivityStatus connectivity(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusNone;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusWiFi;
            case ConnectivityManager.TYPE_ETHERNET:
                return FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusEthernet;
            default:
                return FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusCellular;
        }
    }
}
