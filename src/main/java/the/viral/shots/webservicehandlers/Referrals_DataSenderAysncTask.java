package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import the.viral.shots.listeners.OnTaskCompleteListener;

/**
 * Sends the user's referral details: args are email, name and mobile number.
 */
public class Referrals_DataSenderAysncTask extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public Referrals_DataSenderAysncTask(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", args[0]);
            params.put("name", args[1]);
            params.put("mobileNo", args[2]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server's answer, or null when the request failed
        return WSClient.postRequestInJsonFromat("/referrals/addReferralDetails.json", params, "data");
    }

    @Override
    protected void onPostExecute(String response) {
       callback.onTaskComplete(response);
    }
}
