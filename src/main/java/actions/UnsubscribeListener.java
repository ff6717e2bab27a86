/*
 * Reacts to a finished unsubscribe through the service it holds. On success, the service's topic
 * list decides the next step: a non-empty list leads to service.subscribe(false), and an empty one
 * leads to a disconnect followed by stopSelf. On failure, preferences and the connection are left
 * untouched and the error is only logged.
 */
package actions;

import com.mellevio.qhse.util.AppUtils;
import android.util.Log;

import com.mellevio.qhse.util.MqttConnectionManagerService;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import tasks.DisconnectListener;

/**
 * Kind 27 follows an unsubscribe of the stored topics: none is stored any more; then the wanted
 * topics are subscribed, or, with none wanted, the service disconnects and stops.
 */
public final class UnsubscribeListener implements IMqttActionListener {
    public final int kind;
    public final MqttConnectionManagerService service;

    public UnsubscribeListener(int kind, MqttConnectionManagerService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        // The entry is removed before the branch, so the stored SUBSCRIBED value is gone whichever
        // path follows; apply() writes the change asynchronously.
        AppUtils.preferences().edit().remove(AppUtils.SUBSCRIBED).apply();
        if (!service.subscribeTopics.isEmpty()) {
            service.subscribe(false);
        } else {
            // stopSelf is called right after the disconnect is started, without waiting for
            // DisconnectListener(12) to report back.
            service.mqttClient.disconnect(service, new DisconnectListener(12));
            service.stopSelf();
        }
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        Log.w("Mqtt", "Unsubscribe failed", exception);
    }
}
