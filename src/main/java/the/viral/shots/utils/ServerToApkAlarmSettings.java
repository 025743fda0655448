package the.viral.shots.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import the.viral.shots.AlarmBasedNotifications_Online.AlarmReceiver;
import the.viral.shots.AppContainer;
import the.viral.shots.usersettings.Session;

/**
 * Schedules one daily wakeup broadcast to AlarmReceiver at a fixed local time that depends on the
 * user's language setting.
 */
public class ServerToApkAlarmSettings {

    /**
     * Reads the language through the application context from AppContainer, so that context must
     * already be set when this runs. Calling it again replaces the schedule rather than adding a
     * second one.
     */
    public static void setAlarmManagerForNotifications(){
        AlarmManager alarmManager;
        PendingIntent pendingIntent;

        Intent alarmIntent = new Intent(AppContainer.getAppContext(), AlarmReceiver.class);
        // Request code 0 with an intent that has no extras means every call builds a PendingIntent
        // matching the same AlarmReceiver broadcast, which is what lets cancel below find the
        // earlier one.
        pendingIntent = PendingIntent.getBroadcast(AppContainer.getAppContext(), 0, alarmIntent, 0);

         alarmManager = (AlarmManager) AppContainer.getAppContext().getSystemService(Context.ALARM_SERVICE);


        long alarmDurationTime = AlarmManager.INTERVAL_DAY;

        String language = Session.getLanguage(AppContainer.getAppContext());
        // Calendar.getInstance() uses the device's default time zone and the current time, so each
        // hour below is local wall-clock time.
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();

        // Switching on a String throws NullPointerException if the session returns null. A
        // language code not listed here leaves the calendar at the current moment, so the first
        // alarm is due right away.
        switch (language) {
            case "en":
                // Only hour and minute are overwritten, so the current seconds and milliseconds
                // carry over. For example, a call at 10:12:37.412 with "en" targets 19:00:37.412
                // the same day.
                calendar.setTimeInMillis(System.currentTimeMillis());
                // If 19:00 has already passed today, the alarm is moved to tomorrow below.
                calendar.set(Calendar.HOUR_OF_DAY, 19);      // native hour of the day to set alarm(24 - hour clock) - 0 to 23
                calendar.set(Calendar.MINUTE, 0);   // native minutes of the hour which alarm should go off - 0 to 59

                break;
            case "hi":
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, 18);      // native hour of the day to set alarm(24 - hour clock) - 0 to 23
                calendar.set(Calendar.MINUTE, 45);   // native minutes of the hour which alarm should go off - 0 to 59

                break;

            case "bn":
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, 15);      // native hour of the day to set alarm(24 - hour clock) - 0 to 23
                calendar.set(Calendar.MINUTE, 45);   // native minutes of the hour which alarm should go off - 0 to 59

                break;

            case "te":
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, 16);      // native hour of the day to set alarm(24 - hour clock) - 0 to 23
                calendar.set(Calendar.MINUTE, 15);   // native minutes of the hour which alarm should go off - 0 to 59

                break;
            case "ta":
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, 16);      // native hour of the day to set alarm(24 - hour clock) - 0 to 23
                calendar.set(Calendar.MINUTE, 0);   // native minutes of the hour which alarm should go off - 0 to 59

                break;
            case "kn":
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, 16);      // native hour of the day to set alarm(24 - hour clock) - 0 to 23
                calendar.set(Calendar.MINUTE, 30);   // native minutes of the hour which alarm should go off - 0 to 59

                break;

        }
        if (calendar.getTimeInMillis() < now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }


        // This clears any alarm already registered for the same PendingIntent before the new start
        // time and interval are set.
        alarmManager.cancel(pendingIntent);
        // RTC_WAKEUP uses wall-clock time and wakes the device. On newer Android versions
        // repeating alarms may be batched, so delivery can drift from the exact minute set above.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmDurationTime, pendingIntent);

    }


}
