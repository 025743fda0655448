package com.zenmerel.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import o.LogConfig;
import o.PackageChangeHandler;

public class BroadcastReceiver extends android.content.BroadcastReceiver {

    String TAG = "__BCR";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LogConfig.enabled) Log.d(TAG, "broadcast message received");
        String action = intent.getAction();
        if (action==null) return;

        Bundle bundle = intent.getExtras();
        String sender = bundle.getString("sender");
        if(sender!=null && sender.equals(packageName(context))) {
            if (LogConfig.enabled) Log.d(TAG, "action=" + action + " | sender=" + sender + " | ME | IGNORE" );
            return;
        }
        if (LogConfig.enabled) Log.d(TAG, "action=" + action + " | sender=" + sender + " | NOT ME | PROCESS" );

        if(action.equals("com.zenmerel.lib.PACKAGE_CHANGE")) {
            String store = bundle.getString("store");
            if (store!=null) {
                if (LogConfig.enabled) Log.d(TAG, "action=" + action + " | store=" + store);
                PackageChangeHandler.handleStoreChange(context, store);
            }
        }
    }

    public static String packageName(Context context) {
        return context.getPackageName();
    }

}
