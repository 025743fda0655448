// Stand-in for the Colombia ad SDK's native video ad view (not served by any registry): a
// FrameLayout a layout inflates; its setters keep the asset views, its getters return them, and
// commit() logs that the item was committed to the view.
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ColombiaVideoAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View iconView;
    private View advertiserView;
    private View attributionTextView;
    private View callToActionView;
    private View displayUrlView;

    public ColombiaVideoAdView(Context context) {
        super(context);
    }

    public ColombiaVideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The stand-in plays no video and shows no badge, and the item is not read back.
    public void setVideoView(ColombiaVideoView view) {
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setAttributionTextView(View view) {
        attributionTextView = view;
    }

    public void setColombiaView(ImageView view) {
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setDisplayUrlView(View view) {
        displayUrlView = view;
    }

    public void setItem(ColombiaItem item) {
    }

    /** Headline view. */
    public View getHeadlineView() {
        return headlineView;
    }

    /** Call-to-action view. */
    public View getCallToActionView() {
        return callToActionView;
    }

    /** Body view. */
    public View getBodyView() {
        return bodyView;
    }

    /** Advertiser view. */
    public View getAdvertiserView() {
        return advertiserView;
    }

    /** Icon view. */
    public View getIconView() {
        return iconView;
    }

    /** Attribution text view. */
    public View getAttributionTextView() {
        return attributionTextView;
    }

    /** Display-URL view. */
    public View getDisplayUrlView() {
        return displayUrlView;
    }

    /** Commits the item to the view. */
    public void commit() {
        Log.i("Colombia", "video ad view committed");
    }
}
