package com.mellevio.qhse.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		context.startForegroundService(new Intent(context, MqttConnectionManagerService.class));
	}
}
