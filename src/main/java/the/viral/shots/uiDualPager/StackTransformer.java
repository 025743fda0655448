/*
 * Pins pages at or right of center in place, so incoming pages stack underneath.
 */
package the.viral.shots.uiDualPager;

import android.view.View;

public class StackTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        // For example, position 0.5 on a 1080-pixel page gives -540, cancelling the pager's own
        // offset.
        view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
    }

}
