/*
 * Reacts to the outcome of an MQTT subscribe on the notification service's wanted topics.
 */
package handlers;

import com.mellevio.qhse.util.AppUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mellevio.qhse.util.MqttConnectionManagerService;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Follows a subscribe of the service's wanted topics: once done they are stored as the subscribed
 * ones. isSameTopics tells a subscribe on an idle connection (true) from one after a connect or an
 * unsubscribe (false).
 */
public final class SubscribeListener implements IMqttActionListener {
    public final MqttConnectionManagerService service;
    public final boolean isSameTopics;

    public SubscribeListener(MqttConnectionManagerService service, boolean isSameTopics) {
        this.service = service;
        this.isSameTopics = isSameTopics;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        // The service's subscribeTopics list is written as a JSON array under SUBSCRIBED, which
        // AppUtils.subscribedTopics reads back; it is stored only once the subscribe succeeds.
        AppUtils.preferences().edit().putString(AppUtils.SUBSCRIBED, new Gson().toJson(service.subscribeTopics)).apply();
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        // On failure only a warning is logged and nothing is stored, so subscribedTopics still
        // returns the list from the last success.
        Log.w("Mqtt", "Subscribe failed", exception);
    }
}
