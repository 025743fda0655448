// Stand-in for the Colombia ad SDK's native content ad view (not served by any registry): a
// FrameLayout a layout inflates; its setters keep the asset views and the item, its getters return
// them, and commit() records that the item was committed to the view.
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ColombiaContentAdView extends FrameLayout {
    private View headlineView;
    private View imageView;
    private View bodyView;
    private View advertiserView;
    private View attributionTextView;
    private ColombiaItem item;
    private boolean committed;

    public ColombiaContentAdView(Context context) {
        super(context);
    }

    public ColombiaContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setAttributionTextView(View view) {
        attributionTextView = view;
    }

    // The stand-in shows no badge.
    public void setColombiaView(ImageView view) {
    }

    public void setItem(ColombiaItem item) {
        this.item = item;
    }

    /** Headline view. */
    public View getHeadlineView() {
        return headlineView;
    }

    /** Body view. */
    public View getBodyView() {
        return bodyView;
    }

    /** Advertiser view. */
    public View getAdvertiserView() {
        return advertiserView;
    }

    /** Image view. */
    public View getImageView() {
        return imageView;
    }

    /** Attribution text view. */
    public View getAttributionTextView() {
        return attributionTextView;
    }

    /** Commits the item to the view. */
    public void commit() {
        committed = true;
        Log.i("Colombia", "content ad view committed");
    }

    public ColombiaItem getItem() {
        return item;
    }

    public boolean isCommitted() {
        return committed;
    }
}
