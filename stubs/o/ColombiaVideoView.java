// Stand-in for the Colombia ad SDK's video view (not served by any registry): an empty FrameLayout
// a layout can inflate; it plays nothing.
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ColombiaVideoView extends FrameLayout {
    public ColombiaVideoView(Context context) {
        super(context);
    }

    public ColombiaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
