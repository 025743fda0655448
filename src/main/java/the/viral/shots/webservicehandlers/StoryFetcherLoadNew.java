/*
 * Fetches stories newer than a given time over the same GET route as the load-more task. It is
 * bounded by afterdatetime, has no category and uses maxdatalen 250, and hands the response text
 * or null to the listener.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import the.viral.shots.AppContainer;
import the.viral.shots.listeners.OnTaskCompleteListener;
import the.viral.shots.usersettings.Session;

public class StoryFetcherLoadNew extends AsyncTask<String, Void, String> 
{
	OnTaskCompleteListener callback;

	public StoryFetcherLoadNew(OnTaskCompleteListener callback)
	{
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params)
	{
		List<NameValuePair> queryParams = new ArrayList<NameValuePair>();

		queryParams.add(new BasicNameValuePair("method", "getstories"));
		queryParams.add(new BasicNameValuePair("format", "json"));
		queryParams.add(new BasicNameValuePair("lang", Session.getLanguage(AppContainer.getAppContext())));
		// Only params[0] is read; any further execute arguments are ignored.
		queryParams.add(new BasicNameValuePair("afterdatetime", params[0]));
		queryParams.add(new BasicNameValuePair("longstory","1"));
		queryParams.add(new BasicNameValuePair("actioncard","1"));
		queryParams.add(new BasicNameValuePair("maxdatalen","250"));
		String result = WSClient.getRequestWithBasic(queryParams, "data", "/stories/getStories/filterStories.json");


		return result;
	}

	@Override
	protected void onPostExecute(String result) 
	{

		// Runs on the UI thread. The listener receives null when WSClient caught an exception.
		callback.onTaskComplete(result);
	}

}
