/*
 * An ImageView that ignores the parent's measure specs and sizes itself to the full screen width
 * and 43% of the screen height, read from system display metrics. For example, a 1920-pixel-tall
 * screen gives 825 pixels, truncated from 825.6.
 */
package the.viral.shots.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Mobvistaview extends ImageView {
    public Mobvistaview(Context context) {
        super(context);

    }

    public Mobvistaview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width =  Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = (int)(Resources.getSystem().getDisplayMetrics().heightPixels*0.43);

        setMeasuredDimension( width, height);
    }
}
