/*
 * Process-wide wrapper around one blocking Paho MqttClient. createConnect builds the connect
 * options (MQTT 3.1.1, persistent session, automatic reconnect), closes any previous client,
 * registers this object as the Paho callback and connects. publish, subscribe and unsubscribe act
 * only while that client is connected and report the outcome as a boolean. Paho callbacks arrive
 * on the client's threads and are forwarded to the single MessageCallback, with the payload passed
 * both parsed into MQTTMessage and as raw text. release closes the client and drops the singleton,
 * so the next getInstance starts fresh.
 */
package com.quavirex.android.sdk.mettingconfigsync;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quavirex.android.sdk.bean.mqttdto.MQTTMessage;
import com.quavirex.android.sdk.util.FaceLogger;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

/**
 * @Description mqtt管理类
 */
public class MqttManager implements MqttCallback {
    //日志tag
    private final String TAG = "MqttManager";
    //自身变量
    private static MqttManager mInstance;
    //mqtt 相关属性
    private MqttClient client;
    /**
     * Built in createConnect and read by doConnect when it connects.
     */
    private MqttConnectOptions conOpt;
    //调用者回调监听对象
    private MqttManager.MessageCallback mCallback;

    //mqtt消息的回调
    public interface MessageCallback {
        /**
         * tenantId is the topic the message arrived on, mqttMessage is a lenient parse of the
         * payload, and json is the raw payload text.
         */
        void messageArrived(String tenantId, MQTTMessage mqttMessage, String json);

        /**
         * Receives the parsed payload of the sent message, or an empty MQTTMessage when the
         * payload cannot be read.
         */
        void deliveryComplete(MQTTMessage mqttMessage);

        void connectionLost(Throwable cause);

        /**
         * Called from doConnect when connect throws, before createConnect returns false.
         */
        void onConnectError(String msg);
    }

    //单例，同步方法获取
    public static synchronized MqttManager getInstance() {
        // Creation happens inside the synchronized method, so concurrent first calls share a
        // single instance.
        if (mInstance == null) {
            mInstance = new MqttManager();
        }
        return mInstance;
    }

    /**
     * Disconnect and close failures are logged in closeClient, so the instance is always cleared.
     */
    static public void release() {
        try {
            if (mInstance != null) {
                mInstance.disConnect();
                mInstance = null;
            }
        } catch (Exception e) {
            FaceLogger.e("MqttManager", "release failed\uff0c reason\uff1a" + e.getMessage());
        }
    }

    public boolean createConnect(String host, String userName, String pwd, String clientId, MqttManager.MessageCallback callback) {
        // An already connected client short-circuits the call, so the options, client id and
        // callback passed here are not applied.
        if (client != null && client.isConnected()) {
            FaceLogger.d(TAG, "\u5df2\u7ecf\u8fde\u63a5\u6210\u529f\uff0c\u91cd\u590d\u8fde\u63a5");
            return true;
        }
        MqttDefaultFilePersistence persistence = null;
        String tmpDir = System.getProperty("java.io.tmpdir");   //系统属性 java.io.tmpdir 为创建临时文件的目录
        // Without the property, persistence stays null and is passed to MqttClient as null.
        if (tmpDir != null) {
            persistence = new MqttDefaultFilePersistence(tmpDir);
        }
        try {
            // Construct an MQTT blocking mode client
            conOpt = new MqttConnectOptions();

            // Use MQTT 3.1.1
            conOpt.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);

            // Keep the session state across reconnects
            conOpt.setCleanSession(false);

            // Reconnect automatically if the connection is lost
            conOpt.setAutomaticReconnect(true);

            // Set password
            if (pwd != null) {
                conOpt.setPassword(pwd.toCharArray());
            }

            // Set the username
            if (userName != null) {
                conOpt.setUserName(userName);
            }

            // Create an MQTT client and select the ConnOpt on what you need
            closeClient();
            // closeClient has already released the previous client; mCallback is set before
            // doConnect because doConnect's failure path calls it.
            client = new MqttClient(host, clientId, persistence);
            mCallback = callback;
            // set callback listener
            client.setCallback(this);

            //connect
            return this.doConnect();
        } catch (MqttException e) {
            // A failure here is logged only; the callback is not told.
            FaceLogger.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * connection mqtt 服务器
     */
    private boolean doConnect() {
        // Blocks until the broker accepts or refuses; any exception turns into a false return plus
        // an onConnectError call.
        boolean isSuccess = false;
        if (null != client) {
            try {
                client.connect(conOpt);
                FaceLogger.d(TAG, "Connected to " + client.getServerURI() + " with client ID " + client.getClientId());
                isSuccess = true;
            } catch (Exception e) {
                FaceLogger.e(TAG, "connect failed, reason: " + e.getMessage());
                mCallback.onConnectError("connect failed, reason: " + e.getMessage());
            }
        }
        return isSuccess;
    }

    /**
     * 发布消息
     *
     * @param topic   要发布消息的主题
     * @param qos     消息质量
     * @param payload 消息字节数组
     * @return 是否发布成功
     */
    public boolean publish(String topic, int qos, byte[] payload) {
        // Returns false without sending when there is no connected client; qos is applied to the
        // message as given.
        boolean isSuccess = false;
        if (client != null && client.isConnected()) {
            FaceLogger.d(TAG, "Publishing to topic \"" + topic + "\" qos " + qos);

            // Create and configure a message
            MqttMessage message = new MqttMessage(payload);
            message.setQos(qos);

            // Send the message to the server
            try {
                client.publish(topic, message);
                isSuccess = true;
            } catch (MqttException e) {
                FaceLogger.e(TAG, "publishing message failed\uff0c reason\uff1a" + e.getMessage());
            }
        }
        return isSuccess;
    }

    /**
     * 订阅一个主题
     *
     * @param tenantId 主题名
     * @param qos      消息质量
     */
    public boolean subscribe(String tenantId, int qos) {
        // tenantId is used as the topic filter; while disconnected, nothing is sent and false is
        // returned.
        boolean isSuccess = false;
        if (client != null && client.isConnected()) {
            FaceLogger.d(TAG, "Subscribing to topic \"" + tenantId + "\" qos " + qos);
            try {
                client.subscribe(tenantId, qos);
                isSuccess = true;
            } catch (MqttException e) {
                FaceLogger.e(TAG, "subscribe topic failed\uff0c reason\uff1a" + e.getMessage());
            }
        }
        return isSuccess;
    }

    /**
     * 取消订阅一个主题
     *
     * @param tenantId 主题名
     */
    public boolean unsubscribe(String tenantId) {
        // Follows the same connected-only rule as subscribe.
        boolean isSuccess = false;
        if (client != null && client.isConnected()) {
            FaceLogger.d(TAG, "Subscribing to topic \"" + tenantId);
            try {
                client.unsubscribe(tenantId);
                isSuccess = true;
            } catch (MqttException e) {
                FaceLogger.e(TAG, "subscribe topic failed\uff0c reason\uff1a" + e.getMessage());
            }
        }
        return isSuccess;
    }

    /**
     * 断开连接
     *
     * @throws MqttException
     */
    private void disConnect() throws MqttException {
        // Declares MqttException, but closeClient catches its own failures.
        closeClient();
    }

    private void closeClient() {
        // Repeated calls are harmless, because a second call finds client null.
        if (null == client) {
            return;
        }
        try {
            if (client.isConnected()) {
                client.disconnect();
            } else {
                // No quiesce wait and no DISCONNECT packet: without arguments this blocks for up to
                // 30 s + 10 s on a client that is not connected.
                client.disconnectForcibly(0, 0, false);
            }
        } catch (MqttException e) {
            FaceLogger.e(TAG, "disconnect failed\uff0c reason\uff1a" + e.getMessage());
        }
        // close runs even when disconnect failed, and client is nulled in every case, so the next
        // createConnect always builds a new client.
        try {
            client.close();
        } catch (MqttException e) {
            FaceLogger.e(TAG, "close failed\uff0c reason\uff1a" + e.getMessage());
        }
        client = null;
    }

    /**
     * on connect lost
     *
     * @param throwable
     */
    @Override
    public void connectionLost(Throwable throwable) {
        // Runs on a Paho thread; the service forwards it to its main handler.
        FaceLogger.e(TAG, "mqtt\u8fde\u63a5\u65ad\u5f00\uff0c\u539f\u56e0\uff1a" + throwable.getMessage());
        if (null != mCallback) {
            mCallback.connectionLost(throwable);
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
        // MqttMessage.toString() gives the payload decoded as a string, so the parsed and raw
        // arguments come from the same text.
        FaceLogger.d(TAG, "\u6536\u5230\u6765\u81eatopic:" + topic + "\u7684\u6d88\u606f\uff1a" + mqttMessage.toString());
        if (null != mCallback) {
            mCallback.messageArrived(topic, mqttMessageFormat(mqttMessage.toString()), mqttMessage.toString());
        }
    }

    /**
     * @Description 消息送达后回调调用者
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        // Logging and payload reading sit in separate try blocks, so a failure in one still lets
        // the callback run.
        try {
            FaceLogger.d(TAG, "\u6d88\u606f\u53d1\u9001\u6210\u529f\uff1a" + token.getMessage());
        } catch (MqttException e) {
            e.printStackTrace();
        }
        if (null != mCallback) {
            // Starts empty, so a missing message reaches mqttMessageFormat as an empty string and
            // yields an empty MQTTMessage.
            byte[] bytes = new byte[0];
            try {
                MqttMessage sent = token.getMessage();
                if (sent != null) {
                    bytes = sent.getPayload();
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
            mCallback.deliveryComplete(mqttMessageFormat(new String(bytes)));
        }
    }

    /**
     * Does not throw: empty input and any Gson failure both return a new MQTTMessage.
     */
    private MQTTMessage mqttMessageFormat(String payload) {
        try {
            if (TextUtils.isEmpty(payload)) return new MQTTMessage();
            return new Gson().fromJson(payload, MQTTMessage.class);
        } catch (Exception e) {
            return new MQTTMessage();
        }
    }
}
