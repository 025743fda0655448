package com.zenmerel.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Semaphore;

import o.ExceptionHandler;
import o.FileUtils;
import o.LogConfig;
import o.ServerSync;

import org.json.JSONException;

public class NetworkChangeReceiver extends BroadcastReceiver {

    // only one sync runs at a time; requests arriving meanwhile are dropped
    public static Semaphore lock = new Semaphore(1);

    @Override
    public void onReceive(final Context context, final Intent intent) {

        if (LogConfig.verbose) Log.d(LogConfig.TAG_NETWORK, "NetworkChangeReceiver onReceive");

            if (isConnected(context)) {
                if (LogConfig.verbose) Log.d(LogConfig.TAG_NETWORK, "Internet on .......");
                if(!FileUtils.hasWritePermission(context)) {
                    if (LogConfig.enabled) Log.d(LogConfig.TAG_STORAGE, "permission not granted to write in file");
                    return;
                }

                Thread thread = new Thread(){
                    public void run(){
                        if (lock.tryAcquire()) {

                            if (LogConfig.verbose) Log.d(LogConfig.TAG_NETWORK, " acquiring lock ");
                            try {
                                ServerSync.sync(context);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (LogConfig.verbose) Log.d(LogConfig.TAG_NETWORK, " sleeping.... ");
                                Thread.sleep(10 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            lock.release();
                            if (LogConfig.verbose) Log.d(LogConfig.TAG_NETWORK, " releasing lock ");
                        } else {
                            if (LogConfig.verbose) Log.d(LogConfig.TAG_NETWORK, " dropping request ");
                        }

                    }
                };
                thread.setUncaughtExceptionHandler(new ExceptionHandler(context));
                thread.start();

            } else {
                if (LogConfig.verbose) Log.d(LogConfig.TAG_NETWORK, "Internet off .......");
            }
    }

    boolean isConnected(Context context){
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if(activeNetwork!=null) {
            if (activeNetwork.getType()==ConnectivityManager.TYPE_WIFI) connected = true;
            else if(activeNetwork.getType()==ConnectivityManager.TYPE_MOBILE) connected = true;
        }
        return connected;
    }
}
