package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import the.viral.shots.listeners.OnTaskCompleteListener;

public class Referrals_DataSenderAysncTask extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public Referrals_DataSenderAysncTask(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        // No request is made; the listener always receives an empty string.
        return "";
    }

    @Override
    protected void onPostExecute(String response) {
       callback.onTaskComplete(response);
    }
}
