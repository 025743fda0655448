/*
 * Broadcast receiver whose work depends on connectivity. With a connected network it cancels the
 * offline reminder. If the lock-screen interval has passed since the last launch, it also starts a
 * chain of web calls: the lock-screen API yields a story id, a second call fetches that story, and
 * a non-empty response can start LockScreenService. With no network, the app unopened for over 3
 * hours and no reminder in the last 12, it posts nothing itself. Instead it schedules
 * OfflineNotification_AlarmManager to run 5 minutes later and recheck.
 */
package the.viral.shots.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.zalvabex.background.Background;
import com.zalvabex.listener.WebServiceResponseListener;
import com.zalvabex.parser.Parser;
import com.zalvabex.service.LockScreenService;
import com.zalvabex.utills.Constant;
import com.zalvabex.utills.Preferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.usersettings.Session;

public class OfflineNotification_BroadcastReceiver extends BroadcastReceiver {

    /**
     * Milliseconds per minute; only 5 * MINUTE, 3 * HOUR and 12 * HOUR are used.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    public static String TAG = "NetBroadcastReceiver";
    /**
     * Kept past onReceive because the web-call callbacks run later and still need it for
     * preferences, Session and starting the service.
     */
    private Context mContext;
    /**
     * Reloaded on each broadcast. The callbacks read and write the stored story response, story id
     * and service-running flag through it.
     */
    Preferences preferences;

    @Override
    public void onReceive(Context context, Intent arg1) {

        Log.d("OfflineNotification1", "4");
        mContext = context;
        // Must be set before needToRunLockScreenService, which reads the last launch date from it.
        preferences = Preferences.getInstance(context);
        ConnectivityManager cm = (ConnectivityManager) AppContainer.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf = cm.getActiveNetworkInfo();
        if (nf != null && nf.isConnected()) {
            NotificationManager notificationManager = (NotificationManager) AppContainer.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(123);
            // A story is requested only when the lock-screen interval has passed since the last
            // launch.
            if (needToRunLockScreenService()) {
                    getLockScreenApi();
            }
        }


        long currentTime = new Date().getTime();

        long offlineNotify_previousTime = Session.get_OfflineNotify_LastVisibleTime(context);
        // With a stored 0, meaning never shown, this is the whole current time, far over 12 hours.
        long offlineNotify_differTime = currentTime - offlineNotify_previousTime;

        long appLaunch_previousTime = Session.get_ApkPreviousLaunchTime(context);
        long appLaunch_differTime = currentTime - appLaunch_previousTime;

        ConnectivityManager cm1 = (ConnectivityManager) AppContainer.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf1 = cm1.getActiveNetworkInfo();
        // Same connectivity check as above. While online this cancels the reminder again and
        // schedules no alarm.
        if (nf1 != null && nf1.isConnected() == true) {

            // offline notification cancellation if online
            NotificationManager notificationManager = (NotificationManager) AppContainer.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(123);

            Log.d("OfflineNotification1","1");
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            if (wifiManager.isWifiEnabled()) {

            }


        } else if (appLaunch_differTime > 3 * HOUR &&
                (offlineNotify_differTime > 12 * HOUR || offlineNotify_previousTime==0)) {
            // if last time offline notificaion was NOT shown, then show it
            // if last time offline notificaion was shown, but 12 hrs has crossed, then show it

            // instead of notifying right away, let OfflineNotification_AlarmManager recheck the network after 5 minutes
            Intent intent = new Intent(context, OfflineNotification_AlarmManager.class);
            // Request code 0, no extras and flags 0 match the same PendingIntent on every
            // broadcast. Cancel then set therefore replaces any earlier pending alarm rather than
            // adding another.
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pi);
            // RTC_WAKEUP fires at now + 300000 ms of wall-clock time, waking the device if asleep.
            // The alarm receiver then applies its own network and time checks and stamps the
            // reminder time only when it handles the reminder.
            alarmManager.set(AlarmManager.RTC_WAKEUP, new Date().getTime() + 5 * MINUTE, pi);
            Log.d("OfflineNotification1","alarm4");
        }

    }

    /**
     * Posts a fixed privacy-policy prompt under id 1 with the current time in a custom layout,
     * then records when it was posted. Any exception is printed and swallowed, and in that case
     * the policy time may not be stored.
     */
    private void showPolicyNotification(Context context, int lastmsgtype, CharSequence msg1) {

        CharSequence msg = "To read ViralShots stories, Accept our privacy policy and proceed";
        int icon = R.drawable.white_notify_icon;

        try {
            Intent notificationIntent = new Intent(context,LandingScreen.class);
            notificationIntent.putExtra("setStoryLastVisitedScreen", 0);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT with request code 0 keeps a single PendingIntent and refreshes
            // its extras on each post.
            PendingIntent pintent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Formats the current time for the layout's time field, using the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a");

            Date date = new Date();
            System.out.println(sdf.format(date));
            String dateString = sdf.format(date);


            RemoteViews mNotiRemoteView = new RemoteViews(context.getPackageName(),R.layout.wifi_notification);
            mNotiRemoteView.setTextViewText(R.id.wifiNoti_systemTime,dateString);
            mNotiRemoteView.setTextViewText(R.id.wifiNoti_Heading2, msg);
            mNotiRemoteView.setTextViewText(R.id.wifiNoti_Heading1, "ViralShots");

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(icon)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pintent)
                    .setContentTitle("")
                    .setContentText("")
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setTicker(msg)
                    .setContent(mNotiRemoteView);


            Notification notification = notificationBuilder.build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 1 is separate from the reminder's 123, so cancel(123) in onReceive leaves this
            // notification in place.
            notificationManager.notify(1, notification);

            Session.setLastPolicyMsgTime(context, new Date().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the first web call of the chain. Its result returns to webServiceResponseListener
     * tagged with Constant.LockScreenApi.
     */
    public void getLockScreenApi() {

        Background background = new Background(webServiceResponseListener, mContext, Constant.LockScreenApi);
        background.execute(Constant.LockScreenApi);

    }

    /**
     * One listener serves both calls and tells them apart by the api tag given to Background.
     */
    private WebServiceResponseListener webServiceResponseListener = new WebServiceResponseListener() {
        @Override
        public void onSuccess(String Response, String api) {

            if (Constant.LockScreenApi.equals(api)) {
                try {
                    // Parsing runs before getStory, which reads the story id from preferences. A
                    // JSONException skips getStory, so the chain stops here.
                    Parser.getStoryId(Response, mContext);
                    getStory();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            if (Constant.GetStoryById.equals(api)) {

                Log.e(TAG, "onSuccess: get response " + Response);
                // The response is saved first and then read back. An empty saved value means the
                // service is not started.
                preferences.setHasstoryResponse(Response);
                if (!(preferences.getHasstoryresponse()).equals("")) {
                    startLockScreenService();

                }
            }


        }

        @Override
        public void onFaliure(int statusCode) {
        }
    };

    private void startLockScreenService() {

        // The launch interval is checked again because time has passed during the two web calls.
        boolean isLockScreenNeeded = needToRunLockScreenService();
        boolean isServiceRunning = preferences.getIsServiceRunning();


        Log.e(TAG, "isLockScreenNeeded: " + isLockScreenNeeded);
        Log.e(TAG, "isServiceRunning: " + isServiceRunning);
        if (isLockScreenNeeded && !isServiceRunning) {

            // The flag is set before starting, so a chain from a later broadcast sees it and does
            // not start the service again.
            preferences.setIsServiceRunning(true);

            mContext.startService(new Intent(mContext, LockScreenService.class));
        }
        else {
            // In every other case, including a flag that was already set, the flag is cleared. The
            // next chain that reaches here may then start the service.
            preferences.setIsServiceRunning(false);
        }
    }

    /**
     * Sends the second call only for a positive stored story id; 0 or a negative id ends the chain
     * quietly. The id is formatted into the Constant.GetStoryIdRequest template to form the post
     * body.
     */
    public void getStory() {

        Log.e(TAG, "getStory: ");
        long storyId = preferences.getStoryid();
        if (storyId > 0) {
            String postData = String.format(Constant.GetStoryIdRequest, storyId);
            Background background = new Background(webServiceResponseListener, mContext, Constant.GetStoryById);
            background.execute(Constant.GetStoryById, postData);
        }

    }

    private boolean needToRunLockScreenService() {

        // Example: a last launch of 1000000 plus a difference of 3600000 gives 4600000, and the
        // method returns true only once the current time is past that.
        long lastLaunched = preferences.getLastlaunchedDate() + Session.getLockScreenDifference(mContext);

        long currentTime = new Date().getTime();
        return lastLaunched < currentTime;
    }


    private void showNotification(Context context, int lastmsgtype, CharSequence msg) {

        // Posts msg under id 1 only when lastmsgtype differs from the stored type, so repeating a
        // type shows nothing new until another type has been shown.
        if (lastmsgtype != Session.getLastMsgType(context)) {
            try {
                // Stored before the notification is built, so if building or posting throws, this
                // type still counts as shown.
                Session.setLastMsgType(context, lastmsgtype);
                int icon = R.drawable.white_notify_icon;
                Intent notificationIntent = new Intent(context, LandingScreen.class);
                notificationIntent.putExtra("setStoryLastVisitedScreen", 0);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pintent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a");
                Date date = new Date();
                System.out.println(sdf.format(date));
                String dateString = sdf.format(date);
                RemoteViews mNotiRemoteView = new RemoteViews(context.getPackageName(), R.layout.wifi_notification);
                mNotiRemoteView.setTextViewText(R.id.wifiNoti_systemTime, dateString);
                mNotiRemoteView.setTextViewText(R.id.wifiNoti_Heading2, msg);
                mNotiRemoteView.setTextViewText(R.id.wifiNoti_Heading1, "ViralShots");
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(icon)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentIntent(pintent)
                        .setContentTitle("")
                        .setContentText("")
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setTicker(msg)
                        .setContent(mNotiRemoteView);

                Notification notification = notificationBuilder.build();

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(1, notification);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
