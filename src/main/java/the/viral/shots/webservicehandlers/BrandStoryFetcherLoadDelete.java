/*
 * Requests brand stories through WSClient's list call with the extra "deleted" argument and
 * reports the reply to the multi-task listener's onMultiTaskComplete on the UI thread. The second
 * argument decides whether the request carries any parameters.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import the.viral.shots.listeners.OnMultiTaskCompleteListener;

/**
 * Get Brand story
 */
public class BrandStoryFetcherLoadDelete extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnMultiTaskCompleteListener callback;

    public BrandStoryFetcherLoadDelete( OnMultiTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<>();

        String response = "";
        // With args[1] "5", the query carries afterdatetime args[0] and brandId 5. With "0", the
        // same path is called with an empty parameter list and args[0] is not read.
        if(!args[1].equals("0"))
        {
            params.add(new BasicNameValuePair("afterdatetime", args[0]));
            params.add(new BasicNameValuePair("brandId", args[1]));
            response = WSClient.getRequestWithBasicList("/brandStories/getBrandStories/brandStories.json", params, "data", "deleted");
        }
        else
        {
           response = WSClient.getRequestWithBasicList("/brandStories/getBrandStories/brandStories.json", params, "data", "deleted");
        }
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        callback.onMultiTaskComplete(response);
    }
}
