/*
 * Requests news in the session language newer than a given date-time through WSClient's list call
 * with the extra "deleted" argument, and reports the reply through onMultiTaskComplete on the UI
 * thread.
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

/**
 * Get all the deleted News Service.
 * */
public class NewsFetcherLoadDelete extends AsyncTask<String, Void, String> {

    // Declare Variables
    OnMultiTaskCompleteListener callback;

    public NewsFetcherLoadDelete( OnMultiTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args)
    {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("lang", Session.getLanguage(AppContainer.getAppContext())));
        // args[0] is the after cutoff and the only caller argument read; the language comes from
        // the session when the task runs.
        params.add(new BasicNameValuePair("afterdatetime", args[0]));
        String response  = WSClient.getRequestWithBasicList("/news/getNews.json", params, "data", "deleted");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        callback.onMultiTaskComplete(response);
    }
}
