/*
 * Bound service that fetches this device's network configuration over HTTP, then listens on MQTT
 * for pushed commands and dispatches them to registered observers. A client binds, gets the
 * instance from ConfigSyncBinder, adds observers and calls initialize. initialize runs the config
 * request, the MQTT connect and the topic subscriptions on one background thread, then hands the
 * DeviceNetConfig to observers. MqttManager calls back into this class on its own threads, and
 * observer callbacks from those paths are posted through mainThreadHandler to run on the main
 * thread. onDestroy clears the observers and releases the shared MqttManager.
 */
package com.quavirex.android.sdk.mettingconfigsync;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavirex.android.sdk.R;
import com.quavirex.android.sdk.bean.ClientInfo;
import com.quavirex.android.sdk.bean.DeviceNetConfig;
import com.quavirex.android.sdk.bean.MetaDataInfo;
import com.quavirex.android.sdk.bean.ResponseData;
import com.quavirex.android.sdk.bean.mqttdto.DeviceAVConfig;
import com.quavirex.android.sdk.bean.mqttdto.MQTTAction;
import com.quavirex.android.sdk.bean.mqttdto.MQTTMessage;
import com.quavirex.android.sdk.util.DeviceInfoUtil;
import com.quavirex.android.sdk.util.FaceLogger;
import com.quavirex.android.sdk.util.HttpUtils;
import com.quavirex.android.sdk.util.MetaDataUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * @Description 会议配置同步服务：获取设备配置，并通过MQTT接收下发的指令分发给观察者
 */
public class MeetingConfigSyncService extends Service implements MqttManager.MessageCallback, MeetingConfigSyncObservable {
    private static final String TAG = "DEV_MeetingService";
    /**
     * Bound to the main looper in onCreate; observer callbacks raised from the worker thread or
     * from MQTT threads are posted through it.
     */
    private Handler mainThreadHandler;
    /**
     * One worker thread runs the blocking HTTP request, MQTT connect and subscriptions, keeping
     * network calls off the main thread, where Android forbids them.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Not synchronized: it is read on the main thread, so add and remove observers there and not
     * from inside a callback, or iteration can throw ConcurrentModificationException.
     */
    private ArrayList<MeetingConfigSyncObserver> observerList = new ArrayList<>();
    /**
     * Set only when an initialize task completes, from the connect result; connectionLost clears
     * it, which lets initialize run again.
     */
    private boolean isConnected = false;
    /**
     * True from the moment the background task is queued until it finishes or fails; volatile
     * because the worker thread clears it while initialize reads it on the caller's thread.
     */
    private volatile boolean isConnecting = false;
    /**
     * Package-visible and false by default; onMessage shows a status-bar notification for each
     * MQTT message only when this is true.
     */
    boolean notificationSwitch = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new ConfigSyncBinder();
    }

    public class ConfigSyncBinder extends Binder {
        public MeetingConfigSyncService getService() {
            return MeetingConfigSyncService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isConnected = false;
        // Created here, before any client can bind and call initialize, because every thread hop
        // in this class goes through this handler.
        mainThreadHandler = new Handler(getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing first means any callback still queued on the main handler loops over an empty
        // list.
        observerList.clear();
        // shutdown lets an already queued initialize task finish but accepts no new tasks.
        executor.shutdown();
        // Disconnects and closes the shared MQTT client and drops the MqttManager singleton.
        MqttManager.release();
    }

    /**
     * Needs onCreate to have run, since it relies on mainThreadHandler. When already connected or
     * while an initialization is pending, it only logs and returns. Errors found before the task
     * is queued reach observers on the caller's thread; later errors reach them on the main
     * thread.
     */
    public void initialize(MqttServerConfig config) {
        if (isConnected) {
            FaceLogger.e(TAG, "MeetingConfigSyncService \u5df2\u8fde\u63a5\uff0c\u4e0d\u8981\u91cd\u590d\u521d\u59cb\u5316");
            return;
        }
        if (isConnecting) {
            FaceLogger.e(TAG, "MeetingConfigSyncService \u6b63\u5728\u521d\u59cb\u5316\u4e2d\uff0c\u8bf7\u7a0d\u540e\u64cd\u4f5c");
            return;
        }

        MetaDataInfo metaDataInfo = MetaDataUtils.getMetaData(this);
        // The check runs before isConnecting is set, so a missing appId or appSecret leaves the
        // service free to retry.
        if (metaDataInfo == null || metaDataInfo.getAppId() == null || metaDataInfo.getAppSecret() == null) {
            notifyError("MeetingConfigSyncService->connectMqttService: The meta-data appId and appSecret in AndroidManifest.xml cannot be null");
            return;
        }
        //获取Token
        TokenInterceptor tokenInterceptor = new TokenInterceptor(getApplicationContext(), config.getTokenUrl());
        // Installed before the task is queued, because getRemoteDeviceConfig then reaches the HTTP
        // client through HttpUtils.getInstance().
        HttpUtils.init(tokenInterceptor);
        //获取设备信息
        isConnecting = true;
        executor.execute(() -> {
            try {
                // A null result or a missing topic response throws NullPointerException below, and
                // the catch turns it into an observer error.
                DeviceNetConfig deviceInfo = getRemoteDeviceConfig(getApplicationContext(), config.getConfigUrl());
                // If the connect fails, an error has already been posted. The three subscribe
                // calls then do nothing, because MqttManager.subscribe needs a connected client,
                // and observers still receive the config while isConnected stays false.
                boolean connected = connectToMqttServer(config.getMqttBrokerUrl(), config.getMqttUsername(), config.getMqttPassword(), deviceInfo.getDeviceId());
                String deviceTopic = deviceInfo.getTopicResponse().getDeviceTopic();
                String tenantTopic = deviceInfo.getTopicResponse().getTenantTopic();
                String yangTopic = deviceInfo.getTopicResponse().getYangTopic();
                // A null topic is skipped with a warning, so a response that lacks one of the
                // three topics still subscribes the others.
                subscribeMqttTopic(deviceTopic);
                subscribeMqttTopic(tenantTopic);
                subscribeMqttTopic(yangTopic);
                FaceLogger.e(TAG, "\u4e3b\u9898\u8ba2\u9605\u6210\u529f deviceTopic:" + deviceTopic + " tenantTopic:" + tenantTopic + " yangTopic:" + yangTopic);
                isConnecting = false;
                isConnected = connected;
                // Posted to the main thread, so observers run after the subscriptions have been
                // requested.
                notifyNetConfigReceived(deviceInfo);
            } catch (Exception e) {
                // Cleared so a later initialize call can retry; isConnected keeps its previous
                // value.
                isConnecting = false;
                mainThreadHandler.post(() -> notifyError(e.toString()));
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts a single runnable that iterates observerList on the main thread.
     */
    private void notifyNetConfigReceived(DeviceNetConfig deviceInfo) {
        mainThreadHandler.post(() -> {
            for (MeetingConfigSyncObserver obsrever : observerList) {
                obsrever.onDeviceInitialNetConfigReceived(deviceInfo);
            }
        });
    }

    /**
     * Posts the ClientInfo JSON synchronously and unwraps ResponseData.getData(). An unparseable
     * body makes Gson throw, and an empty body makes fromJson return null so getData() throws;
     * both end in the initialize catch.
     */
    private DeviceNetConfig getRemoteDeviceConfig(Context context, String getInfoUrl) throws Exception {
        Request deviceInfoRequest = createGetDeviceInfoRequest(getInfoUrl, context);
        ResponseBody deviceInfoBody = HttpUtils.getInstance().doPostSync(deviceInfoRequest);
        // The anonymous TypeToken keeps the generic argument, so data is built as DeviceNetConfig
        // rather than as a map.
        ResponseData<DeviceNetConfig> deviceInfoResponseData = new Gson().fromJson(deviceInfoBody.string(), new TypeToken<ResponseData<DeviceNetConfig>>() {
        }.getType());
        return deviceInfoResponseData.getData();
    }

    /**
     * Blocks the worker thread until MqttManager connects or fails, and registers this service as
     * the message callback.
     */
    private boolean connectToMqttServer(String host, String userName, String pwd, String deviceId) {
        // The client id carries the device id, so devices on the same broker do not displace each
        // other.
        boolean result = MqttManager.getInstance().createConnect(host, userName, pwd, "reconfiguration v1.1.2(1) " + deviceId, this);
        if (result) {
            toast("Connected to Mqtt Server");
        } else {
            toast("Connect to Mqtt Server Failed ");
            // Reported in addition to the toast, and posted so that observers hear of it on the
            // main thread.
            mainThreadHandler.post(() -> notifyError("Connect to Mqtt Server Failed "));
        }
        return result;
    }

    /**
     * Calls observers directly on the current thread; callers that run off the main thread wrap it
     * in mainThreadHandler.post.
     */
    private void notifyError(String msg) {
        FaceLogger.e(TAG, msg);
        for (MeetingConfigSyncObserver obsrever : observerList) {
            obsrever.onMeetingServiceError(msg);
        }
    }

    /**
     * MqttManager.doConnect also reports connect failures here, but connectToMqttServer already
     * acts on the false return value, so nothing is done.
     */
    @Override
    public void onConnectError(String msg) {
    }

    @Override
    public void connectionLost(Throwable cause) {
        // The client is kept, so MqttManager's automatic reconnect (clean session off) restores the
        // connection and its subscriptions.
        isConnected = false;
        mainThreadHandler.post(() -> notifyError("MQTT connection lost: " + cause));
    }

    /**
     * Called on the MQTT client's thread. The whole body is posted to the main thread, so
     * observers and the notification run there and do not hold up the MQTT thread.
     */
    @Override
    public void messageArrived(String topic, MQTTMessage mqttMessage, String json) {
        mainThreadHandler.post(() -> {
            // 通知栏展示收到的消息
            String formatMessage = topic + "->" + mqttMessage;
            // Runs before the action is parsed, so when notificationSwitch is on every message is
            // shown, even one that is later dropped.
            onMessage(formatMessage);

            // 按指令分发给观察者
            MQTTAction messageAction;
            try {
                // valueOf needs the exact constant name. An unknown or differently cased action
                // throws IllegalArgumentException, a null action throws NullPointerException, and
                // both cases drop the message.
                messageAction = MQTTAction.valueOf(mqttMessage.getAction());
            } catch (IllegalArgumentException | NullPointerException e) {
                messageAction = null;
            }
            if (messageAction == null) {
                FaceLogger.e(TAG, "MQTTMessage action cannot be null and must be in MQTTAction.java");
                // Returning from the runnable also skips the debug log at the end.
                return;
            }
            switch (messageAction) {
                case SUBSCRIBE_NEW_TOPIC:
                    // The new topic is named in the payload's data (subYoungTopic).
                    MQTTMessage<String> topicMessage = new Gson().<MQTTMessage<String>>fromJson(json, new TypeToken<MQTTMessage<String>>() {
                    }.getType());
                    // The topic is subscribed at QoS 0 alongside the existing ones; a missing data
                    // object gives a null topic, which subscribeMqttTopic only logs.
                    subscribeMqttTopic(topicMessage.getData() == null ? null : topicMessage.getData().getRefreshApp());
                    break;
                case REFRESH_MEETING:
                    for (MeetingConfigSyncObserver observer :
                            observerList) {
                        // The raw message JSON is passed as the content.
                        observer.onRefreshMeeting(json);
                    }
                    break;
                case REFRESH_TENANT_SETTING:
                    // mqttMessage was parsed with the raw MQTTMessage class, so its data is
                    // untyped; the raw JSON is parsed again with this token to get a
                    // DeviceAVConfig.
                    Type tenantSettingResult = new TypeToken<MQTTMessage<DeviceAVConfig>>() {
                    }.getType();
                    MQTTMessage<DeviceAVConfig> tenantMessage = new Gson().<MQTTMessage<DeviceAVConfig>>fromJson(json, tenantSettingResult);
                    // The message is null when the JSON is empty and data is null when the payload
                    // has no data field; either way the message is dropped before any observer is
                    // called.
                    if (tenantMessage == null || tenantMessage.getData() == null) {
                        FaceLogger.e(TAG, "MQTTMessage data cannot be null for " + messageAction);
                        return;
                    }
                    // Observers also receive the topic, so they can tell which subscription
                    // delivered the config.
                    DeviceAVConfig tenantConfig = tenantMessage.getData().getRefreshApp();
                    for (MeetingConfigSyncObserver observer :
                            observerList) {
                        observer.onRefreshTenantSetting(topic, tenantConfig);
                    }
                    break;
                case REFRESH_SETTING:
                    Type settingResult = new TypeToken<MQTTMessage<DeviceAVConfig>>() {
                    }.getType();
                    // Same two-step parse as the tenant case; only the observer method that gets
                    // called differs.
                    MQTTMessage<DeviceAVConfig> settingMessage = new Gson().<MQTTMessage<DeviceAVConfig>>fromJson(json, settingResult);
                    if (settingMessage == null || settingMessage.getData() == null) {
                        FaceLogger.e(TAG, "MQTTMessage data cannot be null for " + messageAction);
                        return;
                    }
                    DeviceAVConfig deviceConfig = settingMessage.getData().getRefreshApp();
                    for (MeetingConfigSyncObserver observer :
                            observerList) {
                        observer.onRefreshSetting(topic, deviceConfig);
                    }
                    break;
                case REFRESH_APP:
                    for (MeetingConfigSyncObserver observer :
                            observerList) {
                        observer.onRefreshApp();
                    }
                    break;
                case RESTART_APP:
                    for (MeetingConfigSyncObserver observer :
                            observerList) {
                        observer.onRestartApp();
                    }
                    break;
                case STOP_APP:
                    for (MeetingConfigSyncObserver observer :
                            observerList) {
                        observer.onStopApp();
                    }
                    break;
                case CREATE_MEETING:
                    for (MeetingConfigSyncObserver observer :
                            observerList) {
                        observer.onCreateMeeting();
                    }
                    break;
                case QUIT_MEETING:
                    for (MeetingConfigSyncObserver observer :
                            observerList) {
                        observer.onQuitMeeting();
                    }
                    break;
            }
            // Reached only for a recognised action whose case did not return early.
            Log.d(TAG, "messageArrived: " + messageAction.description);
        });
    }

    @Override
    public void deliveryComplete(MQTTMessage mqttMessage) {

    }

    @Override
    public void addObserver(MeetingConfigSyncObserver obsrever) {
        // Duplicates are kept: an observer added twice is called twice per event, and one
        // removeObserver call removes only its first occurrence.
        observerList.add(obsrever);
    }

    @Override
    public void removeObserver(MeetingConfigSyncObserver obsrever) {
        observerList.remove(obsrever);
    }

    @Override
    public void notifyObserver() {
        for (MeetingConfigSyncObserver obsrever : observerList) {

        }
    }

    /**
     * Every topic is subscribed at QoS 0, and the boolean result of MqttManager.subscribe is not
     * checked.
     */
    private void subscribeMqttTopic(String topic) {
        if (topic != null) {
            MqttManager.getInstance().subscribe(topic, 0);
        } else {
            Log.w(TAG, "subscribeTenantTopic: topic is null");
        }
    }

    /**
     * Works like subscribeMqttTopic: a null topic is logged and skipped.
     */
    private void unsubscribeMqttTopic(String topic) {
        if (topic != null) {
            MqttManager.getInstance().unsubscribe(topic);
        } else {
            Log.w(TAG, "unsubscribeTenantTopic: topic is null");
        }
    }

    /**
     * 获取token请求
     *
     * @param appId     应用id
     * @param appSecret 应用密钥
     * @param tokenUrl  获取token的接口，url
     */
    private Request createGetTokenRequest(String appId, String appSecret, String tokenUrl) {

        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, "{\n" +
                "\t\"appId\":\"" + appId + "\",\n" +
                "\t\"password\":\"" + appSecret + "\"\n" +
                "}");
        Request request = new Request.Builder()
                .url(tokenUrl)
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .build();
        return request;
    }

    /**
     * 获取设备信息请求
     *
     * @param appToken       token值
     * @param deviceInfoUrl: 设备信息的接口，url
     */
    private Request createGetDeviceInfoRequest(String deviceInfoUrl, Context context, String appToken) {
        // Sends the same ClientInfo body as the two-argument form, plus the token in an appToken
        // header.
        Gson gson = new Gson();
        String postInfo = gson.toJson(getClientInfo(context));
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, postInfo);
        Request request = new Request.Builder()
                .url(deviceInfoUrl)
                .method("POST", body)
                .addHeader("appToken", appToken)
                .addHeader("Content-Type", "application/json")
                .build();
        return request;
    }

    /**
     * 获取设备信息请求
     *
     * @param deviceInfoUrl: 设备信息的接口，url
     */
    private Request createGetDeviceInfoRequest(String deviceInfoUrl, Context context) {
        // getRemoteDeviceConfig uses this form, which adds no token header of its own.
        Gson gson = new Gson();
        String postInfo = gson.toJson(getClientInfo(context));
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, postInfo);
        Request request = new Request.Builder()
                .url(deviceInfoUrl)
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .build();
        return request;
    }

    /**
     * Collects hardware and OS fields from Build and DeviceInfoUtil; the IMEI lookup uses the
     * passed context, while the IP lookup uses the application context.
     */
    private ClientInfo getClientInfo(Context context) {
        ClientInfo mClient = new ClientInfo();
        mClient.setDeviceName(Build.MODEL);
        mClient.setMac(DeviceInfoUtil.getMac());
        mClient.setStatus(true);
        mClient.setProhibit(false);
        mClient.setIp(DeviceInfoUtil.getIP(getApplicationContext()));
        mClient.setSn(Build.SERIAL);
        // rom and androidVersion both carry the SDK level, for example 29 on Android 10, and
        // softVersion is fixed at 1.
        mClient.setRom(Build.VERSION.SDK_INT);
        mClient.setCpu(Build.HARDWARE);
        mClient.setImei(DeviceInfoUtil.getImei(context));
        mClient.setDeviceType("android");
        mClient.setAndroidVersion(Build.VERSION.SDK_INT);
        mClient.setSoftVersion(1);
        return mClient;
    }

    private void onMessage(String msg) {
        if (!notificationSwitch) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "MQTT_Message")
                .setContentTitle("MQTT_Message")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText(msg)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // Create a NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id matches the builder's "MQTT_Message" id; from Android 8.0, a
            // notification posted to a channel that does not exist is not shown. Creating a
            // channel whose id already exists does not add a second channel.
            NotificationChannel channel = new NotificationChannel("MQTT_Message", "MQTT_Message Name", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("MQTT_Message Description");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The id is fixed at 1, so each message replaces the previous notification instead of
        // stacking.
        notificationManager.notify(1, builder.build());
    }

    private void toast(String msg) {
        // Toasts need the main looper, and connectToMqttServer calls this from the worker thread.
        mainThreadHandler.post(() -> {
            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
        });
    }
}
