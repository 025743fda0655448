/*
 * Posts a JSON body with isNew always set to 1 to a caller-chosen app_users endpoint through
 * WSClient's secure JSON call, and hands the reply to the listener on the UI thread. Seven
 * arguments are needed: device id, serial number, two key and value pairs, then the endpoint name.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import the.viral.shots.listeners.OnTaskCompleteListener;

/**
 * HANDLES OTP_service (Generation ,Validation for different purpose)
 */

public class OTP_Multi_Service extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;
    public OTP_Multi_Service(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {

        JSONObject params = new JSONObject();
        try {
            params.put("deviceid", args[0]);
            params.put("serialno", args[1]);
            params.put("isNew", 1);
            params.put(args[2], args[3]);
            params.put(args[4],args[5]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // args[6] is appended directly after /app_users/ with no separator added, so it should
        // hold only the rest of the path.
        String response  = WSClient.postSecureRequestInJsonFromat("/app_users/" + args[6], params, "data");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
       callback.onTaskComplete(response);
    }
}
