/*
 * Paho MQTT callback that logs each completed connection and each incoming message under the
 * "Mqtt" tag. It hands every message to a ReportNotifier started on a new thread, together with
 * this handler and the code 4. Lost connections and delivery confirmations are ignored.
 */
package app.velveria.support;

import android.util.Log;

import com.mellevio.qhse.util.MqttConnectionManagerService;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public final class MqttCallbackHandler implements MqttCallbackExtended {
    public final MqttConnectionManagerService service;

    public MqttCallbackHandler(MqttConnectionManagerService service) {
        this.service = service;
    }

    @Override
    public final void connectComplete(boolean reconnect, String serverUri) {
        Log.w("Mqtt", serverUri);
    }

    @Override
    public final void connectionLost(Throwable cause) {
    }

    @Override
    public final void deliveryComplete(IMqttDeliveryToken token) {
    }

    @Override
    public final void messageArrived(String topic, MqttMessage message) {
        // Message handling runs on a fresh thread, so the work for each message does not occupy
        // the MQTT client's callback thread that delivered it.
        Log.w("Mqtt", message.toString());
        (new Thread(new ReportNotifier(this, 4, message))).start();
    }
}
