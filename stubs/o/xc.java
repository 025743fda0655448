// Stand-in for the Colombia ad SDK's video view (shipped obfuscated as o.xc, not served by any registry): an empty
// FrameLayout a layout can inflate; it plays nothing.
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class xc extends FrameLayout {
    public xc(Context context) {
        super(context);
    }

    public xc(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
