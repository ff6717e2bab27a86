package com.mellevio.qhse.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		// With no topics to subscribe the service never goes to the foreground, so it is not started.
		if (AppUtils.wantedTopics().isEmpty()) return;
		context.startForegroundService(new Intent(context, MqttConnectionManagerService.class));
	}
}
