/*
 * Activity that binds to two services when it is created: the face RTC service uses the activity
 * itself as the ServiceConnection, and the meeting config sync service uses a separate anonymous
 * connection. Their handles are kept in protected fields for subclasses. When the RTC binder
 * arrives, the activity registers itself as a state observer and sets serviceBound; onDestroy and
 * closeFaceRTCService undo both the binding and the observer. closeFaceRTCService also shows a
 * non-cancelable dialog and, from a background thread, polls the running services until the RTC
 * service is gone, then dismisses the dialog on the UI thread.
 */
package com.quavirex.android.sdk.api;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quavirex.android.sdk.BindFaceService;
import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceService;
import com.quavirex.android.sdk.FaceStateObserver;
import com.quavirex.android.sdk.bean.DeviceNetConfig;
import com.quavirex.android.sdk.bean.mqttdto.DeviceAVConfig;
import com.quavirex.android.sdk.mettingconfigsync.MeetingConfigSyncObserver;
import com.quavirex.android.sdk.mettingconfigsync.MeetingConfigSyncService;
import com.quavirex.android.sdk.util.FaceLogger;

import java.util.ArrayList;

public class FaceActivity extends AppCompatActivity implements FaceStateObserver, ServiceConnection, MeetingConfigSyncObserver {

    private static final String TAG = "DEV_FaceActivity";

    private AlertDialog forceLogoutDialog;

    /**
     * Set only after the RTC binder arrives, and cleared on disconnect, in onDestroy and in
     * closeFaceRTCService. Both unbind paths check it first, so that connection is not unbound
     * twice.
     */
    protected boolean serviceBound = false;

    /**
     * Null until onServiceConnected runs, and set back to null by closeFaceRTCService; subclasses
     * must check it before use.
     */
    protected FaceService device;

    /**
     * Filled only when the sync binder arrives, and never cleared in this class, not even on
     * disconnect.
     */
    protected MeetingConfigSyncService meetingConfigSyncService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both binds are asynchronous, so device and meetingConfigSyncService stay null until the
        // matching onServiceConnected callback runs.
        bindFaceRtcService();
        bindConfigSyncService();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FaceLogger.i(TAG, "onStart()");
    }


    protected void bindFaceRtcService() {
        Intent intent = new Intent(this, BindFaceService.class);
        // BIND_AUTO_CREATE creates the service if needed. The returned flag only says whether the
        // bind request was accepted, and it is just logged.
        boolean isBind = bindService(intent, this, Context.BIND_AUTO_CREATE);
        FaceLogger.e(TAG," bindFaceRtcService："+isBind);
    }

    private void bindConfigSyncService() {
        Intent intent = new Intent(this, MeetingConfigSyncService.class);
        boolean isBind = bindService(intent, meetingConfigSyncServiceConnection, Context.BIND_AUTO_CREATE);
        FaceLogger.e(TAG," bindConfigSyncService："+isBind);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the RTC service only while it is still bound, since closeFaceRTCService may
        // already have unbound it.
        if (serviceBound) {
            unbindService(this);
            serviceBound = false;
        }
        // Detaches the observer so the service stops calling onFaceStateChanged on a destroyed
        // activity.
        if (this.device != null) {
            this.device.removeObserver(this);
        }
        // The forced-logout dialog's window goes with the activity; the polling thread's later
        // dismiss then does nothing.
        if (forceLogoutDialog != null) {
            forceLogoutDialog.dismiss();
        }
        unbindService(meetingConfigSyncServiceConnection);
    }


    /**
     * A separate connection object, so the sync service's binder arrives here rather than at the
     * activity's own onServiceConnected, which handles the RTC binder.
     */
    private ServiceConnection meetingConfigSyncServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FaceLogger.i(TAG, "configSyncServiceConnection onServiceConnected");
            // The cast assumes the binder comes from MeetingConfigSyncService in this process.
            MeetingConfigSyncService.ConfigSyncBinder configSyncBinder = (MeetingConfigSyncService.ConfigSyncBinder) service;
            meetingConfigSyncService = configSyncBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FaceLogger.i(TAG, "configSyncServiceConnection onServiceDisconnected");
        }

    };

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        FaceLogger.i(TAG, "FaceService onServiceConnected");
        BindFaceService.FaceServiceBinder binder = (BindFaceService.FaceServiceBinder) service;
        device = binder.getService();
        // From here on, state changes in the service reach this activity through
        // onFaceStateChanged.
        device.addObserver(this);
        serviceBound = true;

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        FaceLogger.i(TAG, "FaceService onServiceDisconnected");
        // Only the flag is cleared here; device keeps its last reference, and the observer stays
        // registered.
        serviceBound = false;
    }

    @Override
    public void onFaceStateChanged(IFaceService.FaceServiceState state, FaceClient.ErrorCodes code) {
        FaceLogger.e("devuser", "onFaceStateChanged: " + state.name() + code.toString());
    }

    /**
     * Runs only when no forced-logout dialog is showing and the RTC service is bound; otherwise it
     * shows a toast. The steps run in a fixed order: report OFFLINE locally, unbind, clear Config,
     * detach the observer, show the blocking dialog, drop device, then wait in the background.
     */
    protected void closeFaceRTCService() {
        if (null == forceLogoutDialog && serviceBound) {
            onFaceStateChanged(IFaceService.FaceServiceState.OFFLINE, FaceClient.ErrorCodes.ERROR_DEVICE_IS_RELEASING);
            unbindService(FaceActivity.this);
            serviceBound = false;
            Config.getInstance().clear();
            if (device != null) {
                device.removeObserver(FaceActivity.this);
            }
            forceLogoutDialog = new AlertDialog.Builder(this)
                    .setTitle("强制退出")
                    .setMessage("退出中...")
                    .setCancelable(false)
                    .create();
            forceLogoutDialog.show();
            device = null;
            // 等待服务真正停止后再关闭对话框
            new Thread(() -> {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                while (isServiceRunning(FaceActivity.this, BindFaceService.class.getName())) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The dialog must be dismissed on the UI thread. Setting forceLogoutDialog back to
                // null lets a later closeFaceRTCService call pass its check again.
                runOnUiThread(() -> {
                    forceLogoutDialog.dismiss();
                    forceLogoutDialog = null;
                });
            }).start();


        } else {
            Toast.makeText(FaceActivity.this, "Context error, cannot logout forcibly.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matches the fully qualified class name against at most 30 running services reported by
     * ActivityManager. An empty or null name returns false without a lookup.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        if (TextUtils.isEmpty(serviceName))
            return false;
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> info = (ArrayList<ActivityManager.RunningServiceInfo>) am
                .getRunningServices(30);
        for (int i = 0; i < info.size(); i++) {
            if (info.get(i).service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The meeting config sync callbacks below are empty defaults; subclasses override the ones
     * they need.
     */
    @Override
    public void onCreateMeeting() {

    }

    @Override
    public void onMeetingServiceError(String errorMsg) {

    }

    @Override
    public void onQuitMeeting() {

    }

    @Override
    public void onRefreshTenantSetting(String tenantId, DeviceAVConfig tenantConfig) {

    }

    @Override
    public void onRefreshMeeting(String meetingId) {

    }

    @Override
    public void onRefreshSetting(String roomId, DeviceAVConfig roomConfig) {

    }

    @Override
    public void onRefreshApp() {

    }

    @Override
    public void onRestartApp() {
    }

    @Override
    public void onStopApp() {

    }

    @Override
    public void onDeviceInitialNetConfigReceived(DeviceNetConfig deviceNetConfig) {

    }

}
