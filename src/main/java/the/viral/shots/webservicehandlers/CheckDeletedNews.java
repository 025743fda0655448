/*
 * Sends a GET with no parameters to the news last7daysDeletedStories endpoint through WSClient and
 * hands the reply string to the listener on the UI thread.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

import the.viral.shots.listeners.OnTaskCompleteListener;

public class CheckDeletedNews extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public CheckDeletedNews(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args)
    {
        // The list stays empty, and no caller arguments are read, so execute needs none.
        List<NameValuePair> params = new ArrayList<>();
        String response = WSClient.getRequestWithBasicList( "/news/last7daysDeletedStories.json", params, "data");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        callback.onTaskComplete(response);
    }
}
