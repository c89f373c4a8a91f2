package com.velroria.gftsmk.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.usb.UsbManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavirex.android.sdk.api.IFaceConnection;
import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.util.VideoViewArea;
import com.velroria.gftsmk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/** Controls, redial, HUD, resume and USB cameras during a call. */
public class InCallTest extends VideoCallTestBase {

    private static VideoViewArea videoArea(CallActivity call) {
        return (VideoViewArea) ((FrameLayout) call.findViewById(R.id.layout_video_view_area_frame)).getChildAt(0);
    }

    @Test
    public void inCallControls() {
        dialPad();
        service.onCallArrivedEvent("job-1", "\"张三\" <sip:1002@127.0.0.1>", "v=0", null);
        CallActivity call = Robolectric.buildActivity(CallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // remote audio only once connected
        call.findViewById(R.id.iv_volume_mute).performClick();
        assertEquals("音频流未接入，操作失败", ShadowToast.getTextOfLatestToast());
        call.findViewById(R.id.rl_accept).performClick();
        IFaceConnection connection = service.getLiveConnection();

        call.findViewById(R.id.iv_microphone_mute).performClick();
        assertTrue(connection.isLocalAudioMuted());
        assertTrue(call.findViewById(R.id.iv_microphone_mute).isSelected());
        call.findViewById(R.id.iv_volume_mute).performClick();
        assertTrue(connection.isRemoteAudioMuted());
        assertTrue(call.findViewById(R.id.iv_volume_mute).isSelected());

        call.findViewById(R.id.iv_numpad).performClick();
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_dtmf_numpad).getVisibility());
        ShadowLog.clear();
        call.findViewById(R.id.tv_dtmf_5).performClick();
        call.findViewById(R.id.tv_dtmf_pound).performClick();
        assertEquals(2, ShadowLog.getLogsForTag("CallActivity").stream().filter(l -> l.msg.startsWith("onDigitSent")).count());

        VideoViewArea area = videoArea(call);
        View local = area.getLocalView();
        call.findViewById(R.id.iv_little_window_hide).performClick();
        assertTrue(connection.isLocalVideoHided());
        assertEquals(View.INVISIBLE, local.getVisibility());
        assertEquals(View.INVISIBLE, call.findViewById(R.id.iv_switch_camera).getVisibility());
        call.findViewById(R.id.iv_little_window_hide).performClick();
        assertEquals(View.VISIBLE, local.getVisibility());
        call.findViewById(R.id.iv_video_camera_close).performClick();
        assertTrue(connection.isLocalVideoClosed());
        assertEquals(View.INVISIBLE, local.getVisibility());
        call.findViewById(R.id.iv_switch_camera).performClick();

        assertFalse(area.localViewLayout.isPercent());
        call.findViewById(R.id.iv_switch_video).performClick();
        assertTrue(area.localViewLayout.isPercent());
        assertFalse(area.remoteViewLayout.isPercent());

        // float window: first the overlay permission, then the overlay, whose tap brings the call back
        call.findViewById(R.id.iv_float).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(call).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        call.findViewById(R.id.iv_float).performClick();
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = wm.getViews();
        View overlay = views.get(views.size() - 1);
        overlay.performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(IFaceService.ACTION_RESUME_CALL, back.getAction());
        assertEquals(CallActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void noConnectivityRedialsTwiceThenEnds() {
        MainCallActivity pad = dialPad();
        networkDown();
        CallActivity call = dial(pad, "1001");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("网络异常", ((TextView) first.findViewById(R.id.tv_count_down_time)).getText().toString());
        assertEquals(IFaceService.FaceServiceState.READY, service.getState());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(first.isShowing());
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertFalse(call.isFinishing());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(second.isShowing());
        assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
        waitFor(call::isFinishing);

        // cancelling the countdown ends the call at once
        CallActivity cancelled = dial(Robolectric.buildActivity(MainCallActivity.class).setup().get(), "1001");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel_recall).performClick();
        waitFor(cancelled::isFinishing);
    }

    @Test
    public void hudShowsStatsAndBackRemovesIt() {
        CallActivity call = dial(dialPad(), "1001");
        TextView number = call.findViewById(R.id.tv_remote_number);
        number.performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HudFragment hud = (HudFragment) call.getSupportFragmentManager().findFragmentById(R.id.fl_hud_container);
        assertNotNull(hud);
        String stats = ((TextView) hud.getView().findViewById(R.id.tv_hud_stats)).getText().toString();
        assertTrue(stats, stats.contains("googCodecName: H264"));
        assertTrue(stats, stats.contains("googTargetEncBitrate: 1024"));

        number.performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(call.getSupportFragmentManager().findFragmentById(R.id.fl_hud_container));

        number.performLongClick();
        call.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(call.getSupportFragmentManager().findFragmentById(R.id.fl_hud_container));
        assertFalse(call.isFinishing());
        assertNotNull(service.getLiveConnection());
    }

    @Test
    public void resumedCallShowsBothVideoViews() {
        CallActivity call = dial(dialPad(), "1001");
        call.findViewById(R.id.iv_little_window_hide).performClick();
        VideoViewArea area = videoArea(call);
        assertEquals(View.INVISIBLE, area.getLocalView().getVisibility());
        callController.pause().stop();
        assertEquals(IFaceService.ACTION_RESUME_CALL, call.getIntent().getAction());
        callController.restart().start().resume();
        assertEquals(View.VISIBLE, area.getLocalView().getVisibility());
        assertEquals(View.VISIBLE, area.getRemoteView().getVisibility());
    }

    @Test
    public void usbCameraDetachAndAttach() {
        CallActivity call = dial(dialPad(), "1001");
        View local = videoArea(call).getLocalView();
        ShadowCamera.clearCameraInfo();
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, local.getVisibility());
        assertNotNull(service.getLiveConnection());

        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, local.getVisibility());

        // on the SE818 losing the last camera also hangs up
        ShadowCamera.clearCameraInfo();
        ShadowBuild.setModel("SE818");
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(service.getLiveConnection());
        assertEquals(IFaceService.FaceServiceState.READY, service.getState());
        assertTrue(call.isFinishing());
    }
}
