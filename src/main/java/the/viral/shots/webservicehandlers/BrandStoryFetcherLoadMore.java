/*
 * Loads an older page of one brand's stories. doInBackground builds a GET with the brand and a
 * beforedatetime cutoff and sends it through WSClient, and onPostExecute passes the reply string
 * to the listener on the UI thread.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import the.viral.shots.listeners.OnTaskCompleteListener;

/**
 * Get Brand story
 */
public class BrandStoryFetcherLoadMore extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public BrandStoryFetcherLoadMore( OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("method", "getdiscoverstories"));
        params.add(new BasicNameValuePair("format", "json"));
        // args[0] is the before cutoff and args[1] the brand, so both must be supplied.
        params.add(new BasicNameValuePair("beforedatetime", args[0]));
        params.add(new BasicNameValuePair("brand", args[1]));
        // maxdatalen is fixed at 50 for every page request.
        params.add(new BasicNameValuePair("maxdatalen", "50"));
        String response  = WSClient.getRequestWithBasic(params, "data","/brandStories/getBrandStories/brandStories.json");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        callback.onTaskComplete(response);
    }
}
