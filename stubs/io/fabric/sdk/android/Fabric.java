// Stand-in for Fabric (io.fabric.sdk.android, not served by any registry): keeps the kits it is
// started with and logs them; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static Fabric singleton;
    private final List<Kit> kits = Collections.synchronizedList(new ArrayList<Kit>());

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        for (Kit kit : kits) {
            singleton.kits.add(kit);
            Log.i("Fabric", "kit started: " + kit.getClass().getSimpleName());
        }
        return singleton;
    }

    public static synchronized boolean isInitialized() {
        return singleton != null;
    }

    /** The kits handed to with(), oldest first (the live list). */
    public List<Kit> getKits() {
        return kits;
    }
}
