/*
 * Fetches stories in every language newer than args[0] from the filterStories endpoint through
 * WSClient's list call, and reports the reply through onMultiTaskComplete on the UI thread.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import the.viral.shots.listeners.OnMultiTaskCompleteListener;

/**
 * Story fetcher for all languages after a given date-time
 */
public class StoryFetcherAllLanguages extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnMultiTaskCompleteListener callback;

    public StoryFetcherAllLanguages( OnMultiTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<>();
        // The language is fixed to "all" rather than read from the session, and unlike
        // StoryFetcherByCount this sends no "deleted" argument and no maxdatalen.
        params.add(new BasicNameValuePair("lang", "all"));
        params.add(new BasicNameValuePair("afterdatetime", args[0]));
        params.add(new BasicNameValuePair("longstory", "1"));
        params.add(new BasicNameValuePair("actioncard", "1"));
        String response  = WSClient.getRequestWithBasicList("/stories/getStories/filterStories.json", params, "data");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        callback.onMultiTaskComplete(response);
    }
}
