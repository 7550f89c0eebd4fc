/*
 * Keeps an MQTT connection open in the background and turns incoming messages into app broadcasts.
 * onStartCommand takes the clientId and userId extras, then init replaces the static client, sets
 * connect options and calls doClientConnection; a successful connect subscribes to every topic in
 * myTopic, and connection loss or a failed connect loops back into doClientConnection.
 * messageArrived parses each payload into MqttBean, drops it if its time is below MQTT_TIME, and
 * picks a broadcast action from which fields are set. The stop flag, set in onDestroy and
 * stopService, keeps connectionLost from reconnecting.
 */
package com.ixvetia.wisefarm.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.ixvetia.wisefarm.bean.mqtt.MqttBean;
import com.ixvetia.wisefarm.utils.AlarmMsgHelper;
import com.ixvetia.wisefarm.utils.Constants;
import com.google.gson.Gson;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTService extends Service {
    public static final String TAG = MQTTService.class.getSimpleName();
    /**
     * Static so one client outlives the service instance; init checks it to drop the previous
     * connection before creating a new one.
     */
    private static MqttAndroidClient client;
    private MqttConnectOptions conOpt;
    // 服务器地址（协议+地址+端口号）
    private String host = "tcp://" + Constants.HOST + ":1883";
    private String userName = "MQTT_USER_NAME";
    private String passWord = "MQTT_PASSWORD";
    private String userId;
    private String clientId = "test";
    /**
     * Each + matches exactly one topic level, so "+/data" and "+/+/data" cover one- and two-level
     * prefixes before data.
     */
    private static String[] myTopic = {"+/+/data", "+/data", "+/ctlresp", "+/+/ctlresp", "+/alarm/msg"};

    /**
     * Shared cut-off compared against each message's parsed time; it starts as the class-load time
     * in milliseconds minus 10,000, and AlarmActivity moves it to the current time when an alarm
     * item is clicked.
     */
    public static long MQTT_TIME = System.currentTimeMillis() - 10000;

    private boolean stop = false;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // userId is taken even when the check below returns early, but init only runs once
            // both extras are non-empty, and the client id becomes clientId followed by userId.
            userId = intent.getStringExtra("userId");
            if (TextUtils.isEmpty(intent.getStringExtra("clientId")) || TextUtils.isEmpty(intent.getStringExtra("userId"))) {
                return START_REDELIVER_INTENT;
            }
            clientId = intent.getStringExtra("clientId") + intent.getStringExtra("userId");
            userId = intent.getStringExtra("userId");
        }
        // With a null intent, init runs with whatever clientId and userId the fields already hold.
        init();
        return START_REDELIVER_INTENT;
    }

    private void init() {
        if (client != null) {
            // Detaching the callback means messages and connection loss on the old client no
            // longer reach mqttCallback.
            client.setCallback(null);
            // the same client id shares Paho's connection with the new client
            if (!clientId.equals(client.getClientId())) {
                try {
                    client.disconnect();
                } catch (Exception e) {
                }
            }
        }
        // 创建MqttAndroidClient对象
        client = new MqttAndroidClient(this, host, clientId);
        // 设置MQTT监听并且接受消息
        client.setCallback(mqttCallback);
        // A clean session means the broker keeps no subscriptions between connections, which is
        // why onSuccess subscribes again on every connect.
        conOpt = new MqttConnectOptions();
        // 清除缓存
        conOpt.setCleanSession(true);
        // 设置超时时间，单位：秒
        conOpt.setConnectionTimeout(10);
        // 心跳包发送间隔，单位：秒
        conOpt.setKeepAliveInterval(20);
        // 用户名
        conOpt.setUserName(userName);
        // 密码
        conOpt.setPassword(passWord.toCharArray());
        doClientConnection();
    }

    /**
     * 判断是否存在网络
     */
    private boolean isConnectIsNomarl() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        boolean isSuccess = false;
        if (info != null && info.isAvailable()) {
            Log.i(TAG, "MQTT当前网络名称：" + info.getTypeName());
            isSuccess = true;
        } else {
            Log.i(TAG, "MQTT 没有可用网络");
        }
        return isSuccess;
    }

    @Override
    public boolean stopService(Intent name) {
        stop = true;
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        stop = true;
        if (client != null) {
            try {
                client.disconnect();
            } catch (MqttException e) {
            }
        }
        super.onDestroy();
    }

    // MQTT监听并且接受消息
    private MqttCallback mqttCallback = new MqttCallback() {

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {

            Log.e(TAG, topic + "====" + message.toString());
            Intent intent = new Intent();
            MqttBean data = new Gson().fromJson(message.toString(), MqttBean.class);
            intent.putExtra("message", data);

            // Messages whose time is below MQTT_TIME produce no broadcast; for example with
            // MQTT_TIME at 1000, a time of 999 is dropped and 1000 passes.
            if (Long.parseLong(data.getTime()) >= MQTT_TIME) {
                // The first non-empty id decides the action, checked in the order flowId,
                // deviceId, sensorId, msgId; a sensor message is a state update when line, type
                // and value are all set, otherwise a control reply if it has a code.
                if (!TextUtils.isEmpty(data.getFlowId())) {
                    intent.setAction(Constants.ACTION_FLOW_STATE);
                } else if (!TextUtils.isEmpty(data.getDeviceId())) {
                    intent.setAction(Constants.ACTION_DEVICE_CONTROL);
                } else if (!TextUtils.isEmpty(data.getSensorId())) {
                    if (!TextUtils.isEmpty(data.getLine()) && !TextUtils.isEmpty(data.getType()) && !TextUtils.isEmpty(data.getValue())) {
                        intent.setAction(Constants.ACTION_SENSOR_STATE);
                    } else if (!TextUtils.isEmpty(data.getCode())) {
                        intent.setAction(Constants.ACTION_SENSOR_CONTROL);
                    }

                } else if (!TextUtils.isEmpty(data.getMsgId())) {
                    // Alarm messages go to AlarmMsgHelper, which receives the intent before it is
                    // broadcast.
                    AlarmMsgHelper helper = new AlarmMsgHelper(MQTTService.this, userId);
                    helper.promptMsg(data, intent);
                }
                sendBroadcast(intent);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            Log.e(TAG, "deliveryComplete");
        }

        @Override
        public void connectionLost(Throwable cause) {
            // 连接丢失后，一般在这里面进行重连
            Log.e(TAG, " 失去连接，重连");
            // After onDestroy or stopService sets stop, a dropped connection is left down.
            if (!stop) {
                doClientConnection();
            }
        }
    };

    // MQTT是否连接成功
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.i(TAG, "连接成功 ");
            try {
                // Each topic is subscribed at QoS 1, at-least-once delivery.
                for (String topic : myTopic) {
                    client.subscribe(topic, 1);
                }
            } catch (MqttException e) {
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            // A failed connect retries right away through doClientConnection, which again does
            // nothing without an available network.
            exception.printStackTrace();

            // 连接失败，重连
            doClientConnection();
        }
    };

    // 这里的操作都是MqttClient的连接验证，一般使用设置好的MqttCallback接口就可以查看结果
    private void doClientConnection() {
        try {
            // Skipping when already connected keeps retries from connectionLost and onFailure from
            // starting a second connect on the same client.
            if (!client.isConnected() && isConnectIsNomarl()) {
                client.connect(conOpt, null, iMqttActionListener);
            }
        } catch (Exception e) {
        }
    }
}
