/*
 * Handles an alarm broadcast by running the app wall fetch without arguments and, in its callback,
 * parsing the JSON, saving the stories flagged as from a notification and trying to post a
 * notification for the first one. Unlike AlarmReceiver there is no language match and no
 * twelve-hour wait, yet it writes the same notification timestamp that AlarmReceiver checks. The
 * callback and helpers share the context and list fields, so context is assigned first.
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
import the.viral.shots.webservicehandlers.AppWallStoryFetcher;

/**
 * Fetches the app wall stories for the saved language, stores them, and posts one text-only
 * notification for the first one.
 */
public class AlarmReceiverAppWall extends BroadcastReceiver {
	/**
	 * Assigned at the start of onReceive and read by the callback and getStoryDao.
	 */
	Context context;

	@Override
	public void onReceive(final Context appcontext, Intent intent)
	{
		context = appcontext;
		// execute() runs the fetch on AsyncTask's default executor.
		new AppWallStoryFetcher(new OnTaskCompleteListener() {
			@Override public void onTaskComplete(String jsonStoryData)
			{
				try
				{
					// If parsing throws, the exception is printed and list keeps its previous
					// value.
					list = new ObjectMapper().readValue(jsonStoryData, new TypeReference<List<Story>>(){});
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (list != null && list.size() > 0)
				{
					// list is typed as List, so it is copied into an ArrayList for insertIntoDB;
					// the copy holds the same Story objects, so flags set there also show on
					// list's entries.
					insertIntoDB(new ArrayList<>(list), true);
					Notification_without_Image(context);
				}
			}
		}).execute();
	}
	private RuntimeExceptionDao<Story, String> storyDao;
	private List<Story> list;

	/**
	 * Flags every story, then writes all of them in one ORMLite batch with createOrUpdate;
	 * exceptions are printed and swallowed.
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
	 * Creates the DAO once per receiver instance from the current context.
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
		// Needs a story id string of at least four characters and a heading of at least ten;
		// otherwise nothing is posted.
		if(list.size()>0 && (list.get(0).getStoryid()+"").length()>=4 && (list.get(0).getImageheading()+"").length()>=10)
		{
			// Shared with AlarmReceiver, so its twelve-hour wait counts from this post.
			Session.setAPKNotificationTime(context, new Date().getTime());
			trackWithFlurry("APK_SIDE_NOTIFICATION", Session.getLanguage(AppContainer.getAppContext()));
			Context mContext = context;
			int icon = R.drawable.white_notify_icon;
			long when = System.currentTimeMillis();
			// Milliseconds cut to an int act as request code and notification id, keeping separate
			// posts apart.
			int requestID = (int) System.currentTimeMillis();
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			String heading = list.get(0).getImageheading();

			// The tap opens LandingScreen for the first story, passing its id, language and screen
			// index 0.
			Intent notificationIntent = new Intent(mContext, LandingScreen.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.putExtra("storyID", list.get(0).getStoryid());
			notificationIntent.putExtra("storyLang", list.get(0).getLang().toString());
			notificationIntent.putExtra("setStoryLastVisitedScreen", 0);

			PendingIntent contentIntent = PendingIntent.getActivity(mContext, requestID, notificationIntent, 1207959554);
			// The custom layout shows the heading and a visible second text view filled with
			// spaces.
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
	 * Uses the same event name as the other receivers, so these posts are counted together with
	 * them in Flurry.
	 */
	private void trackWithFlurry(String msg, String language)
	{
		Map<String, String> articleParams = new HashMap<>();
		articleParams.put("language", language);
		FlurryAgent.logEvent(msg, articleParams);
	}
}
