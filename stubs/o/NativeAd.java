// Stand-in for the native-ad SDK's NativeAd (shipped obfuscated as o.*, not served by any
// registry): a plain ad that keeps its placement id and, once a listener is registered, answers
// onAdLoaded on the main looper; nothing is fetched.
package o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd extends u3bd {
    public enum MediaCacheFlag {
        ALL
    }

    private final String placementId;
    private MediaCacheFlag mediaCacheFlag;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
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

    public void setMediaCacheFlag(MediaCacheFlag flag) {
        this.mediaCacheFlag = flag;
    }

    public String getPlacementId() {
        return placementId;
    }
}
