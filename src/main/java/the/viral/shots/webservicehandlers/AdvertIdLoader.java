package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import the.viral.shots.AppContainer;
import the.viral.shots.listeners.OnTaskCompleteListener;
import the.viral.shots.ui.Util;

/**
 * Reads the advertising id off the UI thread and stores it with Util.setAdvertizeId. When it
 * cannot be read, nothing is stored and Util.getAdvertizeId falls back to ANDROID_ID.
 */
public class AdvertIdLoader extends AsyncTask<Void, Void, String> {

    // Declare Variables
    OnTaskCompleteListener callback;

    public AdvertIdLoader(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... args) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(AppContainer.getAppContext());
            return info.getId();
        } catch (Exception e) {
            // Play services missing or unavailable: the caller gets null
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String response) {
        if (response != null && !"".equals(response)) {
            Util.setAdvertizeId(response);
        }
        // The listener gets the id read, or null when there was none.
        callback.onTaskComplete(response);
    }
}
