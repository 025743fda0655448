package the.viral.shots.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages slide vertically. Pages on the left stay unchanged, and a page in (0,1] fades out, shrinks
 * toward 0.9 by 0.85 and moves up by position times its height.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE_X = 0.9f;
    private static final float MIN_SCALE_Y = 0.85f;


    @Override
    public void transformPage(View view, float position) {
        float scaleFactor_X = 0;
        float scaleFactor_Y = 0;
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            view.setAlpha(1);
            view.setTranslationY(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) { // (0,1]

            view.setAlpha(1 - position);
            // Within this branch position is always greater than 0, so the translation is always
            // -height * position.
            view.setTranslationY(position < 0 ? 0f : -view.getHeight() * position);

            // Linear scale: at position 0.5 the Y scale is 0.85 + 0.15 * 0.5 = 0.925.
            scaleFactor_Y = MIN_SCALE_Y + (1 - MIN_SCALE_Y) * (1 - Math.abs(position));
            scaleFactor_X = MIN_SCALE_X + (1 - MIN_SCALE_X) * (1 - Math.abs(position));

            view.setScaleX(scaleFactor_X);
            view.setScaleY(scaleFactor_Y);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }

    }
}
