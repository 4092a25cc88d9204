/*
 * Posts the next-prize notification through BubbleGurikoNotificationManager when the starting
 * intent's NOTIFICATION_TYPE extra equals ID_TIME_PRIZE, then stops itself right away.
 */
package com.fennerel.notifications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the alarm that BubbleGurikoNotificationManager.scheduleNotification sets.
 */
public class OnceService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getIntExtra("NOTIFICATION_TYPE", -1) == BubbleGurikoNotificationManager.ID_TIME_PRIZE) {
			BubbleGurikoNotificationManager.createNotificationNextPrize(this);
		}
		stopSelf();
		// If the process is killed, the system does not recreate the service to redeliver the
		// intent.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
