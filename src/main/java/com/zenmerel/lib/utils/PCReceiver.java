package com.zenmerel.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import o.LogConfig;
import o.PackageChangeHandler;

public class PCReceiver extends android.content.BroadcastReceiver {

    String TAG = "__PCR";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LogConfig.enabled) Log.d(TAG, "package intent received");

        Bundle bundle = intent.getExtras();
        int uid = bundle.getInt(Intent.EXTRA_UID, -1);
        PackageManager pm = context.getPackageManager();
        String pkgName = pm.getNameForUid(uid);
        String mode = "install";
        if(bundle.containsKey(Intent.EXTRA_REPLACING)) mode = "upgrade";
        else if(bundle.containsKey(Intent.EXTRA_DATA_REMOVED)) mode = "uninstall";
        else mode="install";

        if (LogConfig.enabled) Log.d(TAG, "mode=" + mode + ", uid= " + uid + ", name=" + pkgName);

        if(!mode.equals("upgrade")) {
            PackageChangeHandler handler = new PackageChangeHandler(context);
            handler.handlePackageEvent(mode, uid, pkgName);
        }

    }

}
