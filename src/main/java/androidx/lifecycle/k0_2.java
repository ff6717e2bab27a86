package androidx.lifecycle;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Starts the notification service in the foreground as a data sync, the type API 34 and later
 * require (androidx.core 1.9 has no ServiceCompat.startForeground).
 */
public final class k0_2 {
    public static void r(Service service, Notification notification) {
        service.startForeground(1337, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
