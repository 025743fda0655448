/*
 * Runs on each alarm broadcast: it starts a background fetch for the saved language, parses the
 * returned JSON into stories, stores them flagged as coming from a notification, and may then post
 * one text-only notification for the first story. The fetch callback and the helper methods share
 * the receiver's context and list fields, so onReceive sets context before anything else runs. A
 * notification is attempted only when the first story's language matches the saved language and
 * more than twelve hours have passed since the last recorded notification time.
 */
package the.viral.shots.AlarmBasedNotifications_Online;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.flurry.android.FlurryAgent;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.db.DBHelper;
import the.viral.shots.listeners.OnTaskCompleteListener;
import the.viral.shots.models.Story;
import the.viral.shots.ui.LandingScreen;
import the.viral.shots.usersettings.Session;
import the.viral.shots.webservicehandlers.ServerToApkNotificationFetcher;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Set at the start of each onReceive, then read by the fetch callback and by getStoryDao.
	 */
	Context context;

	@Override
	public void onReceive(final Context appcontext, Intent intent)
	{
		context = appcontext;
		// The listener runs once the fetch finishes; a null result skips parsing, storing and
		// notifying.
		final ServerToApkNotificationFetcher fetcher = new ServerToApkNotificationFetcher(new OnTaskCompleteListener() {
			@Override public void onTaskComplete(final String jsonStoryData)
			{
				if(jsonStoryData!=null)
				{
					try
					{
						// Jackson reads the JSON array as a List of Story; if parsing throws, the
						// exception is printed and list keeps its previous value, which is null on
						// a fresh receiver.
						list = (ArrayList<Story>) new ObjectMapper().readValue(jsonStoryData, new TypeReference<List<Story>>(){});;
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (list != null && list.size() > 0)
					{
						// Stories are stored before the notification check, so they are saved even
						// when no notification follows.
						insertIntoDB(list, true);
						// 43200000 ms is twelve hours. Example: a stored time of 1,000,000,000,000
						// gives a threshold of 1,000,043,200,000, and only a current time past
						// that, together with a matching language, posts the notification.
						if ((list.get(0).getLang().equals(Session.getLanguage(context))) && ((Session.getAPKNotificationTime(context) + 43200000) < (new Date().getTime())))
						{
							Notification_without_Image(context);
						}
					}
				}
			}
		});
		// The thread pool executor keeps this fetch from queuing behind other AsyncTasks on the
		// default serial executor; the saved language is the single task parameter.
		fetcher.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ""+Session.getLanguage(context).toString());
	}
	private RuntimeExceptionDao<Story, String> storyDao;
	private ArrayList<Story> list;
	/**
	 * Sets each story's fromNotification flag, then writes all of them in one ORMLite batch, where
	 * createOrUpdate inserts new ids and overwrites existing rows; any exception is printed and
	 * not rethrown.
	 */
	private void insertIntoDB(final ArrayList<Story> list, final boolean isFromNotification)
	{
		getStoryDao();
		try
		{
			storyDao.callBatchTasks(new Callable<Void>()
			{
				@Override public Void call() throws SQLException
				{
					for(Story e : list)
					{
						e.setFromNotification(isFromNotification);
						storyDao.createOrUpdate(e);
					}
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Creates the DAO from DBHelper once per receiver instance; context must already be set.
	 */
	private void getStoryDao()
	{
		if(storyDao==null)
			storyDao = DBHelper.getHelper(context).getStoryDao();
	}

	// Notification with Text only
	@SuppressWarnings("deprecation")
	private void Notification_without_Image(Context context)
	{
		// Needs at least one story, a story id whose string form has four or more characters and a
		// heading of ten or more; a null heading becomes the four-character "null" and fails.
		if(list.size()>0 && (list.get(0).getStoryid()+"").length()>=4 && (list.get(0).getImageheading()+"").length()>=10)
		{
			// Recording the time here is what the twelve-hour check in onReceive reads on the next
			// alarm.
			Session.setAPKNotificationTime(context, new Date().getTime());
			trackWithFlurry("APK_SIDE_NOTIFICATION", Session.getLanguage(AppContainer.getAppContext()));
			Context mContext = context;
			int icon = R.drawable.white_notify_icon;
			long when = System.currentTimeMillis();
			// The current milliseconds cut to an int serve as both the PendingIntent request code
			// and the notification id, so separate posts normally get separate ids and do not
			// replace one another.
			int requestID = (int) System.currentTimeMillis();
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			String heading = list.get(0).getImageheading();
			// Tapping opens LandingScreen with the first story's id and language and screen index
			// 0 as extras.
			Intent notificationIntent = new Intent(mContext, LandingScreen.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.putExtra("storyID", list.get(0).getStoryid());
			notificationIntent.putExtra("storyLang", list.get(0).getLang().toString());
			notificationIntent.putExtra("setStoryLastVisitedScreen", 0);

			PendingIntent contentIntent = PendingIntent.getActivity(mContext, requestID, notificationIntent, 1207959554);
			// The custom layout shows the heading; the second text view is made visible but holds
			// only spaces.
			RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_only_text);
			contentView.setTextViewText(R.id.notification_without_image_Heading, heading);
			contentView.setViewVisibility(R.id.notification_without_image_LogoText2, View.VISIBLE);
			contentView.setTextViewText(R.id.notification_without_image_LogoText2, "   ");
			NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
					.setSmallIcon(icon).setDefaults(Notification.DEFAULT_ALL)
					.setContentIntent(contentIntent).setContentTitle("ViralShots")
					.setContentText(heading).setOngoing(false).setAutoCancel(true)
					.setTicker(heading).setPriority(NotificationCompat.PRIORITY_HIGH)
					.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
					.setContent(contentView);
			Notification notification = builder.build();

			NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(requestID, notification);
		}
	}
	/**
	 * Logs one Flurry event whose only parameter is the language.
	 */
	private void trackWithFlurry(String msg, String language)
	{
		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("language", language);
		FlurryAgent.logEvent(msg, articleParams);
	}
}
