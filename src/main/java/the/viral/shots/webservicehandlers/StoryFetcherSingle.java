/*
 * POSTs the body given as the first execute argument to the getBookMarks endpoint. It then passes
 * the response text, or null on failure, to the listener on the UI thread.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import org.apache.http.entity.StringEntity;

import the.viral.shots.listeners.OnTaskCompleteListener;

public class StoryFetcherSingle extends AsyncTask<String, Void, String>{
	
	OnTaskCompleteListener callback;

	public StoryFetcherSingle(OnTaskCompleteListener callback)
	{
		this.callback = callback;
	}
	
	@Override
	protected String doInBackground(String... args) {

		StringEntity se = null;
		
		try
		{
			// If building the entity throws, the error is dropped and se stays null, and that null
			// is still passed to the POST.
			se = new StringEntity(args[0]);
		}
		catch(Exception ex)
		{}
		
		String result = WSClient.postRequestWithBasic(se, "/stories/getBookMarks.json");
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		callback.onTaskComplete(result);
	}

}
