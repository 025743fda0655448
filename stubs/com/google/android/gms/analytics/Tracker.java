// Stand-in for Google Analytics' Tracker (play-services-analytics-impl, not served by any
// registry): keeps the hits it is given, stamped with the current screen name, and logs them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> hits =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private volatile String screenName;
    private volatile boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        this.advertisingIdCollection = enabled;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("trackingId", trackingId);
        if (screenName != null) {
            hit.put("screenName", screenName);
        }
        hits.add(hit);
        GoogleAnalytics.record(hit);
    }

    /** The hits sent through this tracker, oldest first (the live list). */
    public List<Map<String, String>> getHits() {
        return hits;
    }

    public String getScreenName() {
        return screenName;
    }

    public boolean isAdvertisingIdCollectionEnabled() {
        return advertisingIdCollection;
    }
}
