// Stand-in for a start-up call of the Colombia ad SDK (not served by any registry): logs that it
// was made.
package o;

import android.content.Context;
import android.util.Log;

public class ColombiaInitializer {
    private ColombiaInitializer() {
    }

    public static void initialize(Context context) {
        Log.i("Colombia", "start-up call made");
    }
}
