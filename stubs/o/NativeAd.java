// Stand-in for the native-ad SDK's NativeAd (shipped obfuscated as o.*, not served by any
// registry): a plain ad that, once a listener is registered, answers onAdLoaded on the main
// looper; nothing is fetched. It is also the type TempCache stores.
package o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    public enum MediaCacheFlag {
        ALL
    }

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(final AdEventListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdLoaded(NativeAd.this);
                }
            });
        }
    }

    // Nothing is fetched, so there is no media to cache.
    public void setMediaCacheFlag(MediaCacheFlag flag) {
    }
}
