/*
 * Callbacks handed to FaceService.connect for one call, covering its lifecycle from connecting
 * through disconnect, decline or error, plus video availability, received messages, sent digits
 * and WebRTC statistics reports.
 */
package com.quavirex.android.sdk;

import com.quavirex.android.sdk.api.IFaceConnection;

import java.util.HashMap;

import org.webrtc.StatsReport;

public interface FaceConnectionListener {

    void onConnecting(IFaceConnection connection);

    void onConnected(IFaceConnection connection,HashMap<String,String> customHeaders);

    void onCancelled(IFaceConnection connection);

    void onDeclined(IFaceConnection connection);

    void onError(IFaceConnection connection, FaceClient.ErrorCodes errorCode,String errorMsg);

    void onLocalVideo(IFaceConnection connection);

    void onRemoteVideo(IFaceConnection connection);

    void onDisconnected(IFaceConnection connection);

    void onMessageReceived(String message);

    void onDigitSent(IFaceConnection connection, int digit, String digits);

    void onCallStatsReport(StatsReport[] reports);
}
