/*
 * Posts a notification straight from stories already in the local database, with no network fetch.
 * On each broadcast it queries stories marked for notification in the saved language, excluding
 * one fixed story id, orders them newest first and hands the result to the shared notification
 * routine, which posts for the first row. The context and list fields link onReceive to the
 * helpers, and the notification step writes the same timestamp AlarmReceiver reads.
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

import com.flurry.android.FlurryAgent;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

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
import the.viral.shots.models.Story;
import the.viral.shots.ui.LandingScreen;
import the.viral.shots.usersettings.Session;

public class AlarmReceiverInstant extends BroadcastReceiver {
	/**
	 * Assigned first in onReceive because getStoryDao needs it.
	 */
	Context context;

	@Override
	public void onReceive(final Context appcontext, Intent intent)
	{
		context = appcontext;
		// The DAO must exist before a query builder can be taken from it.
		getStoryDao();
		QueryBuilder<Story, String> query = storyDao.queryBuilder();
		try {
			// Three conditions joined with AND: notification column equal to "YES", lang equal to
			// the saved language, and storyid not equal to "APPWALL02".
			query.where().eq("notification",  "YES").and().eq("lang",Session.getLanguage(AppContainer.getAppContext())).and().ne("storyid","APPWALL02");
			// false means descending, so index 0 is the most recently published match.
			query.orderBy("publishdatetime", false);

			// A SQLException is printed and the notification step below still runs.
			list =  query.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Notification_without_Image(context);
	}
	private RuntimeExceptionDao<Story, String> storyDao;
	private List<Story> list;
	/**
	 * Flags each story, then writes the whole list in one ORMLite batch with createOrUpdate;
	 * exceptions are printed and not rethrown.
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
	 * Builds the DAO once per receiver instance from context.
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
		// An empty query result, a short story id or a heading under ten characters means no
		// notification.
		if(list.size()>0 && (list.get(0).getStoryid()+"").length()>=4 && (list.get(0).getImageheading()+"").length()>=10)
		{
			// AlarmReceiver's twelve-hour check reads this same stored time.
			Session.setAPKNotificationTime(context, new Date().getTime());
			trackWithFlurry("APK_SIDE_NOTIFICATION", Session.getLanguage(AppContainer.getAppContext()));
			Context mContext = context;
			int icon = R.drawable.white_notify_icon;
			long when = System.currentTimeMillis();
			// The int cut of the current milliseconds is used as both request code and
			// notification id.
			int requestID = (int) System.currentTimeMillis();
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			String heading = list.get(0).getImageheading();
			// Tapping opens LandingScreen for the newest matching story.
			Intent notificationIntent = new Intent(mContext, LandingScreen.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.putExtra("storyID", list.get(0).getStoryid());
			notificationIntent.putExtra("storyLang", list.get(0).getLang().toString());
			notificationIntent.putExtra("setStoryLastVisitedScreen", 0);
			PendingIntent contentIntent = PendingIntent.getActivity(mContext, requestID, notificationIntent, 1207959554);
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
	 * Sends one Flurry event carrying the language.
	 */
	private void trackWithFlurry(String msg, String language)
	{
		Map<String, String> articleParams = new HashMap<>();
		articleParams.put("language", language);
		FlurryAgent.logEvent(msg, articleParams);
	}
}
