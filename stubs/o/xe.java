// Stand-in for the Colombia ad SDK's native content ad view (shipped obfuscated as o.xe, not served by any registry):
// a FrameLayout a layout inflates; its setters keep the asset views and the item, its getters
// return them, and ॱˋ() records that the item was committed to the view.
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class xe extends FrameLayout {
    private View headlineView;
    private View imageView;
    private View bodyView;
    private View advertiserView;
    private View attributionTextView;
    private xf item;
    private boolean committed;

    public xe(Context context) {
        super(context);
    }

    public xe(Context context, AttributeSet attrs) {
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

    public void setItem(xf item) {
        this.item = item;
    }

    /** Headline view. */
    public View ˎ() {
        return headlineView;
    }

    /** Body view. */
    public View ˊ() {
        return bodyView;
    }

    /** Advertiser view. */
    public View ʽ() {
        return advertiserView;
    }

    /** Image view. */
    public View ˋ() {
        return imageView;
    }

    /** Attribution text view. */
    public View ʼ() {
        return attributionTextView;
    }

    /** Commits the item to the view. */
    public void ॱˋ() {
        committed = true;
        Log.i("Colombia", "content ad view committed");
    }

    public xf getItem() {
        return item;
    }

    public boolean isCommitted() {
        return committed;
    }
}
