// Stand-in for a start-up call of the Colombia ad SDK (shipped obfuscated as o.yP, not served by any registry):
// records that it was made and logs it.
package o;

import android.content.Context;
import android.util.Log;

public class yP {
    private static volatile boolean initialized;

    private yP() {
    }

    public static void ˎ(Context context) {
        initialized = true;
        Log.i("Colombia", "yP initialized");
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
