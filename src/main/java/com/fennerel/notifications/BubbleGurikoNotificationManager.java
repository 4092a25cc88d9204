package com.fennerel.notifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fennerel.crossyskyguriko.CrossySkyMainActivity;
import com.fennerel.manager.UserDataManager;

import java.util.Calendar;

public class BubbleGurikoNotificationManager extends Activity
{
	static PendingIntent [] vPI = new PendingIntent[1];//notifications count
	public static final int ID_TIME_PRIZE = 0;

	public static void createNotificationNextPrize(Context context)
	{
	}
	
	
	
	public static void scheduleNotification(int id) {
    	
		Calendar calendar = Calendar.getInstance();
    	
		Intent notificationIntent = new Intent(CrossySkyMainActivity._self, OnceService.class);
		notificationIntent.putExtra("NOTIFICATION_TYPE", id);
    	
		PendingIntent pendingIntent = PendingIntent.getService(CrossySkyMainActivity._self, 0, notificationIntent, 0);
	
		AlarmManager alarmManager = (AlarmManager) CrossySkyMainActivity._self.getSystemService(ALARM_SERVICE);
		
		long time = (id == ID_TIME_PRIZE) ? 1000 * UserDataManager.getInstance().getTimeNextPrize() : 0;
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + time, pendingIntent);
		vPI[id] = pendingIntent;
	}
	
	public static void cancelNotification(Context context, int id)
	{
		if(vPI[id] != null)
		{
			AlarmManager alarmManager = (AlarmManager)context.getSystemService(ALARM_SERVICE);
			alarmManager.cancel(vPI[id]);
		}
		
	}

}
