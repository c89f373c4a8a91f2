/*
 * Runs the screen for one audio/video call. It waits for the SDK service to connect, checks
 * microphone and camera permissions, then reads the intent action to place an outgoing call, show
 * an incoming one, or restore a call resumed after the screen was stopped. The connection taken
 * from the inherited device is held in one field; button handlers and sendDTMF go through it and
 * do nothing while it is null. Connection callbacks drive the UI: onConnected starts the call
 * timer and adds the small-window controls, while disconnect, cancel, decline or error close the
 * screen. A lost network triggers up to two automatic redials, each after a ten-second countdown
 * dialog, counted in recallCount.
 */
package com.velroria.gftsmk.video.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.velroria.gftsmk.video.R;
import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceConnectionListener;
import com.quavirex.android.sdk.api.Config;
import com.quavirex.android.sdk.api.FaceActivity;
import com.quavirex.android.sdk.api.IFaceConnection;
import com.quavirex.android.sdk.util.FaceException;
import com.quavirex.android.sdk.util.FaceLogger;
import com.quavirex.android.sdk.util.PercentFrameLayout;
import com.quavirex.android.sdk.util.VideoViewArea;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ListIterator;

import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;

/**
 * Receives connection events itself and handles clicks and long clicks of its controls through one
 * onClick and one onLongClick.
 */
public class CallActivity extends FaceActivity implements FaceConnectionListener, View.OnClickListener, View.OnLongClickListener {

    /* Permission RequestCode */
    private final int PERMISSION_REQUEST_DANGEROUS = 1;

    /* Float Window PermissionCode */
    private final int REQUEST_FLOAT_WINDOW_CODE = 2;

    /* Connection */
    private IFaceConnection connection;

    /* Video Area */
    private VideoViewArea videoViewArea;

    /* Call Builder */
    private Config.CallBuilder callBuilder;

    /* Intent */
    private Intent intent;

    /* UI*/
    private FrameLayout frmContent;
    /**
     * The small-window controls stay null until onConnected inflates them, so click branches for
     * their ids only fire after a call has connected.
     */
    private ImageView ivHideLittleWindow, ivSwitchVideo, ivCloseLocalVideo, ivSwitchCamera;
    private ImageView ivMuteMicrophone, ivNumpad, ivMuteRemoteAudio, ivHangup, ivFloatWindow;

    private TextView tvRemoteNumber, tvRemoteDisplayName;
    private Chronometer chronometerCall;

    private RelativeLayout rlIncoming, rlAccept, rlReject;
    private TextView tvIncomingNumber;

    /* DTMF UI */
    private LinearLayout llNumpad;
    /**
     * Keypad keys; each sends its one character through sendDTMF.
     */
    private TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tvAterisk, tvPound;

    /* Hud Fragment */
    private HudFragment hudFragment;

    /* RecallTipsDialog */
    AlertDialog recallTipsDialog;

    private final String TAG = "CallActivity";

    /* RecallCount */
    private int recallCount = 0;

    /* 本地摄像头是否被关闭了 */
    boolean localCameraClosed = false;
    /**
     * Starts true and is cleared only in onConnected.
     */
    private boolean isConnecting = true;

    /**
     * Only builds views and listeners; the call itself starts later from onServiceConnected, once
     * the SDK service is bound and permissions are settled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        initView();
        initVideoViewArea();
        initListener();
    }

    private void initView() {
        frmContent = findViewById(R.id.layout_video_view_area_frame);
        ivMuteMicrophone = findViewById(R.id.iv_microphone_mute);
        ivNumpad = findViewById(R.id.iv_numpad);
        ivMuteRemoteAudio = findViewById(R.id.iv_volume_mute);
        ivHangup = findViewById(R.id.iv_hangup);
        ivFloatWindow = findViewById(R.id.iv_float);
        tvRemoteNumber = findViewById(R.id.tv_remote_number);
        llNumpad = findViewById(R.id.ll_dtmf_numpad);
        tvRemoteDisplayName = findViewById(R.id.tv_remote_display_name);
        chronometerCall = findViewById(R.id.chronometer_call);
        rlIncoming = findViewById(R.id.rl_incoming);
        rlAccept = findViewById(R.id.rl_accept);
        rlReject = findViewById(R.id.rl_reject);
        tvIncomingNumber = findViewById(R.id.tv_incoming_remote_number);
        /* DTMF */
        tv0 = findViewById(R.id.tv_dtmf_0);
        tv1 = findViewById(R.id.tv_dtmf_1);
        tv2 = findViewById(R.id.tv_dtmf_2);
        tv3 = findViewById(R.id.tv_dtmf_3);
        tv4 = findViewById(R.id.tv_dtmf_4);
        tv5 = findViewById(R.id.tv_dtmf_5);
        tv6 = findViewById(R.id.tv_dtmf_6);
        tv7 = findViewById(R.id.tv_dtmf_7);
        tv8 = findViewById(R.id.tv_dtmf_8);
        tv9 = findViewById(R.id.tv_dtmf_9);
        tvAterisk = findViewById(R.id.tv_dtmf_asterisk);
        tvPound = findViewById(R.id.tv_dtmf_pound);
    }

    /**
     * Replaces any existing video area with a fresh full-size one; on a redial the old area and
     * every other child of frmContent, including the small-window controls, are removed first.
     */
    private void initVideoViewArea() {
        if (videoViewArea != null) {
            frmContent.removeAllViews();
            videoViewArea = null;
        }
        ViewGroup.LayoutParams vaLayoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        videoViewArea = new VideoViewArea(this, null);
        videoViewArea.setLayoutParams(vaLayoutParams);
        frmContent.addView(videoViewArea);
    }

    private void initListener() {
        ivMuteMicrophone.setOnClickListener(this);
        ivNumpad.setOnClickListener(this);
        ivMuteRemoteAudio.setOnClickListener(this);
        ivHangup.setOnClickListener(this);
        ivFloatWindow.setOnClickListener(this);
        tvRemoteNumber.setOnLongClickListener(this);
        tv0.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        tv9.setOnClickListener(this);
        tvAterisk.setOnClickListener(this);
        tvPound.setOnClickListener(this);
        rlReject.setOnClickListener(this);
        rlAccept.setOnClickListener(this);
    }

    /**
     * Called from onConnected, so each successful connection, including a redial, adds the
     * small-window controls on top of the video area inside frmContent.
     */
    private void initLittleWindowControlView() {
        View littleWindowViewControl = getLayoutInflater().inflate(R.layout.layout_call_control_little_window, videoViewArea, false);
        ivHideLittleWindow = littleWindowViewControl.findViewById(R.id.iv_little_window_hide);
        ivSwitchVideo = littleWindowViewControl.findViewById(R.id.iv_switch_video);
        ivCloseLocalVideo = littleWindowViewControl.findViewById(R.id.iv_video_camera_close);
        ivSwitchCamera = littleWindowViewControl.findViewById(R.id.iv_switch_camera);
        ivHideLittleWindow.setOnClickListener(this);
        ivSwitchVideo.setOnClickListener(this);
        ivCloseLocalVideo.setOnClickListener(this);
        ivSwitchCamera.setOnClickListener(this);
        frmContent.addView(littleWindowViewControl);
    }

    /**
     * Marks the intent as a resumed call so that onResume, and handleCall if the service
     * reconnects, treat the next return to this screen as a resume rather than a new call.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");
        getIntent().setAction("com.quavirex.android.sdk.ACTION_RESUME_CALL");
    }

    /**
     * The Home key opens the float window, and the event is still passed on to normal key
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            showFloatWindow();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the SDK float window for this activity class; below Android 6.0 no overlay permission
     * check is made. Nothing opens while no connection exists.
     */
    private void showFloatWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // From Android 6.0 on, drawing over other apps needs the user to allow it in
                // system settings; the float window opens from onActivityResult once the user
                // returns with the permission granted.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_FLOAT_WINDOW_CODE);
            } else {
                if (connection != null) {
                    connection.openFloatWindow(CallActivity.this, CallActivity.class);
                }
            }
        } else {
            if (connection != null) {
                connection.openFloatWindow(CallActivity.this, CallActivity.class);
            }
        }
    }

    /**
     * Dispatches on view id. Toggles that read their state from the connection flip it and mirror
     * the new value in the button's selected state, so the icon follows the connection's own
     * state.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_microphone_mute) {
            if (connection != null) {
                boolean mute = connection.isLocalAudioMuted();
                connection.muteLocalAudio(!mute);
                ivMuteMicrophone.setSelected(!mute);
            }
        } else if (viewId == R.id.iv_video_camera_close) {
            if (connection != null) {
                // Camera state is kept in localCameraClosed rather than asked from the connection,
                // so it starts false (camera open) and flips on each tap.
                localCameraClosed = !localCameraClosed;
                connection.closeLocalVideo(localCameraClosed);
                ivCloseLocalVideo.setSelected(localCameraClosed);
            }
        } else if (viewId == R.id.iv_little_window_hide) {
            if (connection != null) {
                boolean hide = connection.isLocalVideoHided();
                connection.hideLocalVideo(!hide);
                ivHideLittleWindow.setSelected(!hide);
                // hide is the state before the tap: if the local video was hidden it is now shown,
                // so the three control buttons become visible again, and the reverse.
                ivCloseLocalVideo.setVisibility(hide ? View.VISIBLE : View.INVISIBLE);
                ivSwitchCamera.setVisibility(hide ? View.VISIBLE : View.INVISIBLE);
                ivSwitchVideo.setVisibility(hide ? View.VISIBLE : View.INVISIBLE);
            }
        } else if (viewId == R.id.iv_numpad) {
            boolean selected = ivNumpad.isSelected();
            ivNumpad.setSelected(!selected);
            llNumpad.setVisibility(selected ? View.GONE : View.VISIBLE);
        } else if (viewId == R.id.iv_volume_mute) {
            if (connection != null) {
                boolean mute = connection.isRemoteAudioMuted();
                // muteRemoteAudio reports whether it took effect; the icon changes only on
                // success, and a toast reports the failure otherwise, such as when no audio stream
                // is attached yet.
                if (connection.muteRemoteAudio(!mute)) {
                    ivMuteRemoteAudio.setSelected(!mute);
                } else {
                    Toast.makeText(this, "音频流未接入，操作失败", Toast.LENGTH_SHORT).show();
                }

            }
        } else if (viewId == R.id.iv_switch_camera) {
            if (connection != null) {
                connection.switchCamera();
            }
        } else if (viewId == R.id.iv_switch_video) {
            if (connection != null) {
                // The close-camera button's visibility serves as the state: if it is visible, both
                // camera buttons are hidden before the two pictures swap, otherwise both are
                // shown.
                boolean hide = ivCloseLocalVideo.getVisibility() == View.VISIBLE;
                ivCloseLocalVideo.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
                ivSwitchCamera.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
                connection.switchWindowPicture();
            }
        } else if (viewId == R.id.iv_float) {
            showFloatWindow();
        } else if (viewId == R.id.iv_hangup) {
            // Without a connection the hang-up button does nothing, and the screen stays open.
            if (connection != null) {
                connection.hangup();
                finish();
            }
        } else if (viewId == R.id.rl_accept) {
            if (connection != null) {
                // callBuilder is created in handleCall, which also reveals the incoming panel, so
                // it exists by the time Accept can be tapped; the screen turns landscape before
                // the call is accepted into the same video area.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                connection.accept(callBuilder.build());
                rlIncoming.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.rl_reject) {
            if (connection != null) {
                connection.reject();
                finish();
            }
        } else if (viewId == R.id.tv_dtmf_0) {
            sendDTMF("0");
        } else if (viewId == R.id.tv_dtmf_1) {
            sendDTMF("1");
        } else if (viewId == R.id.tv_dtmf_2) {
            sendDTMF("2");
        } else if (viewId == R.id.tv_dtmf_3) {
            sendDTMF("3");
        } else if (viewId == R.id.tv_dtmf_4) {
            sendDTMF("4");
        } else if (viewId == R.id.tv_dtmf_5) {
            sendDTMF("5");
        } else if (viewId == R.id.tv_dtmf_6) {
            sendDTMF("6");
        } else if (viewId == R.id.tv_dtmf_7) {
            sendDTMF("7");
        } else if (viewId == R.id.tv_dtmf_8) {
            sendDTMF("8");
        } else if (viewId == R.id.tv_dtmf_9) {
            sendDTMF("9");
        } else if (viewId == R.id.tv_dtmf_asterisk) {
            sendDTMF("*");
        } else if (viewId == R.id.tv_dtmf_pound) {
            sendDTMF("#");
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Long-pressing the remote number adds the HUD into fl_hud_container, or removes it if
        // already shown; returning true consumes the press.
        if (view.getId() == R.id.tv_remote_number) {
            if (hudFragment == null) {
                hudFragment = new HudFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_hud_container, hudFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().remove(hudFragment).commit();
                hudFragment = null;
            }
        }
        return true;
    }


    /**
     * Digits are dropped silently when there is no connection.
     */
    private void sendDTMF(String digit) {
        if (connection != null) {
            connection.sendDtmf(digit);
        }
    }

    /**
     * Cancels a running redial countdown so its onFinish cannot redial after the screen is gone,
     * then restores portrait orientation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // Set by onStop before this resume, so both local and remote views are shown again on
        // return.
        if (getIntent().getAction().equals("com.quavirex.android.sdk.ACTION_RESUME_CALL")) {
            videoViewArea.updateLocalViewState(PercentFrameLayout.ViewState.SHOW);
            videoViewArea.updateRemoteViewState(PercentFrameLayout.ViewState.SHOW);
        }
    }

    /**
     * Back first closes the HUD if it is open; only with no HUD does it hang up and leave.
     */
    @Override
    public void onBackPressed() {
        if (hudFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(hudFragment).commit();
            hudFragment = null;
        } else {
            if (connection != null) {
                connection.hangup();
            }
            super.onBackPressed();
        }
    }

    /**
     * Permission handling, and with it the call, starts only after the SDK service is bound, since
     * handleCall relies on the inherited device.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        super.onServiceConnected(componentName, iBinder);
        handlePermissions();
    }


    /**
     * Chooses the flow from the intent action: outgoing calls go landscape and dial the number
     * extra, incoming calls show the answer panel, and a resumed call only re-layers the local
     * renderer.
     */
    private void handleCall() {
        intent = getIntent();
        callBuilder = new Config.CallBuilder();
        callBuilder.setVideoViewArea(videoViewArea);
        String action = intent.getAction();
        if (action.equals("com.quavirex.android.sdk.ACTION_OUTGOING_CALL")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            handleOutgoingCall(intent.getStringExtra("number"));
        } else if (action.equals("com.quavirex.android.sdk.ACTION_INCOMING_CALL")) {
            handleIncomingCall();
        } else if (action.equals("com.quavirex.android.sdk.ACTION_RESUME_CALL")) {
            // The local renderer is hidden and shown around setZOrderMediaOverlay so its surface
            // is recreated with the new layering, placing the local preview above the remote video
            // surface.
            SurfaceViewRenderer renderer = (SurfaceViewRenderer) videoViewArea.getLocalView();
            renderer.setVisibility(View.GONE);
            renderer.setZOrderMediaOverlay(true);
            renderer.setVisibility(View.VISIBLE);
            renderer.requestLayout();
        }
    }


    /**
     * Storing the new intent makes later getIntent calls, in onResume and handleCall, see the
     * action the activity was relaunched with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reapplies full screen, hidden navigation and sticky immersive mode each time the screen
        // comes back from stopped.
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(option);
        decorView.setSystemUiVisibility(option);
    }

    private void handleIncomingCall() {
        // Takes the connection the device holds for the incoming call and registers this activity
        // for its events. The number is the text between the first colon and the first at sign, so
        // sip:1001@host gives 1001; the display name is the text between the first and last double
        // quote of the DID extra, so "Front Desk" <sip:1001@host> gives Front Desk. With no
        // pending connection nothing is shown.
        connection = device.getPendingConnection();
        if (connection != null) {
            connection.setConnectionListener(this);
            String incomingUser = connection.getIncomingUserInfo();
            String number = incomingUser.substring(incomingUser.indexOf(":") + 1, incomingUser.indexOf("@"));
            String did = intent.getStringExtra("com.quavirex.android.sdk.EXTRA_DID");
            String userName = did.substring(did.indexOf("\"") + 1, did.lastIndexOf("\""));
            tvRemoteDisplayName.setText(userName);
            tvRemoteNumber.setText(number);
            tvIncomingNumber.setText(number);
            rlIncoming.setVisibility(View.VISIBLE);
        }
    }

    private void handleOutgoingCall(String callNumber) {
        // On a FaceException the screen starts finishing, and the number label is still set
        // afterwards.
        callBuilder.setCallNumber(callNumber);
        try {
            connection = device.connect(callBuilder.build(), this);
        } catch (FaceException e) {
            e.printStackTrace();
            finish();
        }
        tvRemoteNumber.setText(callNumber);
    }

    /**
     * Permissions a call needs; copied into a fresh list on each check so havePermissions can trim
     * it.
     */
    private String[] pList = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    /**
     * 申请必要权限之前判断是否申请过权限，在申请权限的回调中，处理是否允许授权
     */
    private void handlePermissions() {
        // The list goes to havePermissions, which strips the granted entries, so only missing
        // permissions are requested.
        ArrayList<String> permissionList = new ArrayList<>(Arrays.asList(pList));
        //判断是否启用权限
        if (!havePermissions(permissionList)) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), PERMISSION_REQUEST_DANGEROUS);
        } else {
            handleCall();
        }
    }

    /**
     * 判断是否已经申请过权限
     */
    private boolean havePermissions(ArrayList<String> permissionList) {
        // Returns true only if every permission is granted. Granted entries are removed from the
        // list in place through the iterator, so it ends holding just the missing ones; with audio
        // granted and camera missing, it returns false and the list holds only CAMERA.
        boolean have = true;
        for (ListIterator<String> iter = permissionList.listIterator(); iter.hasNext(); ) {
            if (ActivityCompat.checkSelfPermission(this, iter.next()) != PackageManager.PERMISSION_GRANTED) {
                have = false;
            } else {
                iter.remove();
            }
        }
        return have;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the overlay settings screen opens the float window only if the permission
        // is now held; below Android 6.0 it opens regardless.
        if (requestCode == REQUEST_FLOAT_WINDOW_CODE
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
            if (connection != null) {
                connection.openFloatWindow(CallActivity.this, CallActivity.class);
            }
        }
    }

    /**
     * 授权结果回调
     *
     * @param requestCode  request code
     * @param permissions  permissions
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_DANGEROUS) {
            // Every grant result is checked. The request holds just the permissions still
            // missing, so this alone decides whether the call goes ahead; a denial or an empty
            // result (request interrupted) closes the screen.
            boolean allAllow = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allAllow = false;
                }
            }
            if (allAllow) {
                handleCall();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onMessageReceived(String text) {

    }


    @Override
    public void onConnecting(IFaceConnection iFaceConnection) {
        Log.i(TAG, "onConnecting: ");
    }

    @Override
    public void onConnected(IFaceConnection iFaceConnection, HashMap<String, String> map) {
        Log.i(TAG, "onConnected: ");
        // Starts the call timer from now, resets the redial counter so a later outage gets two
        // fresh redials, and adds the small-window controls.
        isConnecting = false;
        chronometerCall.setBase(SystemClock.elapsedRealtime());
        chronometerCall.start();
        recallCount = 0;
        initLittleWindowControlView();
    }

    @Override
    public void onCallStatsReport(StatsReport[] reports) {
        // Feeds stats to the HUD only while it exists and is visible; a new CpuMonitor is handed
        // to it on each such report where CPU monitoring is supported.
        if (hudFragment != null && !hudFragment.isHidden()) {
            if (CpuMonitor.isSupported()) {
                hudFragment.setCpuMonitor(new CpuMonitor(CallActivity.this));
            }
            hudFragment.updateEncoderStatistics(reports);
        }
    }

    @Override
    public void onLocalVideo(IFaceConnection iFaceConnection) {
        Log.i(TAG, "onLocalVideo: ");
    }

    @Override
    public void onRemoteVideo(IFaceConnection iFaceConnection) {
        Log.i(TAG, "onRemoteVideo: ");
    }

    @Override
    public void onDisconnected(IFaceConnection iFaceConnection) {
        // Stops the timer and logs the duration it shows before closing the screen.
        chronometerCall.stop();
        FaceLogger.e(TAG, "onDisconnected: " + chronometerCall.getText());
        finish();
    }

    @Override
    public void onDigitSent(IFaceConnection iFaceConnection, int i, String s) {
        Log.i(TAG, "onDigitSent: ");
    }

    @Override
    public void onCancelled(IFaceConnection iFaceConnection) {
        finish();
    }

    @Override
    public void onDeclined(IFaceConnection iFaceConnection) {
        FaceLogger.i(TAG, "onDeclined:对方拒接  ");
        finish();
    }

    @Override
    public void onError(IFaceConnection iFaceConnection, FaceClient.ErrorCodes errorCodes, String s) {
        FaceLogger.i(TAG, "onError:    " + errorCodes.name());
        // Only ERROR_DEVICE_NO_CONNECTIVITY may redial. With recallCount at 0 or 1 it is
        // incremented, the countdown dialog opens and the method returns; at 2 the call ends.
        // Trace: first outage 0 to 1 with dialog, failed redial 1 to 2 with dialog, third error
        // ends the call. Every other error falls through to finishCurrentCall.
        switch (errorCodes) {
            case ERROR_DEVICE_NO_CONNECTIVITY:
                if (recallCount >= 2) {
                    finishCurrentCall();
                } else {
                    recallCount++;
                    openRecallTipsDialog();
                    return;
                }
                break;
            default:
                break;
        }
        finishCurrentCall();
    }

    /**
     * Set by openRecallTipsDialog; cancelled from onDestroy and cancelRecall.
     */
    private CountDownTimer countDownTimer;

    private void openRecallTipsDialog() {
        // Shows a non-cancelable dialog and counts down ten seconds in one-second ticks. Each tick
        // writes the status text into the dialog; when time runs out the dialog closes, a fresh
        // video area is built and handed to the builder, and the call is redialed. The dialog's
        // cancel button ends the countdown and the call instead.
        recallTipsDialog = new AlertDialog.Builder(this)
                .setView(getLayoutInflater().inflate(R.layout.layout_recall_tips, null))
                .setCancelable(false)
                .create();
        recallTipsDialog.show();
        countDownTimer = new CountDownTimer(1000 * 10, 1000) {
            @Override
            public void onTick(long l) {
                TextView tvCountDown = recallTipsDialog.findViewById(R.id.tv_count_down_time);
                tvCountDown.setText("网络异常");
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                recallTipsDialog.dismiss();
                // A new video area replaces the old one, which also clears the small-window
                // controls, so the redial renders into fresh views.
                initVideoViewArea();
                callBuilder.setVideoViewArea(videoViewArea);
                recall();
            }
        }.start();
        recallTipsDialog.findViewById(R.id.btn_cancel_recall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recallTipsDialog.dismiss();
                cancelRecall();
            }
        });
    }

    private void cancelRecall() {
        // Stopping the timer first keeps onFinish from redialing after the user cancelled.
        countDownTimer.cancel();
        finishCurrentCall();
    }

    private void recall() {
        // Redials with the same builder, so the same number is called. A connect failure is
        // reported as a no-connectivity error, so it counts against the same redial limit in
        // onError.
        FaceLogger.d(TAG, "重呼第 " + recallCount + " 次");
        try {
            connection = device.connect(callBuilder.build(), this);
        } catch (FaceException e) {
            e.printStackTrace();
            onError(null, FaceClient.ErrorCodes.ERROR_DEVICE_NO_CONNECTIVITY, FaceClient.errorText(FaceClient.ErrorCodes.ERROR_DEVICE_NO_CONNECTIVITY));
        }
    }

    private void finishCurrentCall() {
        // Stops the timer at once, then waits 800 ms on a background thread before finishing on
        // the UI thread, so the wait never blocks the main thread.
        chronometerCall.stop();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }).start();
    }

}
