package the.viral.shots.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast that remembers the last one made, so it can be cancelled later.
 */
public class JToast {

    private static Toast lastToast;

    public static Toast makeText(Context context, String text, int duration) {
        lastToast = Toast.makeText(context, text, duration);
        return lastToast;
    }

    public static void cancel() {
        if (lastToast != null) {
            lastToast.cancel();
            lastToast = null;
        }
    }
}
