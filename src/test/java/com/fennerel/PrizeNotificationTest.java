/*
 * Tests the prize notification on Robolectric's alarm and notification managers.
 * EXT_scheduleNotificationPrize takes a delay in seconds as a string and sets an alarm whose
 * PendingIntent targets OnceService. Running that service with the saved intent posts the
 * notification under ID_TIME_PRIZE. A delay of "-1" is expected to remove the alarm instead.
 */
package com.fennerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.fennerel.crossyskyguriko.CrossySkyMainActivity;
import com.fennerel.games.balconinggame.R;
import com.fennerel.notifications.BubbleGurikoNotificationManager;
import com.fennerel.notifications.OnceService;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PrizeNotificationTest {
	private CrossySkyMainActivity activity;
	private AlarmManager alarms;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(CrossySkyMainActivity.class).setup().get();
		alarms = activity.getSystemService(AlarmManager.class);
	}

	@Test
	public void theAlarmStartsTheServiceThatPostsThePrizeNotification() {
		// Read before scheduling: "60" seconds means a trigger 60,000 ms later, within one second
		// for the time the call takes.
		long now = Calendar.getInstance().getTimeInMillis();
		CrossySkyMainActivity.EXT_scheduleNotificationPrize("60");

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(now + 60_000, alarm.getTriggerAtMs(), 1_000);
		// The PendingIntent keeps the intent it was made from, and that intent must name
		// OnceService.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(OnceService.class.getName(), intent.getComponent().getClassName());

		// The service runs with the alarm's own intent, and OnceService posts only when
		// NOTIFICATION_TYPE equals ID_TIME_PRIZE, so this proves the scheduled intent carries it.
		Robolectric.buildService(OnceService.class, intent).create().startCommand(0, 1);
		NotificationManager notifications = activity.getSystemService(NotificationManager.class);
		Notification prize = shadowOf(notifications).getNotification(BubbleGurikoNotificationManager.ID_TIME_PRIZE);
		assertEquals(activity.getString(R.string.app_name), shadowOf(prize).getContentTitle());
		assertEquals(activity.getString(R.string.notification_prize), shadowOf(prize).getContentText());
	}

	@Test
	public void minusOneCancelsTheAlarm() {
		CrossySkyMainActivity.EXT_scheduleNotificationPrize("60");
		// "-1" after "60" must leave no scheduled alarm at all.
		CrossySkyMainActivity.EXT_scheduleNotificationPrize("-1");
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}
}
