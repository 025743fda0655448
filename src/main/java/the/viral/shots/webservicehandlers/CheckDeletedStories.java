/*
 * Sends a GET with no parameters through WSClient to one of two last7daysDeletedStories endpoints
 * and hands the reply string to the listener on the UI thread.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

import the.viral.shots.listeners.OnTaskCompleteListener;

public class CheckDeletedStories extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public CheckDeletedStories(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<>();
        String cmd = "/brandStories/last7daysDeletedStories.json";
        // Only the exact string "normal" selects the stories path; any other first argument keeps
        // the brandStories path. With no arguments at all, reading args[0] throws.
        if(args[0].equals("normal"))
        {
            cmd = "/stories/last7daysDeletedStories.json";
        }
        String response = WSClient.getRequestWithBasicList( cmd, params, "data");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        callback.onTaskComplete(response);
    }
}
