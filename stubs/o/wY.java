// Stand-in for the Colombia ad SDK's entry point (shipped obfuscated as o.wY, not served by any registry): ˏ(Context)
// logs the start-up; ˎ(xa) answers each item request of the request, on the main looper,
// through its listener's onItemLoaded with a response holding one placeholder item per list.
package o;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

public class wY {
    private wY() {
    }

    public static void ˏ(Context context) {
        Log.i("Colombia", "initialized");
    }

    /** Sends the request; refused when it is null, holds no item request or its manager was released. */
    public static void ˎ(final xa request) throws wk {
        if (request == null || request.items.isEmpty()) {
            throw new wk("empty ad request");
        }
        if (request.manager == null || request.manager.isReleased()) {
            throw new wk("ad manager not available");
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (final xo item : request.items) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    xg response = new xg(Collections.singletonList(new xf(Color.rgb(0x21, 0x96, 0xF3))),
                            Collections.singletonList(new xf(Color.rgb(0xFF, 0x98, 0x00))));
                    Log.i("Colombia", "unit " + item.adUnit + " position " + item.position + " loaded");
                    if (item.listener != null) {
                        item.listener.onItemLoaded(request, response);
                    }
                }
            });
        }
    }
}
