// Stand-in for AdMob's MobileAds (play-services-ads, not served by any registry): records that it
// was initialised and with which app id; no ad network is contacted.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private static volatile String appId;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
        Log.i("MobileAds", "initialized with " + applicationId);
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
