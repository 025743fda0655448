// Stand-in for the Colombia ad SDK's entry point (not served by any registry): initialize(Context)
// logs the start-up; loadAds(ColombiaAdRequest) answers each item request of the request, on the
// main looper, through its listener's onItemLoaded with a response holding one placeholder item
// per list.
package o;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

public class Colombia {
    private Colombia() {
    }

    public static void initialize(Context context) {
        Log.i("Colombia", "initialized");
    }

    /** Sends the request; refused when it is null, holds no item request or its manager was released. */
    public static void loadAds(final ColombiaAdRequest request) throws ColombiaException {
        if (request == null || request.items.isEmpty()) {
            throw new ColombiaException("empty ad request");
        }
        if (request.manager == null || request.manager.isReleased()) {
            throw new ColombiaException("ad manager not available");
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (final ColombiaItemRequest item : request.items) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    ColombiaItemResponse response = new ColombiaItemResponse(Collections.singletonList(new ColombiaItem(Color.rgb(0x21, 0x96, 0xF3))),
                            Collections.singletonList(new ColombiaItem(Color.rgb(0xFF, 0x98, 0x00))));
                    Log.i("Colombia", "unit " + item.adUnit + " position " + item.position + " loaded");
                    if (item.listener != null) {
                        item.listener.onItemLoaded(request, response);
                    }
                }
            });
        }
    }
}
