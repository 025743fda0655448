package com.zalvabex.background;

import android.content.Context;
import android.os.AsyncTask;

import com.zalvabex.listener.WebServiceResponseListener;
import com.zalvabex.utills.Constant;
import com.zalvabex.webservice.WebServiceHandler;

import java.io.IOException;

/**
 * Runs one web call off the UI thread; strings[0] selects the endpoint and the result is passed to
 * the listener.
 */
public class Background extends AsyncTask<String, Void, String> {

	public static String TAG = "Background";
	WebServiceResponseListener responseListener;
	Context context;
	String api;

	public Background(WebServiceResponseListener responseListener,
			Context context,String api) {
		this.responseListener = responseListener;
		this.context = context;
		this.api = api;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(String... strings) {
		WebServiceHandler serviceHandler = new WebServiceHandler(
				responseListener, context);
		String response = "";

		try {

			// For GetStoryById, strings[1] must hold the JSON request body, or this index fails.
			if (strings[0].equals(Constant.GetStoryById)) {
				response = serviceHandler.getStoryById(strings[1]);

			} else if (strings[0].equals(Constant.LockScreenApi)) {
				response = serviceHandler.getLockScreenStories();

			}
			// An unmatched endpoint returns the empty string, not null.
			return response;

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A failed call returns null, which is reported through onFaliure.
		return null;

	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		// A failed call (null) goes to onFaliure. Otherwise this chooses by the constructor's api
		// value, not by strings[0], so both must match for a callback to fire.
		if (s == null) {
			responseListener.onFaliure(0);
		} else if (api.equals(Constant.LockScreenApi)) {
			responseListener.onSuccess(s, api);
		} else if (api.equals(Constant.GetStoryById)) {
			responseListener.onSuccess(s, api);
		}
	}

}
