/*
 * Reads a JSON array of language entries and stores, in preferences, the story id of the first
 * active entry matching the session language, or 0 when none matches.
 */
package com.zalvabex.parser;

import android.content.Context;
import android.util.Log;

import com.zalvabex.utills.Preferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import the.viral.shots.usersettings.Session;

public class Parser {

    public static String TAG = "PARSER";
    public static String storyKey = "storyId";
    public static String languageKey = "language";

    /*Parsing Language keys and storing the active story id for the user's language*/
    public static void getStoryId(String result, Context context) throws JSONException {

        JSONArray json = new JSONArray(result);

        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObj = json.getJSONObject(i);
            final String language = jsonObj.getString(languageKey);
            final long storyid = jsonObj.getLong(storyKey);
            final boolean active = jsonObj.getBoolean("active");
            Preferences preferences = Preferences.getInstance(context);
            // This is a substring match, so an entry language of "en,hi" matches a session
            // language of "hi". The first match wins because the loop stops there.
            if (language.contains(Session.getLanguage(context)) && active) {
                Log.e(TAG, "getStoryId: active is true");
                preferences.setStoryid(storyid);
                break;
            }
            Log.e(TAG, "getStoryId: active is false");
            // Each non-matching entry resets the id to 0, so a previously stored value survives
            // only when the array is empty.
            preferences.setStoryid(0L);
        }
    }

}
