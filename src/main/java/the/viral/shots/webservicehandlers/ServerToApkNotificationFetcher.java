/*
 * Fetches APK notifications with a GET to the ApkNotification endpoint through WSClient and passes
 * the reply string to the listener on the UI thread.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import the.viral.shots.listeners.OnTaskCompleteListener;

/**
 * GET APK notifications for the given language in a webservice call.
 */

public class ServerToApkNotificationFetcher extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public ServerToApkNotificationFetcher(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<>();
        // Unlike the story fetchers, this takes the language from the caller's first argument
        // rather than the session, so execute must be given it.
        params.add(new BasicNameValuePair("lang", args[0]));
        String response  = WSClient.getRequestWithBasicList("/ApkNotification/get.json", params, "data");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        callback.onTaskComplete(response);
    }
}
