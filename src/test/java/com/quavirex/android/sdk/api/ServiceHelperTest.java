package com.quavirex.android.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceConnectionListener;
import com.quavirex.android.sdk.FaceServiceBroadcastReceiver;
import com.quavirex.android.sdk.RegularFaceService;
import com.velroria.gftsmk.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.StatsReport;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's ServiceHelper entry, without the app's screens. */
public class ServiceHelperTest extends AppTestBase {

    @Test
    public void startedServiceIsAnnouncedThenLogsInAndCalls() {
        Application app = RuntimeEnvironment.getApplication();
        boolean[] announced = {false};
        app.registerReceiver(new FaceServiceBroadcastReceiver(() -> announced[0] = true),
                new IntentFilter(FaceServiceBroadcastReceiver.BROADCAST_FACESERVICE_CONNECTED));
        ServiceHelper helper = ServiceHelper.getInstance();
        helper.initService(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegularFaceService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(RegularFaceService.class, started).create().startCommand(0, 1);
        waitFor(() -> announced[0]);

        Config.getInstance().initConfig("Config.json", app);
        helper.initialize(app, new Config.AccountBuilder().setNumber("1018").setDisplayName("1018")
                .setPassword("pw").setCallIntent(new Intent("call")).build());
        waitFor(() -> helper.getState() == IFaceService.FaceServiceState.READY);
        assertEquals("1018", helper.getUsername());

        List<String> events = new CopyOnWriteArrayList<>();
        IFaceConnection connection = helper.connect(new Config.CallBuilder().setCallNumber("1001").build(),
                new FaceConnectionListener() {
                    @Override public void onConnecting(IFaceConnection c) { events.add("connecting"); }
                    @Override public void onConnected(IFaceConnection c, HashMap<String, String> h) { events.add("connected"); }
                    @Override public void onCancelled(IFaceConnection c) { events.add("cancelled"); }
                    @Override public void onDeclined(IFaceConnection c) { events.add("declined"); }
                    @Override public void onError(IFaceConnection c, FaceClient.ErrorCodes e, String m) { events.add("error " + e); }
                    @Override public void onLocalVideo(IFaceConnection c) { events.add("local"); }
                    @Override public void onRemoteVideo(IFaceConnection c) { events.add("remote"); }
                    @Override public void onDisconnected(IFaceConnection c) { events.add("disconnected"); }
                    @Override public void onMessageReceived(String m) { }
                    @Override public void onDigitSent(IFaceConnection c, int d, String s) { }
                    @Override public void onCallStatsReport(StatsReport[] r) { }
                });
        waitFor(() -> events.contains("remote"));
        assertEquals(IFaceService.FaceServiceState.BUSY, helper.getState());
        assertEquals("sip:1001@127.0.0.1", connection.getIncomingUserInfo());
        connection.hangup();
        assertEquals("[connecting, connected, local, remote, disconnected]", events.toString());
        assertEquals(IFaceService.FaceServiceState.READY, helper.getState());
    }
}
