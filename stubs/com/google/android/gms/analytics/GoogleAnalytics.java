// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics-impl, not served by any
// registry): hands out Trackers and logs every hit they send and every activity start/stop it is
// told about; nothing leaves the device.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class GoogleAnalytics {
    static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void reportActivityStart(Activity activity) {
        Log.i(TAG, "start " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        Log.i(TAG, "stop " + activity.getClass().getSimpleName());
    }

    /** A tracker configured from an XML resource (R.xml.app_tracker, R.xml.global_tracker). */
    public Tracker newTracker(int configResId) {
        return new Tracker("xml:" + configResId);
    }

    /** A tracker for a property id such as "UA-XXXXXXXX-X". */
    public Tracker newTracker(String propertyId) {
        return new Tracker(propertyId);
    }

    static void record(Map<String, String> hit) {
        Log.i(TAG, "hit " + hit);
    }
}
