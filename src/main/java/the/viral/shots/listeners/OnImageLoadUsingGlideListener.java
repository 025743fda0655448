/*
 * Callback interface that delivers one loaded Android Bitmap to its implementer.
 */
package the.viral.shots.listeners;

import android.graphics.Bitmap;

public interface OnImageLoadUsingGlideListener {

    public void OnImageLoadUsingGlide(Bitmap bitmap);
}
