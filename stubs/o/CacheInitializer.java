// Stand-in for an ad SDK's start-up call (shipped obfuscated as o.CacheInitializer, not served by any
// registry): logs that it was initialised; nothing else is set up.
package o;

import android.content.Context;
import android.util.Log;

public class CacheInitializer {
    private CacheInitializer() {
    }

    public static void initialize(Context context) {
        Log.i("CacheInitializer", "initialized");
    }
}
