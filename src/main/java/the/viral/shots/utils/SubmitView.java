package the.viral.shots.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view; Select_Language_FirstLogin declares a field of this type.
 */
public class SubmitView extends View {

    public SubmitView(Context context) {
        super(context);
    }

    public SubmitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
