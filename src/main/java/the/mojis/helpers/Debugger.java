package the.mojis.helpers;

import android.util.Log;

/**
 * Log.i and Log.e under the same names.
 */
public class Debugger {

    public static void i(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }
}
