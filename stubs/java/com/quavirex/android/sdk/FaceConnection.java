/*
 * Stand-in for the FaceRTC SDK's FaceConnection (closed call engine: SIP dialogs and WebRTC media,
 * neither of which runs here). A call connects on the next main-looper turn when the device has a
 * network, else it fails with ERROR_DEVICE_NO_CONNECTIVITY; the flags, the VideoViewArea's views,
 * DTMF, the stats reports and the float window act as the engine's would, without media.
 */
package com.quavirex.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.quavirex.android.sdk.MediaClient.AppRTCAudioManager;
import com.quavirex.android.sdk.SignalingClient.SignalingClient;
import com.quavirex.android.sdk.api.Config;
import com.quavirex.android.sdk.api.IFaceConnection;
import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.util.FaceLogger;
import com.quavirex.android.sdk.util.PercentFrameLayout;
import com.quavirex.android.sdk.util.VideoViewArea;

import org.webrtc.C4CameraController;
import org.webrtc.StatsReport;

import java.util.HashMap;
import java.util.UUID;

public class FaceConnection implements IFaceConnection, SignalingClient.SignalingClientCallListener {
    private static final String TAG = "FaceConnection";
    private static final String DTMF_DIGITS = "0123456789*#";

    public enum ConnectionState {PENDING, CONNECTING, CONNECTED, DISCONNECTED}

    public boolean incoming;
    public ConnectionState state;

    private final FaceService service;
    private final AppRTCAudioManager audioManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FaceConnectionListener listener;
    private String jobId;
    private String peer;
    private String incomingCallSdp;
    private boolean deviceAlreadyBusy;
    private HashMap<String, String> customHeaders;
    private VideoViewArea videoViewArea;
    private USBBroadcastReceiver usbReceiver;
    private View floatView;
    private boolean localAudioMuted, remoteAudioMuted, localVideoClosed, localVideoHidden;
    private boolean frontCamera = true;

    public static class Builder {
        private final FaceConnection connection;

        public Builder(boolean incoming, ConnectionState state, FaceService service, SignalingClient signalingClient, AppRTCAudioManager audioManager) {
            connection = new FaceConnection(incoming, state, service, audioManager);
        }

        public Builder listener(FaceConnectionListener listener) {
            connection.listener = listener;
            return this;
        }

        public Builder peer(String peer) {
            connection.peer = peer;
            return this;
        }

        public Builder customHeaders(HashMap<String, String> customHeaders) {
            connection.customHeaders = customHeaders;
            return this;
        }

        public Builder jobId(String jobId) {
            connection.jobId = jobId;
            return this;
        }

        public Builder incomingCallSdp(String sdp) {
            connection.incomingCallSdp = sdp;
            return this;
        }

        public Builder deviceAlreadyBusy(boolean busy) {
            connection.deviceAlreadyBusy = busy;
            return this;
        }

        public FaceConnection build() {
            if (connection.jobId == null) {
                connection.jobId = UUID.randomUUID().toString();
            }
            return connection;
        }
    }

    private FaceConnection(boolean incoming, ConnectionState state, FaceService service, AppRTCAudioManager audioManager) {
        this.incoming = incoming;
        this.state = state;
        this.service = service;
        this.audioManager = audioManager;
    }

    public String getJobId() {
        return jobId;
    }

    /** Places the outgoing call to parameters "username"; the result arrives on the next looper turn. */
    public void call(HashMap<String, Object> parameters) {
        videoViewArea = (VideoViewArea) parameters.get("video-view");
        state = ConnectionState.CONNECTING;
        registerUsbReceiver();
        if (listener != null) {
            listener.onConnecting(this);
        }
        handler.post(() -> {
            if (state != ConnectionState.CONNECTING) {
                return;
            }
            if (SignalingClient.connectivity(service) == FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusNone) {
                end(false);
                if (listener != null) {
                    listener.onError(this, FaceClient.ErrorCodes.ERROR_DEVICE_NO_CONNECTIVITY,
                            FaceClient.errorText(FaceClient.ErrorCodes.ERROR_DEVICE_NO_CONNECTIVITY));
                }
            } else {
                connected();
            }
        });
    }

    private void connected() {
        state = ConnectionState.CONNECTED;
        if (videoViewArea != null) {
            videoViewArea.updateRemoteViewState(PercentFrameLayout.ViewState.FULL_SCREEN);
            videoViewArea.updateLocalViewState(PercentFrameLayout.ViewState.SMALL_SCREEN_OVERLAY);
        }
        if (listener != null) {
            listener.onConnected(this, customHeaders);
            listener.onLocalVideo(this);
            listener.onRemoteVideo(this);
        }
        handler.postDelayed(statsTask, 1000);
    }

    /** Ends the call: the service is READY again unless this call arrived while it was busy. */
    private void end(boolean notifyDisconnected) {
        state = ConnectionState.DISCONNECTED;
        handler.removeCallbacks(statsTask);
        if (usbReceiver != null) {
            service.unregisterReceiver(usbReceiver);
            usbReceiver = null;
        }
        removeFloatWindow();
        if (videoViewArea != null) {
            videoViewArea.releaseVideo();
        }
        service.removeConnection(jobId);
        if (!deviceAlreadyBusy) {
            if (audioManager != null) {
                audioManager.stopRingingSound();
            }
            if (service.state == IFaceService.FaceServiceState.BUSY) {
                service.state = IFaceService.FaceServiceState.READY;
                service.faceStateCodes = FaceClient.ErrorCodes.SUCCESS;
                service.notifyObserver();
            }
        }
        if (notifyDisconnected && listener != null) {
            listener.onDisconnected(this);
        }
    }

    private void registerUsbReceiver() {
        if (usbReceiver == null) {
            usbReceiver = new USBBroadcastReceiver(this);
            IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            service.registerReceiver(usbReceiver, filter);
        }
    }

    private final Runnable statsTask = new Runnable() {
        @Override
        public void run() {
            if (state != ConnectionState.CONNECTED) {
                return;
            }
            if (listener != null) {
                Config config = Config.getInstance();
                StatsReport.Value[] values = {
                        new StatsReport.Value("googCodecName", config.getPreferredVideoCodec()),
                        new StatsReport.Value("googTargetEncBitrate", String.valueOf(config.getMaxVideoBitrate())),
                        new StatsReport.Value("googFrameRateSent", String.valueOf(config.getPreferredVideoFrameRate())),
                        new StatsReport.Value("googFrameSizeSent", config.getPreferredVideoResolution()),
                };
                listener.onCallStatsReport(new StatsReport[]{
                        new StatsReport("ssrc_video_send", "ssrc", System.currentTimeMillis(), values)});
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void accept(HashMap<String, Object> extraHeaders) {
        if (state != ConnectionState.CONNECTING) {
            return;
        }
        if (audioManager != null) {
            audioManager.stopRingingSound();
        }
        videoViewArea = (VideoViewArea) extraHeaders.get("video-view");
        registerUsbReceiver();
        connected();
    }

    @Override
    public void reject() {
        if (state != ConnectionState.DISCONNECTED) {
            end(true);
        }
    }

    @Override
    public void ignore() {
        if (audioManager != null && !deviceAlreadyBusy) {
            audioManager.stopRingingSound();
        }
    }

    @Override
    public void hangup() {
        if (state != ConnectionState.DISCONNECTED) {
            end(true);
        }
    }

    @Override
    public boolean muteRemoteAudio(boolean isMuted) {
        // no remote audio track before the call is connected
        if (state != ConnectionState.CONNECTED) {
            return false;
        }
        remoteAudioMuted = isMuted;
        return true;
    }

    @Override
    public void muteLocalAudio(boolean isMuted) {
        localAudioMuted = isMuted;
    }

    @Override
    public boolean isRemoteAudioMuted() {
        return remoteAudioMuted;
    }

    @Override
    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    @Override
    public void closeLocalVideo(boolean isClosed) {
        localVideoClosed = isClosed;
        updateLocalViewState(isClosed ? PercentFrameLayout.ViewState.HIDDEN : PercentFrameLayout.ViewState.SHOW);
    }

    @Override
    public void hideLocalVideo(boolean hidden) {
        localVideoHidden = hidden;
        updateLocalViewState(hidden ? PercentFrameLayout.ViewState.HIDDEN : PercentFrameLayout.ViewState.SHOW);
    }

    @Override
    public boolean isLocalVideoClosed() {
        return localVideoClosed;
    }

    @Override
    public boolean isLocalVideoHided() {
        return localVideoHidden;
    }

    @Override
    public void switchCamera() {
        // the front camera's picture is shown mirrored
        frontCamera = !frontCamera;
        updateLocalViewState(frontCamera ? PercentFrameLayout.ViewState.MIRROR_TRUE : PercentFrameLayout.ViewState.MIRROR_FALSE);
    }

    @Override
    public C4CameraController getCameraController() {
        // no C4 pan/tilt camera here
        return null;
    }

    @Override
    public void updateLocalViewState(PercentFrameLayout.ViewState viewState) {
        if (videoViewArea != null) {
            videoViewArea.updateLocalViewState(viewState);
        }
    }

    @Override
    public void updateRemoteViewState(PercentFrameLayout.ViewState viewState) {
        if (videoViewArea != null) {
            videoViewArea.updateRemoteViewState(viewState);
        }
    }

    @Override
    public void switchWindowPicture() {
        if (videoViewArea != null) {
            videoViewArea.switchVideoView();
        }
    }

    @Override
    public void sendMessage(String text) {
        FaceLogger.i(TAG, "sendMessage: " + text);
    }

    @Override
    public void requestKeyFrame() {
        FaceLogger.i(TAG, "requestKeyFrame");
    }

    @Override
    public void sendDtmf(String digit) {
        if (listener != null) {
            listener.onDigitSent(this, DTMF_DIGITS.indexOf(digit), digit);
        }
    }

    @Override
    public void setConnectionListener(FaceConnectionListener listener) {
        this.listener = listener;
    }

    /** The caller's SIP URI, "sip:user@domain", taken out of the peer "\"name\" <sip:user@domain". */
    @Override
    public String getIncomingUserInfo() {
        int start = peer.indexOf("sip:");
        String uri = start < 0 ? "sip:" + peer : peer.substring(start);
        int end = uri.indexOf('>');
        return end < 0 ? uri : uri.substring(0, end);
    }

    /** Moves the call screen to the back and shows a small overlay; a tap on it brings the call back. */
    @Override
    public void openFloatWindow(Activity from, Class<?> clz) {
        Context app = from.getApplicationContext();
        removeFloatWindow();
        floatView = new View(app);
        floatView.setBackgroundColor(Color.DKGRAY);
        floatView.setOnClickListener(v -> {
            removeFloatWindow();
            Intent intent = new Intent(app, clz);
            intent.setAction(IFaceService.ACTION_RESUME_CALL);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            app.startActivity(intent);
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(240, 135,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(floatView, lp);
        from.moveTaskToBack(true);
    }

    private void removeFloatWindow() {
        if (floatView != null) {
            ((WindowManager) floatView.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(floatView);
            floatView = null;
        }
    }

    void reAttachVideoTrack() {
        updateLocalViewState(PercentFrameLayout.ViewState.SHOW);
    }

    void removeVideoTrack() {
        updateLocalViewState(PercentFrameLayout.ViewState.HIDDEN);
    }
}
