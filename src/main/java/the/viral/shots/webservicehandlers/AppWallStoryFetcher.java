/*
 * Fetches app wall stories for the language stored in the session. doInBackground sends a GET
 * through WSClient with method, format and lang parameters, and onPostExecute gives the response
 * string to the listener on the UI thread. No caller arguments are read, so execute can be called
 * with none.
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
 * Gets the app wall stories for the current language
 */

public class AppWallStoryFetcher extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public AppWallStoryFetcher(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("method", "getstories"));
        params.add(new BasicNameValuePair("format", "json"));
        // The language is read when the task runs, not when the task is created.
        params.add(new BasicNameValuePair("lang", Session.getLanguage(AppContainer.getAppContext())));
        String response  = WSClient.getRequestWithBasic(params, "data","/stories/getAppWallStory.json");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
       callback.onTaskComplete(response);
    }
}
