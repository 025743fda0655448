// Stand-in for the Colombia ad SDK's ad manager (not served by any registry): made with
// create(Context), released with release(); a released manager's requests are refused by
// Colombia.loadAds(ColombiaAdRequest). Holds the gender and item-type choices a request builder
// takes.
package o;

import android.content.Context;
import android.util.Log;

public class ColombiaAdManager {
    /** Reader gender. */
    public enum Gender {
        MALE
    }

    /** Item type. */
    public enum ItemType {
        CONTENT
    }

    private final Context context;
    private volatile boolean released;

    private ColombiaAdManager(Context context) {
        this.context = context;
    }

    public static ColombiaAdManager create(Context context) {
        return new ColombiaAdManager(context);
    }

    /** Releases the manager. */
    public void release() {
        released = true;
        Log.i("Colombia", "ad manager released");
    }

    boolean isReleased() {
        return released;
    }
}
