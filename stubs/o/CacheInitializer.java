// Stand-in for an ad SDK's start-up call (shipped obfuscated as o.CacheInitializer, not served by any
// registry): records that it was initialised and logs it; nothing else is set up.
package o;

import android.content.Context;
import android.util.Log;

public class CacheInitializer {
    private static volatile boolean initialized;

    private CacheInitializer() {
    }

    public static void initialize(Context context) {
        initialized = true;
        Log.i("CacheInitializer", "initialized");
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
