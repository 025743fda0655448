// Stand-in for the Mobvista-style ad preloader (shipped obfuscated as o.AdPreloader, not served by
// any registry): keeps the config it is started with and the preload requests it is given, and
// logs them; no campaign is fetched.
package o;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdPreloader {
    private Map<String, String> config;
    private final List<Map<String, Object>> preloads =
            Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    AdPreloader() {
    }

    public Map<String, String> createConfig(String appId, String appKey) {
        Map<String, String> cfg = new HashMap<>();
        cfg.put("appId", appId);
        cfg.put("appKey", appKey);
        return cfg;
    }

    public void init(Map<String, String> cfg, Context context) {
        this.config = cfg;
        Log.i("AdPreloader", "init " + cfg.get("appId"));
    }

    public void preload(Map<String, Object> params) {
        preloads.add(new HashMap<>(params));
        Log.i("AdPreloader", "preload " + params);
    }

    public Map<String, String> getConfig() {
        return config;
    }

    /** The preload requests given so far, oldest first (the live list). */
    public List<Map<String, Object>> getPreloads() {
        return preloads;
    }
}
