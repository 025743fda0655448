/*
 * Background service that, on each start, reads tracked panel events from the last three days out
 * of the local database. If there are more than one, it uploads them as JSON on a worker thread.
 * When the server answers "1", the delete builder runs with no condition, so all event rows are
 * removed, including any older than three days. The DAO is fetched lazily from DBHelper and kept
 * in a field shared by the query and delete steps.
 */
package the.viral.shots;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import the.viral.shots.db.DBHelper;
import the.viral.shots.models.JavaPanelEvents;
import the.viral.shots.settings.ServerSettings;
import the.viral.shots.webservicehandlers.TVSHttpClient;

public class JavaPanel_EventsTracking_Service extends Service {
	/**
	 * Filled by getJavaPannelEventDao; call that before any use.
	 */
	private RuntimeExceptionDao<JavaPanelEvents, Long> javaPannelEventDao;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
	}

	public void onDestroy() {

		super.onDestroy();
	}

	public void onStart(Intent intent, int startid) {

		super.onStart(intent, startid);

		Log.v("JavaPanel_EventsService",
				"JavaPanel_EventsTracking_Service.onStart()");
		List<JavaPanelEvents> localList = getJavaPenelEventsList();
		// A single recent event does not trigger an upload; two or more are needed.
		if (localList.size() > 1) {
			POST();
		}
	}

	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	private void getJavaPannelEventDao() {
		if (javaPannelEventDao == null) {
			javaPannelEventDao = DBHelper.getHelper(JavaPanel_EventsTracking_Service.this).getjavaPannelEventDao();
		}
	}

	public List<JavaPanelEvents> getJavaPenelEventsList() {
		getJavaPannelEventDao();
		// Selects rows whose timestamp is at or after now minus three days.
		QueryBuilder<JavaPanelEvents, Long> queryBuilder = javaPannelEventDao.queryBuilder();
		try {
			queryBuilder.where().ge("timestamp", getThreeDaysAgoTimeStamp());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Stays null if the query fails, since the exception is only logged.
		List<JavaPanelEvents> localList = null;
		try {
			localList = queryBuilder.query();
			System.out.println("JavaPanelEvents list size is "
					+ localList.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return localList;
	}

	private static Date getThreeDaysAgoTimeStamp() {

		Date date = new Date();
		// 259200000 ms is 3 days (3 x 24 x 3600 x 1000).
		Timestamp timeStampDate = new Timestamp(date.getTime() - 259200000L);
		return timeStampDate;
	}

	public void POST() {
		// The argument is ignored by LongOperation.
		new LongOperation().execute("");
	}

	private class LongOperation extends AsyncTask<String, Void, String> {


		protected void onPreExecute() {
		}

		// Called on the worker thread: posts the recent events as a JSON list and returns the
		// server's answer ("1" on success), or null when the request failed.
		protected String doInBackground(String... params) {
			HttpClient httpClient = TVSHttpClient.getIConHttpClient();
			try {
				HttpPost request = new HttpPost(ServerSettings.JAVA_EVENTS_TRACKING_URL);
				request.setHeader("Content-type", "application/json");
				// The secret is sent Base64 encoded without line breaks.
				request.setHeader("client_secret", new String(Base64.encode(ServerSettings.CLIENT_SECRET.getBytes(), Base64.NO_WRAP)));
				// The event list is queried again here, on the worker thread, so it may differ
				// from the list counted in onStart.
				request.setEntity(new StringEntity(new ObjectMapper().writeValueAsString(getJavaPenelEventsList()), "UTF-8"));
				HttpResponse response = httpClient.execute(request);
				String result = EntityUtils.toString(response.getEntity());
				System.out.println("JavaPanelEvents upload status " + response.getStatusLine().getStatusCode() + " answer " + result);
				// Trimmed so that a trailing newline in the answer still compares equal to "1".
				return result.trim();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				// Runs on both success and failure, so the returned client's connection manager is
				// shut down after every upload attempt.
				httpClient.getConnectionManager().shutdown();
			}
		}

		protected void onProgressUpdate(Void... values) {
		}

		// Called on UI thread
		protected void onPostExecute(String result) {

			// Any other answer, including null on failure, keeps the events for a later start.
			if (result != null && result.equals("1")) {
				getJavaPannelEventDao();
				DeleteBuilder<JavaPanelEvents, Long> deleteBuilder = javaPannelEventDao.deleteBuilder();
				try {
					deleteBuilder.delete();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
