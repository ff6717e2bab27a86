/*
 * Continues the MQTT connection service's setup after a connect attempt by choosing between
 * subscribing and unsubscribing.
 */
package listeners;

import com.mellevio.qhse.util.AppUtils;
import android.util.Log;

import com.mellevio.qhse.util.MqttConnectionManagerService;

import mqtt.MqttClientWrapper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Kind 5 follows the service's connect: once connected, the wanted topics are subscribed, or the
 * stored ones unsubscribed first when they differ.
 */
public final class ConnectListener implements IMqttActionListener {
    public final MqttConnectionManagerService service;
    public final MqttClientWrapper client;
    public final int kind;
    public final boolean isSameTopics;

    public ConnectListener(MqttConnectionManagerService service, MqttClientWrapper client, int kind, boolean isSameTopics) {
        this.service = service;
        this.client = client;
        this.kind = kind;
        this.isSameTopics = isSameTopics;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        // The same topics are subscribed again: the broker may not have kept the session.
        if (service.unsubscribeTopics.isEmpty() || AppUtils.sameTopics(service.unsubscribeTopics, service.subscribeTopics)) {
            service.subscribe(isSameTopics);
        } else {
            // Otherwise the old topics are dropped first.
            service.unsubscribe();
        }
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        // A failed connect is only logged; nothing is subscribed or unsubscribed.
        Log.w("Mqtt", "Connect failed", exception);
    }
}
