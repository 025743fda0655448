/*
 * Fetches stories in the session language newer than a date-time, with a caller-given maxdatalen,
 * from the filterStories endpoint through WSClient's list call with the extra "deleted" argument.
 * The reply goes to onMultiTaskComplete on the UI thread.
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
 * Story fetcher limited to a given count after a given date-time
 */
public class StoryFetcherByCount extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnMultiTaskCompleteListener callback;

    public StoryFetcherByCount( OnMultiTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("lang", Session.getLanguage(AppContainer.getAppContext())));
        params.add(new BasicNameValuePair("afterdatetime", args[0]));
        // args[1] is passed as the text of maxdatalen, for example "20". It is not checked here,
        // so both arguments must be supplied.
        params.add(new BasicNameValuePair("maxdatalen", args[1]));
        params.add(new BasicNameValuePair("longstory", "1"));
        params.add(new BasicNameValuePair("actioncard", "1"));
        // longstory and actioncard are always sent as 1, as in StoryFetcherAllLanguages, but here
        // the language comes from the session when the task runs.
        String response  = WSClient.getRequestWithBasicList("/stories/getStories/filterStories.json", params, "data", "deleted");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        callback.onMultiTaskComplete(response);
    }
}
