/*
 * Loads Typefaces from app assets and caches them by asset path, so each font file is read once
 * per process. The named getters pass fixed asset paths to get through the application context.
 */
package the.viral.shots.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Hashtable;

import the.viral.shots.AppContainer;

public class FontUtils {

    /**
     * Keyed by asset path. Hashtable accepts no null key, so a null name throws
     * NullPointerException.
     */
    private static final Hashtable<String, Typeface> CACHE = new Hashtable<String, Typeface>();

    private static final String ENGLISH_TITILLIUM_LIGHT = "fonts/Titillium-Light.otf";
    private static final String ENGLISH_TITILLIUM_REGULAR = "fonts/Titillium-Regular.otf";
    private static final String LOGO_FONT = "fonts/BIMINR.TTF";
    private static final String REGIONAL = "fonts/Sawasdee-Others.ttf";
    private static final String HINDI_FONT = "fonts/Sawasdee-Hindi.ttf";

    public static Typeface get(AssetManager assets, String name) {
        // Synchronizing on CACHE makes the containsKey check and the put one step, so two threads
        // cannot both create the same font. If createFromAsset throws, nothing is cached and the
        // next call tries again.
        synchronized (CACHE) {
            if (!CACHE.containsKey(name)) {
                Typeface t = Typeface.createFromAsset(assets, name);
                CACHE.put(name, t);
            }

            return CACHE.get(name);
        }
    }

    public static Typeface getEnglishfont_TitilliumLight() {
        return get(AppContainer.getAppContext().getAssets(), ENGLISH_TITILLIUM_LIGHT);
    }

    public static Typeface getEnglishfont_TitilliumRegular() {
        return get(AppContainer.getAppContext().getAssets(), ENGLISH_TITILLIUM_REGULAR);
    }

    public static Typeface getLogoFont() {
        return get(AppContainer.getAppContext().getAssets(), LOGO_FONT);
    }

    public static Typeface getRegionalFont() {
        return get(AppContainer.getAppContext().getAssets(), REGIONAL);
    }

    public static Typeface getHindiFont() {
        return get(AppContainer.getAppContext().getAssets(), HINDI_FONT);
    }
}
