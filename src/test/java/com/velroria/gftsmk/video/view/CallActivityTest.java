package com.velroria.gftsmk.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.quavirex.android.sdk.api.IFaceConnection;
import com.quavirex.android.sdk.api.IFaceService;
import com.velroria.gftsmk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Outgoing and incoming calls on the call screen. */
public class CallActivityTest extends VideoCallTestBase {

    @Test
    public void outgoingCallConnectsAndHangsUp() {
        CallActivity call = dial(dialPad(), "1001");
        IFaceConnection connection = service.getLiveConnection();
        assertNotNull(connection);
        assertEquals("sip:1001@127.0.0.1", connection.getIncomingUserInfo());
        assertEquals(IFaceService.FaceServiceState.BUSY, service.getState());
        assertEquals("1001", ((TextView) call.findViewById(R.id.tv_remote_number)).getText().toString());
        assertNotNull(call.findViewById(R.id.iv_little_window_hide));

        call.findViewById(R.id.iv_hangup).performClick();
        assertTrue(call.isFinishing());
        assertNull(service.getLiveConnection());
        assertEquals(IFaceService.FaceServiceState.READY, service.getState());

        // back hangs up too
        CallActivity again = dial(Robolectric.buildActivity(MainCallActivity.class).setup().get(), "1002");
        assertNotNull(service.getLiveConnection());
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(IFaceService.FaceServiceState.READY, service.getState());
    }

    @Test
    public void outgoingCallClosesWhenNotRegisteredOrDenied() {
        MainCallActivity pad = dialPad();
        Intent outgoing = new Intent(app, CallActivity.class).setAction(IFaceService.ACTION_OUTGOING_CALL).putExtra("number", "1001");
        // the microphone allowed but the camera refused: no call
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        CallActivity half = Robolectric.buildActivity(CallActivity.class, outgoing).setup().get();
        waitFor(() -> shadowOf(half).getLastRequestedPermission() != null);
        half.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(half.isFinishing());
        assertNull(service.getLiveConnection());

        grantCallPermissions();
        service.onRegisteringEvent("test");
        CallActivity notRegistered = Robolectric.buildActivity(CallActivity.class, outgoing).setup().get();
        waitFor(notRegistered::isFinishing);
        assertNull(service.getLiveConnection());

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        CallActivity denied = Robolectric.buildActivity(CallActivity.class, outgoing).setup().get();
        waitFor(() -> shadowOf(denied).getLastRequestedPermission() != null);
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        assertNull(service.getLiveConnection());
    }

    /** An INVITE as the signaling client reports it. */
    private void invite(String jobId, String name, String user) {
        service.onCallArrivedEvent(jobId, "\"" + name + "\" <sip:" + user + "@127.0.0.1>", "v=0", null);
    }

    @Test
    public void incomingCallRingsAndIsAcceptedOrRejected() {
        dialPad();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        invite("job-1", "张三", "1002");
        assertEquals(IFaceService.FaceServiceState.BUSY, service.getState());
        assertEquals(AudioManager.MODE_RINGTONE, audio.getMode());
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(IFaceService.ACTION_INCOMING_CALL, ring.getAction());
        CallActivity call = Robolectric.buildActivity(CallActivity.class, ring).setup().get();
        waitFor(() -> call.findViewById(R.id.rl_incoming).getVisibility() == View.VISIBLE);
        assertEquals("张三", ((TextView) call.findViewById(R.id.tv_remote_display_name)).getText().toString());
        assertEquals("1002", ((TextView) call.findViewById(R.id.tv_incoming_remote_number)).getText().toString());

        call.findViewById(R.id.rl_accept).performClick();
        assertNotNull(service.getLiveConnection());
        assertEquals(View.GONE, call.findViewById(R.id.rl_incoming).getVisibility());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());

        // a second INVITE while busy: rejected, no ringing, no screen
        invite("job-2", "李四", "1003");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertEquals(IFaceService.FaceServiceState.BUSY, service.getState());
        call.findViewById(R.id.iv_hangup).performClick();
        assertEquals(IFaceService.FaceServiceState.READY, service.getState());

        invite("job-3", "王五", "1004");
        CallActivity rejected = Robolectric.buildActivity(CallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> rejected.findViewById(R.id.rl_incoming).getVisibility() == View.VISIBLE);
        rejected.findViewById(R.id.rl_reject).performClick();
        assertTrue(rejected.isFinishing());
        assertEquals(IFaceService.FaceServiceState.READY, service.getState());
        assertNull(service.getPendingConnection());
    }
}
