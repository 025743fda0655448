// Stand-in for the Mobvista-style ad preloader (shipped obfuscated as o.AdPreloader, not served by
// any registry): logs the app id it is started with and the preload requests it is given; no
// campaign is fetched.
package o;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdPreloader {
    AdPreloader() {
    }

    public Map<String, String> createConfig(String appId, String appKey) {
        Map<String, String> cfg = new HashMap<>();
        cfg.put("appId", appId);
        cfg.put("appKey", appKey);
        return cfg;
    }

    public void init(Map<String, String> cfg, Context context) {
        Log.i("AdPreloader", "init " + cfg.get("appId"));
    }

    public void preload(Map<String, Object> params) {
        Log.i("AdPreloader", "preload " + params);
    }
}
