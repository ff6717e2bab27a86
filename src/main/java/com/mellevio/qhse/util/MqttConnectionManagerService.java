/*
 * Keeps an MQTT client's subscriptions in line with the topics the app wants, running as a sticky
 * foreground service. onCreate builds the connection options and the client once, reusing a client
 * id persisted in preferences. Each onStartCommand reloads the current and wanted topic lists into
 * the two shared fields and then connects, subscribes, unsubscribes, or disconnects and stops. The
 * subscribe and unsubscribe helpers read those fields, so they rely on onStartCommand having set
 * them first.
 */
package com.mellevio.qhse.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;


import actions.UnsubscribeListener;

import com.mellevio.qhse.MainActivity;
import com.mellevio.qhse.R;

import handlers.SubscribeListener;

import java.util.ArrayList;

import app.velveria.support.MqttCallbackHandler;

import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

import mqtt.MqttActionToken;
import mqtt.MqttClientWrapper;

import listeners.ConnectListener;

import tasks.DisconnectListener;


public class MqttConnectionManagerService extends Service {
    public static final int INITIAL_VALUE = 0;
    public MqttConnectOptions connectOptions;
    public MqttClientWrapper mqttClient;
    /**
     * Holds the topics reported as currently subscribed; onStartCommand replaces both lists on
     * every start, so these initial empty lists matter only before the first start.
     */
    public ArrayList unsubscribeTopics = new ArrayList();
    public ArrayList subscribeTopics = new ArrayList();

    /**
     * Start subscribe topic
     */
    public final void subscribe(boolean isSameTopics) {
        // Builds one QoS entry per topic, all set to 2, so the array length always matches the
        // topic array passed with it; an empty list gives two empty arrays.
        int qos[] = new int[subscribeTopics.size()];
        for (int i = 0; i < subscribeTopics.size(); i++) {
            qos[i] = 2;
        }
        mqttClient.subscribe((String[]) subscribeTopics.toArray(new String[0]), qos, null, new SubscribeListener(this, isSameTopics));
    }

    /**
     * Start unsubscribe topic
     */
    public final void unsubscribe() {
        // Skips the request when not connected, so no unsubscribe listener runs in that case.
        if (mqttClient.isConnected()) {
            mqttClient.unsubscribe(
                    (String[]) unsubscribeTopics.toArray(
                            new String[0]),
                    null, new UnsubscribeListener(27, this));
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Config options MQTT Connection
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setAutomaticReconnect(true);
        // A persistent session lets the broker keep subscriptions tied to the client id, which is
        // why the id is stored and reused below rather than generated on every create.
        mqttConnectOptions.setCleanSession(false);
        mqttConnectOptions.setUserName(AppUtils.setting("mqtt_username"));
        mqttConnectOptions.setPassword(AppUtils.setting("mqtt_password").toCharArray());
        this.connectOptions = mqttConnectOptions;

        // Get Stored ClientId MQTT
        String storedClientId = AppUtils.preferences().getString("ClientId", "");
        // An empty string is the default for a missing key, so a new id is generated and saved
        // only when none was stored; apply writes it asynchronously.
        if (storedClientId.equals("")) {
            storedClientId = MqttClient.generateClientId();
            SharedPreferences.Editor editor = AppUtils.preferences().edit();
            editor.putString("ClientId", storedClientId);
            editor.apply();
        }

        // Define Mqtt Connection
        mqttClient = new MqttClientWrapper(
                this,
                AppUtils.setting("mqtt_server_uri"),
                storedClientId
        );
    }

    @Override
    public final void onDestroy() {
        // Disconnects only a connected client, then drops both references before the base class
        // teardown.
        if (mqttClient.isConnected()) mqttClient.disconnect(this, new DisconnectListener(12));
        this.mqttClient = null;
        this.connectOptions = null;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Both lists are reloaded from AppUtils on each start command, overwriting whatever the
        // previous command left.
        unsubscribeTopics = AppUtils.subscribedTopics();
        subscribeTopics = AppUtils.wantedTopics();

        if (!subscribeTopics.isEmpty()) {
            // Create Notification Channel
            NotificationManager notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("FOREGROUND", "Notification Service", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            Intent activityIntent = new Intent(this, MainActivity.class);
            PendingIntent pIntent;
            // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
            // is added there; older versions take only FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pIntent = PendingIntent.getActivity(this, 0, activityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pIntent = PendingIntent.getActivity(this, 0, activityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // Up to Android 13 (TIRAMISU) the two-argument startForeground is used; newer versions
            // also pass the data-sync foreground service type. Both post the same ongoing
            // notification with id 1337 on the FOREGROUND channel.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                startForeground(1337, new Notification.Builder(this, "FOREGROUND")
                        .setContentTitle("Notification service")
                        .setContentIntent(pIntent)
                        .setSmallIcon(R.drawable.ic_baseline_announcement_24)
                        .setTicker("Notification service")
                        .setOngoing(true)
                        .build());
            } else {
                startForeground(1337,
                        new Notification.Builder(this, "FOREGROUND")
                                .setContentTitle("Notification service")
                                .setContentIntent(pIntent)
                                .setSmallIcon(R.drawable.ic_baseline_announcement_24)
                                .setTicker("Notification service")
                                .setOngoing(true)
                                .build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            }

            // Start MQTT Service
            if (!mqttClient.isConnected()) {
                // When not connected, the connect token gets a ConnectListener and the client gets
                // the callback handler; no subscribe call is made from here.
                IMqttToken token = mqttClient.connect(connectOptions);
                ConnectListener connectListener = new ConnectListener(this, mqttClient, 5, false);
                ((MqttActionToken) token).listener = connectListener;
                mqttClient.setCallback(new MqttCallbackHandler(this));
            } else {
                // Already connected: with nothing subscribed it subscribes to all wanted topics;
                // otherwise it unsubscribes only when AppUtils.sameTopics reports the lists
                // differ, and does nothing when they match.
                if (unsubscribeTopics.isEmpty()) {
                    subscribe(true);
                } else {
                    if (!AppUtils.sameTopics(unsubscribeTopics, subscribeTopics)) {
                        unsubscribe();
                    }
                }
            }
        } else {
            // No wanted topics: if some are still subscribed, only the unsubscribe is started and
            // the service keeps running; if none, it disconnects when connected and stops itself.
            if (!unsubscribeTopics.isEmpty()) {
                unsubscribe();
            } else {
                if (mqttClient.isConnected()) {
                    mqttClient.disconnect(this,
                            new DisconnectListener(12));
                }
                stopSelf();
            }
        }
        // START_STICKY asks the system to restart the service after it is killed; the intent
        // argument is never read, so a null restart intent causes no failure here.
        return START_STICKY;
    }
}
