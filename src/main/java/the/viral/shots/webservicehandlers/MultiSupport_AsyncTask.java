/*
 * Sends a GET through WSClient for a caller-named method with three caller-supplied key and value
 * pairs, and hands the reply string to the listener on the UI thread. It expects seven arguments:
 * the method name, then three key and value pairs.
 */
package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import the.viral.shots.listeners.OnTaskCompleteListener;

/**
 * Sends a request for the given method with three extra key-value parameters.
 */


public class MultiSupport_AsyncTask extends AsyncTask<String, Void,String >{

    // Declare Variables
    OnTaskCompleteListener callback;

    public MultiSupport_AsyncTask(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("method",args[0]));
        // Every method except storyshare also gets format=json. For example, method storyshare
        // sends only the method and the three pairs.
        if(!(args[0].equals("storyshare") || args[0]=="storyshare"))
            params.add(new BasicNameValuePair("format","json"));
        params.add(new BasicNameValuePair(args[1], args[2]));
        params.add(new BasicNameValuePair(args[3], args[4]));
        params.add(new BasicNameValuePair(args[5], args[6]));

        String response  = WSClient.getRequestWithBasic(params, "data");
        return response;
    }

    @Override
    protected void onPostExecute(String response) {

       callback.onTaskComplete(response);
    }
}
