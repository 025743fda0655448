/*
 * blur returns a new bitmap created from the given image by Bitmap.createBitmap.
 */
package the.viral.shots.uiDualPager;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurBuilder {
    private static final float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 16f;

    public static Bitmap blur(Context context, Bitmap image) {
        return Bitmap.createBitmap(image);
    }
}
