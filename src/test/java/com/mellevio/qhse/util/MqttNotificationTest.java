package com.mellevio.qhse.util;

import static com.mellevio.qhse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mellevio.qhse.AppTestSupport;
import com.mellevio.qhse.ui.report.view.ViewReportActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** Report notifications over MQTT: a real mosquitto on 127.0.0.1:1883 (started by CI). */
@RunWith(RobolectricTestRunner.class)
public class MqttNotificationTest {
    /**
     * Created on the first start() only and then kept, so later starts reach the same service, as
     * they would reach a running service on a device.
     */
    private ServiceController<MqttConnectionManagerService> controller;
    /**
     * Start ids handed to onStartCommand, counting 1, 2 and so on across the starts of one test.
     */
    private int starts;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws MqttException {
        AppTestSupport.stopServer();
        MqttConnectionManagerService service = controller == null ? null : controller.get();
        // Only a client that is still connected is cut off. The user without SGAs never connects,
        // and a signed-out service has already disconnected.
        if (service != null && service.mqttClient != null && service.mqttClient.isConnected()) {
            service.mqttClient.client.disconnectForcibly(1000);
        }
    }

    /** Starts the service as the app does: AppUtils.startNotificationService(), then the intent it sent. */
    private MqttConnectionManagerService start() {
        AppUtils.startNotificationService();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The intent must name the service explicitly. It is then delivered unchanged, so the test
        // starts exactly what the app asked for.
        assertEquals(MqttConnectionManagerService.class.getName(), intent.getComponent().getClassName());
        if (controller == null) {
            // create() runs onCreate once; a repeated start goes straight to onStartCommand.
            controller = Robolectric.buildService(MqttConnectionManagerService.class, intent).create();
        }
        controller.withIntent(intent).startCommand(0, ++starts);
        return controller.get();
    }

    private static void publish(String topic, int reportId) throws MqttException {
        // A generated client id keeps the publisher from taking over the app's session, because
        // the broker drops an earlier client when another connects with the same id.
        MqttClient publisher = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
        publisher.connect();
        // QoS 2 and no retain flag mean the broker keeps nothing for later subscribers. Only
        // clients subscribed now, or sessions kept for them, get the message. For reportId 2 the
        // payload is {"report_id": 2, "title": "New report", "body": "Report 2"}.
        publisher.publish(topic, ("{\"report_id\": " + reportId + ", \"title\": \"New report\", \"body\": \"Report "
                + reportId + "\"}").getBytes(), 2, false);
        publisher.disconnect();
        publisher.close();
    }

    private static ShadowNotificationManager notifications() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void signedInUserGetsReportNotificationsUntilSignOut() throws Exception {
        AppTestSupport.signIn("andi", "andi123");
        MqttConnectionManagerService service = start();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        waitFor(() -> !AppUtils.subscribedTopics().isEmpty());
        // Subscribing is asynchronous, hence the wait; the topics then come back in exactly this
        // order.
        assertEquals(Arrays.asList("qhse/sga/1", "qhse/sga/3"), AppUtils.subscribedTopics());

        publish("qhse/sga/3", 2);
        // The notification id is the report id from the message, so report 2 is looked up as
        // notification 2.
        waitFor(() -> notifications().getNotification(2) != null);
        Notification notification = notifications().getNotification(2);
        assertEquals("REPORT", notification.getChannelId());
        // Tapping the notification opens the report screen, with the report id and the REPORT
        // channel as extras.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ViewReportActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("com.mellevio.qhse.report.id", 0));
        assertEquals("REPORT", open.getStringExtra("com.mellevio.qhse.channel.id"));

        // The client id is read while still signed in, because sessionReceived needs it after
        // sign-out.
        String clientId = AppUtils.preferences().getString("ClientId", "");
        // An empty logged-in user means signed out. The next start must unsubscribe, stop the
        // service and close the connection.
        AppUtils.saveLoggedInUser("");
        start();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(AppUtils.subscribedTopics().isEmpty());
        waitFor(() -> !service.mqttClient.isConnected());

        // The broker keeps the app's session (clean session off): unsubscribed, it queues nothing for it.
        publish("qhse/sga/1", 1);
        assertTrue(sessionReceived(clientId).isEmpty());
    }

    /** Messages queued for a kept session, read by taking that session over for a moment. */
    private static List<String> sessionReceived(String clientId) throws Exception {
        List<String> topics = new ArrayList<>();
        MqttClient client = new MqttClient("tcp://127.0.0.1:1883", clientId, new MemoryPersistence());
        // The callback is set before connecting, so that messages queued for the session, which
        // arrive right after connect, are caught.
        client.setCallback(new MqttCallback() {
            @Override public void connectionLost(Throwable cause) {}
            @Override public void messageArrived(String topic, MqttMessage message) { topics.add(topic); }
            @Override public void deliveryComplete(IMqttDeliveryToken token) {}
        });
        MqttConnectOptions options = new MqttConnectOptions();
        // Turning clean session off resumes the kept session instead of wiping it, which is what
        // makes its queued messages visible.
        options.setCleanSession(false);
        client.connect(options);
        // A short pause gives queued messages time to be delivered before disconnecting.
        Thread.sleep(300);
        client.disconnect();
        client.close();
        return topics;
    }

    @Test
    public void otherTopicsAreUnsubscribedBeforeTheNewOnesAreSubscribed() throws Exception {
        AppTestSupport.signIn("andi", "andi123");
        start();
        waitFor(() -> !AppUtils.subscribedTopics().isEmpty());

        AppTestSupport.signIn("budi", "budi123");
        start();
        // After the second sign-in only the new user's topic may remain, so the list must equal it
        // exactly, not just contain it.
        waitFor(() -> AppUtils.subscribedTopics().equals(Arrays.asList("qhse/sga/2")));
        publish("qhse/sga/1", 1);
        publish("qhse/sga/2", 3);
        waitFor(() -> notifications().getNotification(3) != null);
        // The message on the old topic went out first; the pause gives it time to arrive before
        // its absence is asserted.
        Thread.sleep(200);
        assertNull(notifications().getNotification(1));
    }

    @Test
    public void userWithoutSgasNeverConnects() {
        AppTestSupport.signIn("citra", "citra123");
        // At boot nothing is started that would never go to the foreground.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        MqttConnectionManagerService service = start();
        // Started anyway for a user without SGAs, the service stops itself without going to the
        // foreground or connecting.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(service).getLastForegroundNotification());
        assertFalse(service.mqttClient.isConnected());
    }
}
