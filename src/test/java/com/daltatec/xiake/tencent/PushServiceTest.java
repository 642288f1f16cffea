/*
 * Drives PushService through Robolectric, building a fresh service for each start. Stored
 * preferences and the shadow clock carry over within a test, so later starts see earlier pushes.
 * Advancing the clock and starting with an empty intent stands for the alarm firing.
 */
package com.daltatec.xiake.tencent;

import static com.daltatec.pushservice.QdPushService.EXTRA_INFO;
import static com.daltatec.pushservice.QdPushService.EXTRA_NOTIFICATION_ID;
import static com.daltatec.pushservice.QdPushService.EXTRA_TITLE;
import static com.daltatec.pushservice.QdPushService.EXTRA_WHEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.tmgp.xiake.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.daltatec")
public class PushServiceTest
{
	private static final long HOUR = 3600 * 1000;

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications =
		shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	/**
	 * The info is derived from the title; with a null title it becomes "null info", which the
	 * service ignores.
	 */
	private static Intent push(int id, String title)
	{
		return new Intent().putExtra(EXTRA_NOTIFICATION_ID, id).putExtra(EXTRA_TITLE, title)
			.putExtra(EXTRA_INFO, title + " info");
	}

	private static void start(Intent intent)
	{
		// Each start runs with flags 0 and startId 1.
		Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
	}

	private ScheduledAlarm alarm()
	{
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	@Test
	public void popsDueNotificationAndAlarmsForLaterOne()
	{
		// The time is read from the same shadowed clock the service uses.
		long now = ShadowSystem.currentTimeMillis();
		start(push(1, "Now"));
		// "Later" is due at now+HOUR, so it is kept and the alarm is set for exactly that time.
		start(push(2, "Later").putExtra(EXTRA_WHEN, now + HOUR));

		Notification shown = notifications.getNotification(1);
		assertEquals("Now", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Now info", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon, shown.icon);
		assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(DaltaTecMainActivity.class.getName(),
			shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		assertNull(notifications.getNotification(2));
		ScheduledAlarm alarm = alarm();
		assertEquals(now + HOUR, alarm.getTriggerAtMs());
		assertEquals(PushService.class.getName(),
			shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// After exactly one hour, "Later"'s time equals now, and the <= check shows it.
		ShadowSystemClock.advanceBy(Duration.ofMillis(HOUR));
		start(new Intent());
		assertEquals("Later", notifications.getNotification(2).extras.getString(Notification.EXTRA_TITLE));
		// Two in all: id 1 was removed when shown, so it is not shown again.
		assertEquals(2, notifications.size());
	}

	@Test
	public void startWithoutTitleKeepsNothing()
	{
		// With no title nothing is stored, earliest stays at Long.MAX_VALUE, and the alarm is
		// cancelled rather than set.
		start(push(3, null));
		assertEquals(0, notifications.size());
		assertNull(alarm());
	}

	@Test
	public void sameIdReplacesKeptNotification()
	{
		long now = ShadowSystem.currentTimeMillis();
		start(push(4, "First").putExtra(EXTRA_WHEN, now + HOUR));
		// Same id 4: this overwrites "First", so the alarm moves to now+2h.
		start(push(4, "Second").putExtra(EXTRA_WHEN, now + 2 * HOUR));
		assertEquals(now + 2 * HOUR, alarm().getTriggerAtMs());

		ShadowSystemClock.advanceBy(Duration.ofMillis(2 * HOUR));
		start(new Intent());
		assertEquals("Second", notifications.getNotification(4).extras.getString(Notification.EXTRA_TITLE));
		// Only one notification was shown, which proves "First" never was.
		assertEquals(1, notifications.size());
	}

}
