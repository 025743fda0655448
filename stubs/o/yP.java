// Stand-in for a start-up call of the Colombia ad SDK (shipped obfuscated as o.yP, not served by any registry):
// logs that it was made.
package o;

import android.content.Context;
import android.util.Log;

public class yP {
    private yP() {
    }

    public static void ˎ(Context context) {
        Log.i("Colombia", "yP initialized");
    }
}
