/*
 * Registers the app user off the main thread: doInBackground posts a JSON body through WSClient's
 * secure JSON call, and onPostExecute passes the reply string to the listener on the UI thread.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import the.viral.shots.listeners.OnTaskCompleteListener;

/**
 * Handles Registration
 */

public class AddAppUser extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public AddAppUser( OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        JSONObject params = new JSONObject();
        try {
            params.put("deviceid", args[0]);
            params.put("serialno", args[1]);
            // The third argument is the key and the fourth its value, so at least four arguments
            // are needed.
            params.put(args[2], args[3]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response  = WSClient.postSecureRequestInJsonFromat("/app_users/addAppUser.json", params, "data");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
       callback.onTaskComplete(response);
    }
}
