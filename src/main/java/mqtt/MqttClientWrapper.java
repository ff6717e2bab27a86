/*
 * Owns one MqttAsyncClient with in-memory persistence, plus a Handler on the main looper. connect,
 * subscribe, unsubscribe and disconnect each wrap the caller's listener with onMainThread. As a
 * result, both Paho's later callbacks and any exception thrown while starting the action reach the
 * listener by posting to that Handler. Callbacks set through setCallback are not wrapped, so
 * message and connection events stay on Paho's thread. Callers therefore handle every action
 * result on the UI thread, always after the starting call has returned.
 */
package mqtt;

import android.content.Context;
import android.os.Handler;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * An asynchronous Paho client bound to the notification service: each action's outcome, failures
 * to start one included, reaches its listener on the main thread.
 */
public final class MqttClientWrapper {
    /**
     * Public, so callers can reach the raw client, but calls made on it directly skip the
     * main-thread hand-off.
     */
    public final MqttAsyncClient client;
    public final Handler mainHandler;

    public MqttClientWrapper(Context context, String serverUri, String clientId) {
        // getMainLooper ties every result to the app's UI thread, whatever thread builds the
        // wrapper.
        this.mainHandler = new Handler(context.getMainLooper());
        try {
            // MemoryPersistence keeps in-flight QoS 1 and 2 state only in memory, so that state
            // does not outlive the process.
            this.client = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            // A URI or client id that Paho rejects surfaces as an unchecked exception, so callers
            // need no try around construction.
            throw new IllegalArgumentException("Cannot use MQTT server " + serverUri, e);
        }
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    /** Starts connecting; the returned token calls the listener set on it once connected or failed. */
    public IMqttToken connect(MqttConnectOptions options) {
        // The wrapper token is returned at once and is itself the listener Paho calls; the real
        // Paho token is stored in it once connect returns.
        MqttActionToken token = new MqttActionToken();
        IMqttActionListener onMain = onMainThread(token);
        try {
            token.token = client.connect(options, null, onMain);
        } catch (MqttException e) {
            // Posted like any other result, so this failure runs only after connect has returned
            // the token; the token argument is null because Paho issued none.
            onMain.onFailure(null, e);
        }
        return token;
    }

    public void subscribe(String[] topics, int[] qos, Object userContext, IMqttActionListener listener) {
        IMqttActionListener onMain = onMainThread(listener);
        try {
            client.subscribe(topics, qos, userContext, onMain);
        } catch (MqttException e) {
            // Same rule as connect: a subscribe that cannot start reports through the listener
            // with a null token, never by throwing.
            onMain.onFailure(null, e);
        }
    }

    public void unsubscribe(String[] topics, Object userContext, IMqttActionListener listener) {
        IMqttActionListener onMain = onMainThread(listener);
        try {
            client.unsubscribe(topics, userContext, onMain);
        } catch (MqttException e) {
            onMain.onFailure(null, e);
        }
    }

    public void disconnect(Object userContext, IMqttActionListener listener) {
        IMqttActionListener onMain = onMainThread(listener);
        try {
            client.disconnect(userContext, onMain);
        } catch (MqttException e) {
            onMain.onFailure(null, e);
        }
    }

    /** Messages and connection events arrive on Paho's own thread. */
    public void setCallback(MqttCallback callback) {
        client.setCallback(callback);
    }

    /**
     * A fresh wrapper is made per action; because one Handler carries every result, results run on
     * the UI thread in the order Paho delivered them.
     */
    private IMqttActionListener onMainThread(IMqttActionListener listener) {
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                mainHandler.post(() -> listener.onSuccess(asyncActionToken));
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                mainHandler.post(() -> listener.onFailure(asyncActionToken, exception));
            }
        };
    }
}
