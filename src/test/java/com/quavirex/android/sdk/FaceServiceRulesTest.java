package com.quavirex.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;

import com.quavirex.android.sdk.api.Config;
import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.util.FaceException;
import com.velroria.gftsmk.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The SDK's rules: login and call parameters, call numbers, Config precedence, cached login. */
public class FaceServiceRulesTest extends AppTestBase {
    private Application app;
    private FaceService service;

    @Before
    public void service() {
        app = RuntimeEnvironment.getApplication();
        Config.getInstance().initConfig("Config.json", app);
        service = Robolectric.buildService(BindFaceService.class).create().get();
    }

    private HashMap<String, Object> account() {
        return new Config.AccountBuilder().setNumber("1017").setDisplayName("1017").setPassword("pw")
                .setCallIntent(new Intent("call")).build();
    }

    private void login() {
        service.initialize(app, account());
        waitFor(() -> service.getState() == IFaceService.FaceServiceState.READY);
    }

    private void assertConnectRefused(HashMap<String, Object> params, FaceClient.ErrorCodes code) {
        try {
            service.connect(params, null);
            fail("connect accepted " + params);
        } catch (FaceException e) {
            assertEquals(code, e.errorCode);
        }
    }

    @Test
    public void incompleteLoginOrCallParametersAreRejected() {
        for (String key : new String[]{"pref_sip_user", "signalingDomain", "incoming-call-intent"}) {
            HashMap<String, Object> params = account();
            params.remove(key);
            service.initialize(app, params);
            waitFor(() -> true);
            assertFalse(key, service.isServiceInitialized());
            assertEquals(IFaceService.FaceServiceState.OFFLINE, service.getState());
        }
        assertConnectRefused(new Config.CallBuilder().setCallNumber("1001").build(), FaceClient.ErrorCodes.ERROR_CONNECTION_DEVICE_NOT_READY);
        login();
        assertConnectRefused(new HashMap<>(), FaceClient.ErrorCodes.ERROR_CONNECTION_PEER_MISSING);
        assertEquals(IFaceService.FaceServiceState.READY, service.getState());
    }

    @Test
    public void callNumbersBecomeSipUris() {
        assertEquals("sip:1001@127.0.0.1", new Config.CallBuilder().setCallNumber("1001").build().get("username"));
        assertFalse(Config.getInstance().isCallIp());
        assertEquals("sip:1001@10.0.0.5", new Config.CallBuilder().setCallNumber("1001@10.0.0.5").build().get("username"));
        assertTrue(Config.getInstance().isCallIp());
        assertEquals("10.0.0.5", Config.callIpStr);
        Config.getInstance().clear();
        assertEquals("sip:9999@192.168.1.2:5060", new Config.CallBuilder().setCallNumber("192.168.1.2:5060").build().get("username"));
        assertTrue(Config.getInstance().isCallIp());
    }

    @Test
    public void savedSettingsOverrideTheFileWhichOverridesDefaults() {
        Config config = Config.getInstance();
        assertEquals("127.0.0.1", config.getDomain());      // file
        assertEquals(30, config.getPreferredVideoFrameRate()); // default
        // no candidateTimeout in the file: its own default, not the media timeout
        assertEquals(3, config.getCandidateTimeout());
        assertEquals(5, config.getCallMediaTimeout());
        config.setDomain("10.1.1.1");
        config.setCandidateTimeout(9);
        Config.getInstance().initConfig("Config.json", app);
        assertEquals("10.1.1.1", config.getDomain());
        assertEquals(9, config.getCandidateTimeout());
    }

    @Test
    public void cachedLoginIsReusedUntilLogout() {
        assertFalse(service.reInitialize(app));
        login();
        service.onRegisteringEvent("test"); // registration lost: OFFLINE
        assertTrue(service.reInitialize(app));
        waitFor(() -> service.getState() == IFaceService.FaceServiceState.READY);
        assertEquals("1017", service.getUsername());

        service.logout();
        assertEquals(IFaceService.FaceServiceState.RELEASING, service.getState());
        waitFor(() -> service.getState() == IFaceService.FaceServiceState.OFFLINE);
        assertEquals("", service.getUsername());
        assertFalse(service.reInitialize(app));
    }
}
