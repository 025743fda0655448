/*
 * Loads news newer than a given date-time. doInBackground builds a getstories GET in the session
 * language with afterdatetime set to args[0] and sends it through WSClient to the news getNews
 * endpoint; onPostExecute passes the reply string to the listener on the UI thread.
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
 * Get News
 */
public class NewsFetcherLoadNew extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public NewsFetcherLoadNew( OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("method", "getstories"));
        params.add(new BasicNameValuePair("format", "json"));
        params.add(new BasicNameValuePair("lang", Session.getLanguage(AppContainer.getAppContext())));
        // This after cutoff is the only difference from NewsFetcherLoadMore, which sends
        // beforedatetime with the same other parameters, though in a different order.
        params.add(new BasicNameValuePair("afterdatetime", args[0]));
        params.add(new BasicNameValuePair("longstory", "1"));
        params.add(new BasicNameValuePair("actioncard", "1"));
        params.add(new BasicNameValuePair("maxdatalen", "50"));
        String response  = WSClient.getRequestWithBasic(params, "data","/news/getNews.json");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        callback.onTaskComplete(response);
    }
}
