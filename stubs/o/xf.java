// Stand-in for the Colombia ad SDK's ad item (shipped obfuscated as o.xf, not served by any registry): plain
// placeholder texts, a landing URL and two small solid-colour bitmaps, enough for the screens to
// fill their ad views.
package o;

import android.graphics.Bitmap;
import android.util.Log;

public class xf {
    private final Bitmap image;
    private final Bitmap icon;
    private volatile boolean released;

    xf(int colour) {
        image = solid(64, 32, colour);
        icon = solid(16, 16, colour);
    }

    private static Bitmap solid(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** Title. */
    public String ˎ() {
        return "Stand-in ad title";
    }

    /** Body text. */
    public String ॱ() {
        return "Stand-in ad body text.";
    }

    /** Brand (advertiser). */
    public String ʻ() {
        return "Stand-in brand";
    }

    /** Call-to-action text. */
    public String ᐝ() {
        return "Learn more";
    }

    /** Attribution text. */
    public String ˏॱ() {
        return "Ad";
    }

    /** Display URL. */
    public String ˋॱ() {
        return "ads.example";
    }

    /** Landing URL, opened on click. */
    public String ͺ() {
        return "https://ads.example/landing";
    }

    /** Whether the item has a landing URL to open on click. */
    public boolean ʻॱ() {
        return ͺ() != null;
    }

    /** Main image. */
    public Bitmap ʼ() {
        return image;
    }

    /** Icon. */
    public Bitmap ˊ() {
        return icon;
    }

    /** Releases the item (after it was closed or failed). */
    public void ॱᐝ() {
        released = true;
        Log.i("Colombia", "item released");
    }

    public boolean isReleased() {
        return released;
    }
}
