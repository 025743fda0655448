// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics-impl, not served by any
// registry): hands out Trackers and keeps every hit they send, and every activity start/stop it is
// told about, so tests can read them; everything is logged, nothing leaves the device.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {
    static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance;
    private static final List<Map<String, String>> hits =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private static final List<String> activityReports =
            Collections.synchronizedList(new ArrayList<String>());

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void reportActivityStart(Activity activity) {
        report("start " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        report("stop " + activity.getClass().getSimpleName());
    }

    /** A tracker configured from an XML resource (R.xml.app_tracker, R.xml.global_tracker). */
    public Tracker newTracker(int configResId) {
        return new Tracker("xml:" + configResId);
    }

    /** A tracker for a property id such as "UA-XXXXXXXX-X". */
    public Tracker newTracker(String propertyId) {
        return new Tracker(propertyId);
    }

    /** Every hit sent through any tracker, oldest first (the live list). */
    public static List<Map<String, String>> getHits() {
        return hits;
    }

    /** "start X" / "stop X" for each reported activity X, oldest first (the live list). */
    public static List<String> getActivityReports() {
        return activityReports;
    }

    static void record(Map<String, String> hit) {
        hits.add(hit);
        Log.i(TAG, "hit " + hit);
    }

    private static void report(String what) {
        activityReports.add(what);
        Log.i(TAG, what);
    }
}
