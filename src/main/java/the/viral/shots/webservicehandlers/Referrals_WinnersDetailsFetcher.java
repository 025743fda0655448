package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

import the.viral.shots.listeners.OnTaskCompleteListener;

/**
 * Fetches the previous referral winners, a JSON list of {name, mobileNo, time}.
 */
public class Referrals_WinnersDetailsFetcher extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public Referrals_WinnersDetailsFetcher(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<>();
        // The listener gets null when the request failed
        return WSClient.getRequestWithBasicList("/referrals/getPreviousWinners.json", params, "data");
    }

    @Override
    protected void onPostExecute(String response) {
        callback.onTaskComplete(response);
    }
}
