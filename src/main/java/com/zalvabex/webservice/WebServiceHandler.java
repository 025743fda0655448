/*
 * Runs the two lock screen HTTP calls synchronously with OkHttp and hands back each response body
 * as a string. Each call builds its own client with 5 second timeouts and sends the client secret
 * header from Constant. It rethrows I/O failures after logging them. Because the calls block, they
 * must run off the main thread, as Background does.
 */
package com.zalvabex.webservice;

import android.content.Context;
import android.util.Log;

import com.zalvabex.listener.WebServiceResponseListener;
import com.zalvabex.utills.Constant;

import the.viral.shots.settings.ServerSettings;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * performs the lock screen web service calls and returns the response body
 */
public class WebServiceHandler {

    public static String TAG = "WebServiceHandler";
    /**
     * Content type for the POST body of getStoryById.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private Context con;
    private WebServiceResponseListener responseListener;


    public WebServiceHandler(WebServiceResponseListener responseListener, Context context) {
        this.responseListener = responseListener;
        this.con = context;

    }

    /**
     * Fetches the lock screen story list with GET and 5 second timeouts on connect, write and
     * read; an I/O failure is thrown.
     */
    public String getLockScreenStories() throws IOException {

        // The base URL is passed through ServerSettings.on, and the endpoint path from Constant is
        // appended.
        String url = ServerSettings.on("https://api.storyfeed.example/services/api") + Constant.LockScreenApi;

        Log.d(" Background", url + "");

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder().url(url)
                .addHeader(Constant.ClientSecert, Constant.ClientSecertValue).build();


        String resp = "";
        try {
            // execute blocks until the response arrives or a timeout fails it.
            Response response = client.newCall(request).execute();
            // The body is returned whatever the HTTP status is; only transport failures reach the
            // catch.
            resp = response.body().string();
            Log.d(" Background", resp);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return resp;
    }


    /**
     * POSTs postdata as JSON to the bookmark endpoint and returns the body; an I/O failure is
     * thrown.
     */
    public String getStoryById(String postdata) throws IOException {

        String url = ServerSettings.on("https://api.storyfeed.example/services/api") + Constant.GetStoryById;

        // A new client is built per call, so no connection pool is shared between calls.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // postdata is sent unchanged as the JSON body.
        RequestBody body = RequestBody.create(JSON, postdata);

        Log.e(TAG, "dumbEmailInfo: "+url);
        Log.e(TAG, "dumbEmailInfo: "+postdata);
        Log.d(" Background", url + "");

        Request request = new Request.Builder().url(url).post(body)
                .addHeader(Constant.ClientSecert, Constant.ClientSecertValue).build();

        String resp = "";
        try {
            Response response = client.newCall(request).execute();
            resp = response.body().string();
            Log.d(" Background", resp);
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so that Background's catch returns null and the listener gets onFaliure.
            throw e;
        }
        return resp;
    }

}
