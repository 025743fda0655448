/*
 * Checks for app updates with a GET to the appUpdate endpoint through WSClient and passes the
 * reply string to the listener on the UI thread. No caller arguments are read.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import the.viral.shots.listeners.OnTaskCompleteListener;

/**
 * GET APP-UPDATES in a webservice call.
 */

public class CheckForUpdates extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public CheckForUpdates(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<>();
        // The platform is fixed here, so a caller cannot ask about any platform other than
        // android.
        params.add(new BasicNameValuePair("platform", "android"));
        String response  = WSClient.getRequestWithBasicList("/appUpdate.json", params, "data");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        callback.onTaskComplete(response);
    }
}
