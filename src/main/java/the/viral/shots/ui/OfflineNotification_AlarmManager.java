/*
 * Broadcast receiver that decides, when its alarm fires, whether to post the offline reminder
 * notification. It first reapplies the saved app language to the app resources. Then, if
 * notifications are enabled, it compares the last launch time and the last reminder time from
 * Session with now. The reminder is posted when there is no active connection, or when there is
 * one while Wi-Fi is on but joined to no network. Posting also needs the app unopened for over 3
 * hours and the reminder never shown or last shown over 12 hours ago, and the post time is then
 * stored.
 */
package the.viral.shots.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.flurry.android.FlurryAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.usersettings.Session;

public class OfflineNotification_AlarmManager extends BroadcastReceiver {

    /**
     * One hour in milliseconds. It is used as 3 * HOUR and 12 * HOUR in the show-or-skip test.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * Context of the latest broadcast, read by the Session calls in onReceive.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("OfflineNotification2", "4");
        mContext=context;

        boolean isNotificationENabled = Session.isNotificationEnabled(AppContainer.getAppContext());
        // The locale is applied only for a login count above zero. At zero the receiver goes
        // straight to the notification checks.
        int loginCount = Session.getFirstLogin(mContext);
        if (loginCount >0) {
            try {
                String appLanguage = Session.getLanguage(mContext);//loading application Shared pre selected language

                if (appLanguage != null) {
                    // "all" is not a language code, so it maps to English, as a missing setting
                    // does.
                    if (appLanguage.equals("all")) {
                        set_Locale("en");
                    } else {
                        set_Locale(appLanguage);
                    }
                } else {
                    set_Locale("en");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The language step above runs even when notifications are off; this flag gates only the
        // network and notification logic.
        if (isNotificationENabled) {

            long currentTime = new Date().getTime();

            long offlineNotify_previousTime = Session.get_OfflineNotify_LastVisibleTime(context);
            // With a stored 0, meaning never shown, this equals the current time, far above 12
            // hours.
            long offlineNotify_differTime = currentTime - offlineNotify_previousTime;

            long appLaunch_previousTime = Session.get_ApkPreviousLaunchTime(context);
            // Time since the app was last launched, as stored in Session.
            long appLaunch_differTime = currentTime - appLaunch_previousTime;

            ConnectivityManager cm1 = (ConnectivityManager) AppContainer.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nf1 = cm1.getActiveNetworkInfo();
            // nf1 is null when no network is active. That case falls through to the final else-if,
            // which posts the reminder.
            if (nf1 != null && nf1.isConnected() == true) {

                // offline notification cancellation if online
                NotificationManager notificationManager = (NotificationManager) AppContainer.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // 123 is the reminder's id, the same one Notification_without_Image posts under,
                // so being online removes a reminder that is still showing.
                notificationManager.cancel(123);

                Log.d("OfflineNotification2","1");
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

                if (wifiManager.isWifiEnabled()) {
                    Log.d("OfflineNotification2","2");
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // A network id of -1 means Wi-Fi is on but joined to no network, so the active
                    // connection is another one. The reminder can still be posted here.
                    if (wifiInfo.getNetworkId()==-1) {

                        // Example: last launch 4 hours ago and reminder last shown 13 hours ago
                        // passes, since 4 > 3 and 13 > 12. A launch 2 hours ago fails whatever the
                        // reminder time.
                        if (appLaunch_differTime > 3 * HOUR &&
                                (offlineNotify_differTime > 12 * HOUR || offlineNotify_previousTime==0)) {
                            // if last time offline notificaion was NOT shown, then now show it
                            // if last time offline notificaion was shown, but 12 hrs has crossed, then now show it


                            Notification_without_Image(context);
                            // Stored after posting, so later alarms within 12 hours are held back.
                            Session.set_OfflineNotify_LastVisibleTime(context,currentTime);
                            Log.d("OfflineNotification2","alarm_start1");

                        }

                    }else {

                        // Wi-Fi is joined to a network here, and any reminder is cancelled again.
                        NotificationManager notificationManager2 = (NotificationManager) AppContainer.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager2.cancel(123);

                        ConnectionDetector cd = new ConnectionDetector(context.getApplicationContext());
                        // When the detector reports no internet, this branch stamps the reminder
                        // time under the same rule but posts no notification.
                        if (cd.isConnectingToInternet()) {
                            ConnectivityManager cm = (ConnectivityManager) AppContainer.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo nf = cm.getActiveNetworkInfo();
                            if (nf != null && nf.isConnected() == true) {
                            }
                        }else {
                            //if not connected to the internet

                            if (appLaunch_differTime > 3 * HOUR &&
                                    (offlineNotify_differTime > 12 * HOUR || offlineNotify_previousTime==0)) {
                                // if last time offline notificaion was NOT shown, then now show it
                                // if last time offline notificaion was shown, but 12 hrs has crossed, then now show it

                                Session.set_OfflineNotify_LastVisibleTime(context,currentTime);
                                Log.d("OfflineNotification2","alarm_start2");
                            }

                        }


                    }
                }
            } else if (appLaunch_differTime > 3 * HOUR &&
                    (offlineNotify_differTime > 12 * HOUR || offlineNotify_previousTime==0)) {
                // if last time offline notificaion was NOT shown, then now show it
                // if last time offline notificaion was shown, but 12 hrs has crossed, then now show it

                Notification_without_Image(context);
                // No active network at all: the reminder is posted and its time stored, under the
                // same 3-hour and 12-hour rule.
                Session.set_OfflineNotify_LastVisibleTime(context,currentTime);

                Log.d("OfflineNotification2","alarm_start4");
            }

        }

    }

    //Notification without Image
    private void Notification_without_Image( Context context){

        // Checked again here, so a user with no logins gets no reminder from any branch.
        if (Session.getFirstLogin(context)>0) {


            trackWithFlurry("OFFLINE_NOTIFICATION");

            int icon = R.drawable.white_notify_icon;
            long when = System.currentTimeMillis();

            // Same id 123 that onReceive cancels, and also the PendingIntent request code.
            // Notifying with an existing id replaces the old reminder rather than adding a second
            // one.
            int requestID = 123;
            Uri alarmSound = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


            // Text depends on the weekday; see getOfflineMessage.
            String message = getOfflineMessage();
            Intent notificationIntent = new Intent(context, LandingScreen.class);
            notificationIntent.putExtra("setStoryLastVisitedScreen", 0);

            // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP
            // removes any activities above an existing LandingScreen.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent intent = PendingIntent.getActivity(
                    context, requestID, notificationIntent,
                    1207959554);

            // The custom layout shows the weekday message as its heading, and setContent below
            // makes it the notification's body.
            RemoteViews mNotiRemoteView1 = new RemoteViews(context.getPackageName(), R.layout.notification_only_text);
            mNotiRemoteView1.setTextViewText(R.id.notification_without_image_Heading, message);

                mNotiRemoteView1.setViewVisibility(R.id.notification_without_image_LogoText2,View.VISIBLE);
                mNotiRemoteView1.setTextViewText(R.id.notification_without_image_LogoText2,"   ");


            // DEFAULT_ALL turns on the default sound, vibration and lights. High priority and
            // public visibility let the full text show, including on the lock screen.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(icon)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(intent)
                    .setContentTitle("ViralShots")
                    .setContentText(message)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setTicker(message)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContent(mNotiRemoteView1);


            Notification notification = notificationBuilder.build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(requestID, notification);
        }

    }

    /**
     * Logs an event by name with the analytics library, with no parameters.
     */
    private void trackWithFlurry(String action) {
        FlurryAgent.logEvent(action);
    }

    /**
     * Picks the message resource for today's weekday from the device calendar. getString resolves
     * it through the app resources, so it follows the locale applied in onReceive. The message
     * starts empty, and each of the seven day cases overwrites it.
     */
    public String getOfflineMessage() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        String message = "";
        switch (day) {
            case Calendar.SUNDAY:
                // Current day is Sunday
                message = AppContainer.getAppContext().getString(R.string.offlineNotification_Sunday);
                break;
            case Calendar.MONDAY:
                // Current day is Monday
                message = AppContainer.getAppContext().getString(R.string.offlineNotification_Monday);
                break;
            case Calendar.TUESDAY:
                // Current day is Tuesday
                message = AppContainer.getAppContext().getString(R.string.offlineNotification_Tuesday);
                break;
            case Calendar.WEDNESDAY:
                message = AppContainer.getAppContext().getString(R.string.offlineNotification_Wednesday);
                break;
            case Calendar.THURSDAY:
                message = AppContainer.getAppContext().getString(R.string.offlineNotification_Thursday);
                break;
            case Calendar.FRIDAY:
                message = AppContainer.getAppContext().getString(R.string.offlineNotification_Friday);
                break;
            case Calendar.SATURDAY:
                message = AppContainer.getAppContext().getString(R.string.offlineNotification_Saturday);
                break;
        }

        return message;
    }

    /**
     * Sets both the default locale and the app resources' configuration, so later getString calls
     * use this language. The Configuration passed is new, with only its locale set.
     */
    public void set_Locale(String appLanguage) {
        Locale locale = new Locale(appLanguage);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        AppContainer.getAppContext()
                .getResources()
                .updateConfiguration(
                        configuration,
                        AppContainer.getAppContext()
                                .getResources().getDisplayMetrics());
    }
}
