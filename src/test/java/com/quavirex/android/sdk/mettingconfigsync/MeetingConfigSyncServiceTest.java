package com.quavirex.android.sdk.mettingconfigsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.quavirex.android.sdk.bean.DeviceNetConfig;
import com.quavirex.android.sdk.bean.mqttdto.DeviceAVConfig;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's config sync (token, device config, MQTT commands) against the backend stand-in
 * and an MQTT broker (moquette) on loopback that accepts only the device's own credentials.
 */
public class MeetingConfigSyncServiceTest extends AppTestBase {
    private static final String USER = "device";
    private static final String PASSWORD = "mqtt-secret";
    private Server broker;
    private String brokerUrl;
    private ServiceController<MeetingConfigSyncService> controller;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private volatile DeviceNetConfig netConfig;

    @Before
    public void startBroker() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Properties props = new Properties();
        props.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        props.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(port));
        props.setProperty(IConfig.WEB_SOCKET_PORT_PROPERTY_NAME, "disabled");
        props.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "false");
        props.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        props.setProperty(IConfig.DATA_PATH_PROPERTY_NAME, Files.createTempDirectory("moquette").toString());
        props.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(props), Collections.emptyList(), null,
                (clientId, user, password) -> USER.equals(user) && password != null
                        && PASSWORD.equals(new String(password, StandardCharsets.UTF_8)), null);
        brokerUrl = "tcp://127.0.0.1:" + port;
        controller = Robolectric.buildService(MeetingConfigSyncService.class).create();
    }

    @After
    public void stopBroker() {
        controller.destroy();
        broker.stopServer();
    }

    private MeetingConfigSyncService start() {
        Application app = RuntimeEnvironment.getApplication();
        String base = app.getString(R.string.base_url);
        MeetingConfigSyncService service = controller.get();
        service.addObserver(new MeetingConfigSyncObserver() {
            @Override public void onCreateMeeting() { events.add("onCreateMeeting"); }
            @Override public void onMeetingServiceError(String errorMsg) { events.add("error " + errorMsg); }
            @Override public void onQuitMeeting() { events.add("onQuitMeeting"); }
            @Override public void onRefreshTenantSetting(String tenantId, DeviceAVConfig c) { events.add("onRefreshTenantSetting " + (c != null)); }
            @Override public void onRefreshMeeting(String meetingId) { events.add("onRefreshMeeting"); }
            @Override public void onRefreshSetting(String roomId, DeviceAVConfig c) { events.add("onRefreshSetting " + (c != null)); }
            @Override public void onRefreshApp() { events.add("onRefreshApp"); }
            @Override public void onRestartApp() { events.add("onRestartApp"); }
            @Override public void onStopApp() { events.add("onStopApp"); }
            @Override public void onDeviceInitialNetConfigReceived(DeviceNetConfig c) { netConfig = c; }
        });
        service.initialize(new MqttServerConfig(base + "/fcm/client/token", base + "/fcm/client/devConfig",
                brokerUrl, USER, PASSWORD));
        return service;
    }

    @Test
    public void deviceConfigThenMqttCommandsReachObservers() throws Exception {
        start();
        waitFor(() -> netConfig != null || !events.isEmpty());
        assertEquals("[]", events.toString());
        String topic = netConfig.getTopicResponse().getDeviceTopic();
        assertTrue(topic, topic.startsWith("fcm/device/"));
        assertEquals(31, netConfig.getTenantId());
        assertTrue(broker.listConnectedClients().iterator().next().getClientID().endsWith(" " + netConfig.getDeviceId()));

        MqttClient admin = new MqttClient(brokerUrl, "admin", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(USER);
        options.setPassword(PASSWORD.toCharArray());
        admin.connect(options);
        String[] messages = {"{\"action\":2001,\"data\":{\"subYoungTopic\":\"fcm/young/new\"}}",
                "{\"action\":2000,\"data\":{\"refreshSetting\":{}}}", "{\"action\":2001}", "{\"action\":2002}",
                "{\"action\":2003,\"data\":{\"refreshApp\":{}}}", "{\"action\":2004}", "{\"action\":2005}",
                "{\"action\":2006}", "{\"action\":2007}", "{\"action\":2008}", "{\"action\":2009}"};
        for (String m : messages) {
            admin.publish(topic, m.getBytes(StandardCharsets.UTF_8), 0, false);
        }
        admin.publish(netConfig.getTopicResponse().getTenantTopic(), "{\"action\":2004}".getBytes(StandardCharsets.UTF_8), 0, false);
        waitFor(() -> events.size() >= 9);
        admin.publish("fcm/young/new", "{\"action\":2004}".getBytes(StandardCharsets.UTF_8), 0, false);
        waitFor(() -> events.size() >= 10);
        admin.disconnect();
        assertEquals("[onRefreshSetting true, onRefreshMeeting, onRefreshTenantSetting true, onRefreshApp, "
                + "onRestartApp, onStopApp, onCreateMeeting, onQuitMeeting, onRefreshApp, onRefreshApp]", events.toString());
    }

    @Test
    public void missingAppIdOrRefusedTokenIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putInt("appSecret", 1);
        start();
        waitFor(() -> !events.isEmpty());
        assertTrue(events.toString(), events.get(0).startsWith("error "));
        assertNull(netConfig);

        events.clear();
        meta.remove("appId");
        controller.destroy();
        controller = Robolectric.buildService(MeetingConfigSyncService.class).create();
        start();
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).contains("appId and appSecret"));
    }
}
