package com.zalvabex.utills;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lock screen state kept in its own SharedPreferences file.
 */
public class Preferences {

    private static final String PREF_NAME = "lockscreen_prefs";
    private static final String LAST_LAUNCHED_DATE = "LAST_LAUNCHED_DATE";
    private static final String STORY_ID = "STORY_ID";
    private static final String IS_SERVICE_RUNNING = "IS_SERVICE_RUNNING";
    private static final String HAS_STORY_RESPONSE = "HAS_STORY_RESPONSE";

    private static Preferences instance;
    private final SharedPreferences sp;

    private Preferences(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getInstance(Context context) {
        if (instance == null) {
            instance = new Preferences(context);
        }
        return instance;
    }

    public long getLastlaunchedDate() {
        return sp.getLong(LAST_LAUNCHED_DATE, 0);
    }

    public void setLastlaunchedDate(long date) {
        sp.edit().putLong(LAST_LAUNCHED_DATE, date).commit();
    }

    /**
     * 0 when no lock screen story id is saved.
     */
    public long getStoryid() {
        return sp.getLong(STORY_ID, 0);
    }

    public void setStoryid(long storyid) {
        sp.edit().putLong(STORY_ID, storyid).commit();
    }

    public boolean getIsServiceRunning() {
        return sp.getBoolean(IS_SERVICE_RUNNING, false);
    }

    public void setIsServiceRunning(boolean isServiceRunning) {
        sp.edit().putBoolean(IS_SERVICE_RUNNING, isServiceRunning).commit();
    }

    /**
     * The saved lock screen story answer, "" when there is none.
     */
    public String getHasstoryresponse() {
        return sp.getString(HAS_STORY_RESPONSE, "");
    }

    public void setHasstoryResponse(String response) {
        sp.edit().putString(HAS_STORY_RESPONSE, response).commit();
    }
}
