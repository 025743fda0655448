package the.viral.shots.uiDualPager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A page transformer whose subclasses say only how a page moves for its position.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * Moves the page for its position: 0 is the page in front, -1 one page left, 1 one page right.
     */
    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        onTransform(view, position);
    }
}
