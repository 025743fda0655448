/*
 * Posts the caller's raw string as the request body to the news getBookMarks endpoint through
 * WSClient and passes the reply string to the listener on the UI thread.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import org.apache.http.entity.StringEntity;

import the.viral.shots.listeners.OnTaskCompleteListener;

/**
 * Posts the given request body to fetch bookmarked news
 */
public class NewsFetcherSingle extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;
    public NewsFetcherSingle( OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        StringEntity se = null;
        try
        {
            // If building the entity throws, the exception is dropped and se stays null when it is
            // passed to WSClient.
            se = new StringEntity(args[0]);
        }
        catch (Exception e){}
        String response  = WSClient.postRequestWithBasic(se, "/news/getBookMarks.json");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        callback.onTaskComplete(response);
    }
}
