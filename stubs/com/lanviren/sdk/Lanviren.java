// Stand-in for the Lanviren analytics SDK's Lanviren (no registry serves the SDK): logs the key it
// is started with and every event it is given, with its key/value parameters; nothing leaves the
// device.
package com.lanviren.sdk;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Lanviren {
    private static final String TAG = "Lanviren";

    private Lanviren() {
    }

    public static void init(Context context, LanvirenConfig lanvirenConfig) {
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
        Log.i(TAG, "event " + eventId + (params.isEmpty() ? "" : " " + params));
    }
}
