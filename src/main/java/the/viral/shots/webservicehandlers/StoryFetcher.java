/*
 * Fetches stories in the session language. doInBackground builds a getstories GET with longstory
 * and actioncard set to 1 and sends it through the WSClient getRequestWithBasic overload that
 * takes no endpoint path; onPostExecute passes the reply string to the listener on the UI thread.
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

/**
 * Gets Story
 */

public class StoryFetcher extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public StoryFetcher(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("method", "getstories"));
        params.add(new BasicNameValuePair("format", "json"));
        params.add(new BasicNameValuePair("longstory", "1"));
        params.add(new BasicNameValuePair("actioncard", "1"));
        params.add(new BasicNameValuePair("lang", Session.getLanguage(AppContainer.getAppContext())));
        // No caller arguments are read, and no date or count limits are sent.
        String response  = WSClient.getRequestWithBasic(params, "data");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
       callback.onTaskComplete(response);
    }
}
