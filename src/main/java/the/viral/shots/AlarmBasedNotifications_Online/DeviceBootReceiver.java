/*
 * After the device finishes booting, re-arms a daily repeating wake-up alarm that broadcasts to
 * AlarmReceiver, but only when the stored first-login value is above zero. The first trigger time
 * depends on the saved language, and a time already past today moves to tomorrow.
 */
package the.viral.shots.AlarmBasedNotifications_Online;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import the.viral.shots.usersettings.Session;

public class DeviceBootReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Any other action delivered to this receiver is ignored.
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
		{
			if(Session.getFirstLogin(context)>0)
			{
				Intent myIntent = new Intent(context, AlarmReceiver.class);
				// Request code 0 and no flags give the same PendingIntent identity each time, so
				// the cancel call below clears an earlier alarm for this intent.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				long interval = AlarmManager.INTERVAL_DAY;
				String lang = Session.getLanguage(context);
				Calendar calendar = Calendar.getInstance();
				// Captured before the time is changed so it can be compared afterwards.
				long now = calendar.getTimeInMillis();
				// Each branch sets hour and minute only; seconds and milliseconds stay as they
				// were. Any language not listed keeps the current time.
				if(lang.equals("en")) // English
				{
					// A time already past today is moved to tomorrow below.
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.set(Calendar.HOUR_OF_DAY,19);  // 19
					calendar.set(Calendar.MINUTE, 0);
				}
				else if(lang.equals("hi")) // Hindi
				{
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.set(Calendar.HOUR_OF_DAY, 18);  // 18
					calendar.set(Calendar.MINUTE, 45);
				}
				else if(lang.equals("bn")) // Bengali
				{
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.set(Calendar.HOUR_OF_DAY,15);  // 15
					calendar.set(Calendar.MINUTE, 45);
				}
				else if(lang.equals("te")) // Telugu
				{
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.set(Calendar.HOUR_OF_DAY,16);  // 16
					calendar.set(Calendar.MINUTE, 15);
				}
				else if(lang.equals("ta")) // Tamil
				{
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.set(Calendar.HOUR_OF_DAY, 16);  // 16
					calendar.set(Calendar.MINUTE, 0);
				}
				else if(lang.equals("kn")) // Kannada
				{
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.set(Calendar.HOUR_OF_DAY, 16);  // 16
					calendar.set(Calendar.MINUTE, 30);
				}
				// Example: booting at 20:10 with "en" sets 19:00 today, which is earlier than now,
				// so the first trigger becomes 19:00 tomorrow. An unlisted language equals now and
				// fires at once.
				if (calendar.getTimeInMillis() < now) {
					calendar.add(Calendar.DAY_OF_MONTH, 1);
				}
				alarmManager.cancel(pendingIntent);
				// RTC_WAKEUP wakes the device at the set wall-clock time, then repeats every
				// INTERVAL_DAY.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pendingIntent);
			}
		}
	}
}
