/*
 * ViewPager subclass that is also its own page transformer. It shifts one child view in each page
 * for a parallax effect and shrinks pages that are off centre. For pages strictly between
 * positions -1 and 1, it moves the view with the constructor's id against the scroll by speed
 * times that view's width. It scales the page by (width - border) / width unless the page sits
 * exactly at 0.
 */
package the.viral.shots.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

public class ParallaxPagerTransformer extends ViewPager implements ViewPager.PageTransformer {
    private int id;
    private int border = 0;
    private float speed = 0.7f;

    public ParallaxPagerTransformer(Context context, int id) {
        super(context);
        this.id = id;
        this.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void transformPage(View view, float position) {
        try {
            View parallaxView = view.findViewById(id);
            if (parallaxView != null && position > -1 && position < 1) {
                float width = parallaxView.getWidth();
                // Example: position 0.5, child width 400 and speed 0.7 give translationX -140.
                parallaxView.setTranslationX(-(position * width * speed));

                // With border 0 this is 1, so no shrink; a border of 40 on a 400-wide page gives
                // 0.9.
                float sc = ((view.getWidth() - border * 1f) / view.getWidth()) * 1f;
                if (position == 0) {
                    view.setScaleX(1);
                    view.setScaleY(1);
                } else {
                    view.setScaleX(sc);
                    view.setScaleY(sc);

                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void setBorder(int px) {
        border = px;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Exceptions from the superclass are printed, and the touch is then not intercepted.
            return super.onInterceptTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

}
