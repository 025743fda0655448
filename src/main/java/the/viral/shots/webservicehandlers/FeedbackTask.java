/*
 * Sends user feedback. doInBackground packs the email address and message into a JSON body and
 * posts it with WSClient.postRequestInJsonFromat, and onPostExecute gives the reply string to the
 * listener on the UI thread.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import the.viral.shots.listeners.OnTaskCompleteListener;

/**
 * SEND FEEDBACKS TO SERVER
 */


public class FeedbackTask extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public FeedbackTask(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {

        JSONObject params = new JSONObject();
        try {
            params.put("emailId", args[0]);
            params.put("message", args[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response  = WSClient.postRequestInJsonFromat("/feedback.json", params, "data");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
       callback.onTaskComplete(response);
    }
}
