/*
 * Fetches, in the background, the stories after a given time from the filterStories endpoint. It
 * then passes the raw response text to a multi-task listener on the UI thread. The request goes
 * through WSClient's list route, so a failed call reaches the listener as null.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import the.viral.shots.AppContainer;
import the.viral.shots.listeners.OnMultiTaskCompleteListener;
import the.viral.shots.usersettings.Session;

public class StoryFetcherLoadDelete extends AsyncTask<String, Void, String>{
	
	OnMultiTaskCompleteListener callback;

	public StoryFetcherLoadDelete(OnMultiTaskCompleteListener callback)
	{
		this.callback = callback;
	}
	
	@Override
	protected String doInBackground(String... args) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("lang", Session.getLanguage(AppContainer.getAppContext())));
		// args[0] is required; executing the task with no arguments throws
		// ArrayIndexOutOfBoundsException on the background thread.
		params.add(new BasicNameValuePair("afterdatetime", args[0]));
		params.add(new BasicNameValuePair("longstory","1"));
		params.add(new BasicNameValuePair("actioncard","1"));
		params.add(new BasicNameValuePair("maxdatalen","250"));
		

		// "data" and "deleted" travel as the varargs keys. The endpoint is the path, then "?",
		// then the encoded query, all appended to the server base.
		String result = WSClient.getRequestWithBasicList(

				"/stories/getStories/filterStories.json", params, "data", "deleted");
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		callback.onMultiTaskComplete(result);
	}

}
