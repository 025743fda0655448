/*
 * Callback pair through which a background web call reports its outcome.
 */
package com.zalvabex.listener;

public abstract interface WebServiceResponseListener {

	public void onSuccess(String response, String url);

	public void onFaliure(int statusCode);

}
