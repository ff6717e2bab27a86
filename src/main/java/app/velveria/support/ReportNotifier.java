/*
 * Runnable that turns one MQTT message into a system notification. It decodes the payload as UTF-8
 * JSON, reads the report id, title and body, and posts a notification whose tap opens
 * ViewReportActivity for that report. The owning handler supplies the service, which serves as the
 * Context for the system service, the intent and the builder.
 */
package app.velveria.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellevio.qhse.R;
import com.mellevio.qhse.ui.report.view.ViewReportActivity;
import com.mellevio.qhse.util.MqttConnectionManagerService;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Kind 4 shows a message from an SGA topic as a notification on channel REPORT that opens its
 * report. The payload is JSON: {"report_id": 12, "title": "New report", "body": "Broken rung"}.
 */
public final class ReportNotifier implements Runnable {
    public final MqttCallbackHandler handler;
    public final int kind;
    public final MqttMessage message;

    public ReportNotifier(MqttCallbackHandler handler, int kind, MqttMessage message) {
        this.handler = handler;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public void run() {
        MqttConnectionManagerService service = handler.service;
        // A payload that is not a JSON object throws here, and a missing report_id, title or body
        // throws further on; in either case nothing is posted.
        JsonObject payload = JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
        int reportId = payload.get("report_id").getAsInt();

        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // This runs for every message; creating a channel whose id already exists only updates its
        // name, so no check is needed first.
        notificationManager.createNotificationChannel(new NotificationChannel("REPORT", "Reports", NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = new Intent(service, ViewReportActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("com.mellevio.qhse.report.id", reportId)
                .putExtra("com.mellevio.qhse.channel.id", "REPORT");
        // The report id serves as both the request code and the notification id. Each report
        // therefore gets its own PendingIntent and notification, and a repeat message for the same
        // report replaces both, with FLAG_UPDATE_CURRENT refreshing the extras.
        PendingIntent pIntent = PendingIntent.getActivity(service, reportId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationManager.notify(reportId, new Notification.Builder(service, "REPORT")
                .setContentTitle(payload.get("title").getAsString())
                .setContentText(payload.get("body").getAsString())
                .setContentIntent(pIntent)
                .setSmallIcon(R.drawable.ic_baseline_announcement_24)
                .setAutoCancel(true)
                .build());
    }
}
