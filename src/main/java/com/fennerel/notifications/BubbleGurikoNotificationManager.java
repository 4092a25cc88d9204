/*
 * Posts and schedules the next-prize notification. createNotificationNextPrize builds and shows it
 * at once, creating its channel on Android 8.0 and later. scheduleNotification sets an
 * AlarmManager alarm that starts OnceService with the notification type, and keeps the
 * PendingIntent by ID so cancelNotification can cancel that alarm. scheduleNotification takes its
 * context from the main activity's static reference.
 */
package com.fennerel.notifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fennerel.crossyskyguriko.CrossySkyMainActivity;
import com.fennerel.games.balconinggame.R;
import com.fennerel.manager.UserDataManager;

import java.util.Calendar;

public class BubbleGurikoNotificationManager extends Activity
{
	/**
	 * One slot, indexed by notification ID; an ID other than 0 throws
	 * ArrayIndexOutOfBoundsException in scheduleNotification and cancelNotification.
	 */
	static PendingIntent [] pendingIntents = new PendingIntent[1];//notifications count
	public static final int ID_TIME_PRIZE = 0;
	private static final String CHANNEL_PRIZE = "prize";

	public static void createNotificationNextPrize(Context context)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists does not make a duplicate, so calling this on
			// every notification is harmless.
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_PRIZE, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_PRIZE);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(title)
				.setContentText(context.getString(R.string.notification_prize))
				.setAutoCancel(true);
		// Using the fixed ID 0 replaces any prize notification already shown.
		notificationManager.notify(ID_TIME_PRIZE, builder.build());
	}
	
	
	
	public static void scheduleNotification(int id) {
    	
		Calendar calendar = Calendar.getInstance();
    	
		Intent notificationIntent = new Intent(CrossySkyMainActivity._self, OnceService.class);
		notificationIntent.putExtra("NOTIFICATION_TYPE", id);
    	
		PendingIntent pendingIntent = PendingIntent.getService(CrossySkyMainActivity._self, 0, notificationIntent, 0);
	
		AlarmManager alarmManager = (AlarmManager) CrossySkyMainActivity._self.getSystemService(ALARM_SERVICE);
		
		// The stored prize time is taken as seconds from now, so 3600 gives an alarm 3,600,000 ms
		// later; for other IDs the alarm fires at once.
		long time = (id == ID_TIME_PRIZE) ? 1000 * UserDataManager.getInstance().getTimeNextPrize() : 0;
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + time, pendingIntent);
		pendingIntents[id] = pendingIntent;
	}
	
	public static void cancelNotification(Context context, int id)
	{
		// Only alarms scheduled while this static array was filled in the current process can be
		// cancelled.
		if(pendingIntents[id] != null)
		{
			AlarmManager alarmManager = (AlarmManager)context.getSystemService(ALARM_SERVICE);
			alarmManager.cancel(pendingIntents[id]);
		}
		
	}

}
