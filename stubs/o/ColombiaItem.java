// Stand-in for the Colombia ad SDK's ad item (not served by any registry): plain placeholder
// texts, a landing URL and two small solid-colour bitmaps, enough for the screens to fill their ad
// views.
package o;

import android.graphics.Bitmap;
import android.util.Log;

public class ColombiaItem {
    private final Bitmap image;
    private final Bitmap icon;
    private volatile boolean released;

    ColombiaItem(int colour) {
        image = solid(64, 32, colour);
        icon = solid(16, 16, colour);
    }

    private static Bitmap solid(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** Title. */
    public String getTitle() {
        return "Stand-in ad title";
    }

    /** Body text. */
    public String getBody() {
        return "Stand-in ad body text.";
    }

    /** Brand (advertiser). */
    public String getBrand() {
        return "Stand-in brand";
    }

    /** Call-to-action text. */
    public String getCallToAction() {
        return "Learn more";
    }

    /** Attribution text. */
    public String getAttributionText() {
        return "Ad";
    }

    /** Display URL. */
    public String getDisplayUrl() {
        return "ads.example";
    }

    /** Landing URL, opened on click. */
    public String getLandingUrl() {
        return "https://ads.example/landing";
    }

    /** Whether the item has a landing URL to open on click. */
    public boolean hasLandingUrl() {
        return getLandingUrl() != null;
    }

    /** Main image. */
    public Bitmap getImage() {
        return image;
    }

    /** Icon. */
    public Bitmap getIcon() {
        return icon;
    }

    /** Releases the item (after it was closed or failed). */
    public void release() {
        released = true;
        Log.i("Colombia", "item released");
    }

    public boolean isReleased() {
        return released;
    }
}
