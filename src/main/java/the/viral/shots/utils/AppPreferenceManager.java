package the.viral.shots.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String values in the default SharedPreferences, the same file Session uses.
 */
public class AppPreferenceManager {

    private final SharedPreferences sp;

    private AppPreferenceManager(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPreferenceManager get(Context context) {
        return new AppPreferenceManager(context);
    }

    /**
     * "" when the key has no value.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }
}
