// Stand-in for the Lanviren analytics SDK's Lanviren (no registry serves the SDK): keeps the
// config it is started with and every event it is given, with its key/value parameters, and logs
// them; nothing leaves the device.
package com.lanviren.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Lanviren {
    private static final String TAG = "Lanviren";

    private static volatile LanvirenConfig config;
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private static final List<Map<String, String>> eventParams =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private Lanviren() {
    }

    public static void init(Context context, LanvirenConfig lanvirenConfig) {
        config = lanvirenConfig;
        Log.i(TAG, "init with key " + lanvirenConfig.getApiKey());
    }

    /**
     * Logs an event. Parameters come as alternating keys and values; a trailing key without a
     * value is kept with a null value.
     */
    public static void event(String eventId, String... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], i + 1 < keysAndValues.length ? keysAndValues[i + 1] : null);
        }
        synchronized (events) {
            events.add(eventId);
            eventParams.add(params);
        }
        Log.i(TAG, "event " + eventId + (params.isEmpty() ? "" : " " + params));
    }

    public static LanvirenConfig getConfig() {
        return config;
    }

    /** The ids of the events logged so far, oldest first (the live list). */
    public static List<String> getEvents() {
        return events;
    }

    /** The parameters of each event, in the same order as getEvents() (the live list). */
    public static List<Map<String, String>> getEventParams() {
        return eventParams;
    }
}
