/*
 * Keeps scheduled local notifications and shows them once they are due. Each start may first store
 * one notification, as JSON in a private preferences file keyed by its id. It then shows every
 * kept notification whose time has passed, deletes those, and sets one wake-up alarm for the
 * earliest that remains. The alarm restarts the same service with an empty intent, which only runs
 * that sweep. Subclasses decide how a notification looks through popNotificationNow.
 */
package com.daltatec.pushservice;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

public abstract class QdPushService extends Service
{
	public static final String EXTRA_NOTIFICATION_ID = "notificationId";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_INFO = "info";
	public static final String EXTRA_WHEN = "when";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		// Kept notifications, one JSON object under each notification id.
		SharedPreferences kept = getSharedPreferences(QdPushService.class.getName(), Context.MODE_PRIVATE);
		long now = System.currentTimeMillis();
		long earliest = Long.MAX_VALUE;
		try
		{
			// A start without a title stores nothing and only sweeps. A repeated id overwrites the
			// earlier entry, and a missing id is stored under 0.
			if (intent.getStringExtra(EXTRA_TITLE) != null)
			{
				// A push without a time takes now, so it is shown in this same start. If info is
				// null, org.json's put drops the key, and optString then gives back null.
				JSONObject notification = new JSONObject()
					.put(EXTRA_TITLE, intent.getStringExtra(EXTRA_TITLE))
					.put(EXTRA_INFO, intent.getStringExtra(EXTRA_INFO))
					.put(EXTRA_WHEN, intent.getLongExtra(EXTRA_WHEN, now));
				// The entry is committed before getAll runs, so the loop below already sees it.
				kept.edit().putString(String.valueOf(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)), notification.toString()).commit();
			}
			SharedPreferences.Editor editor = kept.edit();
			for (Map.Entry<String, ?> entry : kept.getAll().entrySet())
			{
				// Every value in this file is written with putString, so the cast holds.
				JSONObject notification = new JSONObject((String) entry.getValue());
				long when = notification.getLong(EXTRA_WHEN);
				if (when <= now)
				{
					popNotificationNow(Integer.parseInt(entry.getKey()), notification.getString(EXTRA_TITLE), notification.optString(EXTRA_INFO, null));
					editor.remove(entry.getKey());
				}
				else
				{
					earliest = Math.min(earliest, when);
				}
			}
			// All removals are committed together, after the loop over the store.
			editor.commit();
		}
		catch (JSONException e)
		{
			// A malformed stored entry is rethrown unchecked, and no alarm is set.
			throw new IllegalStateException(e);
		}

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Request code 0 and a plain intent give the same PendingIntent each time. So set replaces
		// any earlier alarm, and cancel removes it.
		PendingIntent again = PendingIntent.getService(this, 0, new Intent(this, getClass()), 0);
		if (earliest == Long.MAX_VALUE)
		{
			alarmManager.cancel(again);
		}
		else
		{
			alarmManager.set(AlarmManager.RTC_WAKEUP, earliest, again);
		}
		stopSelf(startId);
		// If the process is killed, the service is not restarted; the pending alarm resumes the
		// sweep.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}

	protected NotificationManager getNotificationManager() 
	{
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Called once for each due notification, during onStartCommand.
	 */
	protected abstract void popNotificationNow(int notificationId, String title, String info);

}
