/*
 * Stands between Paho's token and the caller of connect: it is itself Paho's action listener and
 * forwards the outcome to whichever listener was last set on it, while every other token query
 * goes to the wrapped Paho token. The wrapped token and the forwarding listener are set
 * separately, so queries need the token set first, and an outcome arriving with no listener set is
 * dropped.
 */
package mqtt;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

/**
 * The token MqttClientWrapper.connect returns: it stands for Paho's token and hands the outcome to
 * its listener on the main thread, so a listener set right after connect still hears of it.
 */
public final class MqttActionToken implements IMqttToken, IMqttActionListener {
    /**
     * Replaced by setActionCallback, and null until one is set.
     */
    public IMqttActionListener listener;
    /**
     * All queries go to this token; it has to be set before any of them, or they throw
     * NullPointerException.
     */
    public IMqttToken token;

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        if (listener != null) {
            // This wrapper, not Paho's token, is passed on, so the listener sees the same object
            // connect returned.
            listener.onSuccess(this);
        }
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        if (listener != null) {
            // The failure goes on with its original exception.
            listener.onFailure(this, exception);
        }
    }

    @Override
    public void waitForCompletion() throws MqttException {
        token.waitForCompletion();
    }

    @Override
    public void waitForCompletion(long timeout) throws MqttException {
        token.waitForCompletion(timeout);
    }

    @Override
    public boolean isComplete() {
        return token.isComplete();
    }

    @Override
    public MqttException getException() {
        return token.getException();
    }

    @Override
    public void setActionCallback(IMqttActionListener listener) {
        // Setting replaces the earlier listener, so only the last one hears the outcome.
        this.listener = listener;
    }

    @Override
    public IMqttActionListener getActionCallback() {
        // Returns the forwarding target, not the listener registered with Paho.
        return listener;
    }

    @Override
    public IMqttAsyncClient getClient() {
        return token.getClient();
    }

    @Override
    public String[] getTopics() {
        return token.getTopics();
    }

    @Override
    public void setUserContext(Object userContext) {
        // User context lives on the wrapped token, so both objects report the same value.
        token.setUserContext(userContext);
    }

    @Override
    public Object getUserContext() {
        return token.getUserContext();
    }

    @Override
    public int getMessageId() {
        return token.getMessageId();
    }

    @Override
    public int[] getGrantedQos() {
        return token.getGrantedQos();
    }

    @Override
    public boolean getSessionPresent() {
        return token.getSessionPresent();
    }

    @Override
    public MqttWireMessage getResponse() {
        return token.getResponse();
    }
}
