/*
 * Paho calls back here when a disconnect finishes. On success, the client that owns the token is
 * closed; on failure, the client is left as it is. Either problem is logged as a warning under the
 * Mqtt tag and never thrown to the caller.
 */
package tasks;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Kind 12 follows the service's disconnect: the client, no longer used, is closed.
 */
public final class DisconnectListener implements IMqttActionListener {
    public final int kind;

    public DisconnectListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        try {
            asyncActionToken.getClient().close();
        } catch (MqttException e) {
            Log.w("Mqtt", "Close failed", e);
        }
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        Log.w("Mqtt", "Disconnect failed", exception);
    }
}
