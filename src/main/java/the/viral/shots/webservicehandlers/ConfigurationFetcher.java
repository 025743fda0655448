/*
 * Fetches the splash configuration through WSClient and passes the reply string to the listener on
 * the UI thread. The first argument decides whether a lang query string is appended.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import the.viral.shots.AppContainer;
import the.viral.shots.listeners.OnTaskCompleteListener;
import the.viral.shots.usersettings.Session;

/**
 * GETS ALL CONFIGURATIONS IN A WEBSERVICE CALL.
 */

public class ConfigurationFetcher extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public ConfigurationFetcher(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        // Appending an empty string turns a null argument into "null", so a null is handled like
        // any other value that is not ALL.
        String language = args[0]+"";
        String queryString = "";
        if(!language.equals("ALL"))
        {
            // "all" is not a config language, so English is requested instead
            if(Session.getLanguage(AppContainer.getAppContext()).equals("all"))
                language = "en";
            else
                language = Session.getLanguage(AppContainer.getAppContext());
            // For example, session language hi gives /splash/config.json?lang=hi, while args[0]
            // "ALL" sends the bare path.
            queryString = "?lang="+language;
        }

        String response  = WSClient.getRequestWithBasicList("/splash/config.json"+queryString, "");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
       callback.onTaskComplete(response);
    }
}
