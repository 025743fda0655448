// Stand-in for the Colombia ad SDK's ad manager (shipped obfuscated as o.wW, not served by any registry): created
// with ˏ(Context), released with ʻ(); a released manager's requests are refused by wY.ˎ(xa).
// Holds the gender and item-type choices a request builder takes.
package o;

import android.content.Context;
import android.util.Log;

public class wW {
    /** Reader gender. */
    public enum u2ca {
        MALE
    }

    /** Item type. */
    public enum iF {
        CONTENT
    }

    private final Context context;
    private volatile boolean released;

    private wW(Context context) {
        this.context = context;
    }

    public static wW ˏ(Context context) {
        return new wW(context);
    }

    /** Releases the manager. */
    public void ʻ() {
        released = true;
        Log.i("Colombia", "ad manager released");
    }

    boolean isReleased() {
        return released;
    }
}
