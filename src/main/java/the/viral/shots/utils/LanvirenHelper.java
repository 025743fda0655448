/*
 * Sends analytics events through the Lanviren SDK. Most methods send every time they are called,
 * while logUserEvent sends only once per event id and keeps that sent state in Session.
 * logUserdetails bundles device, email and language values into one event. The public String
 * fields are not final, so callers can reassign them.
 */
package the.viral.shots.utils;

import com.lanviren.sdk.Lanviren;

import the.viral.shots.AppContainer;
import the.viral.shots.ui.Util;
import the.viral.shots.usersettings.Session;

/**
 * Static helpers that send analytics events through the Lanviren SDK. The String constants are
 * event ids, and they also act as keys for the once-only flags kept in Session.
 */
public class LanvirenHelper {

    //sp flags for once
    public static String QUIZ_SELECTED_FIRST_LOGIN  = "QUIZ_SELECTED_FIRST_LOGIN";
    public static String STORY_SELECTED_FIRST_LOGIN = "STORY_SELECTED_FIRST_LOGIN";
    public static String REG_DONE                   = "REG_DONE";

    public static String PLAYSTORE_USER             = "PLAYSTORE_USER";
    public static String READ_COUNT_1               = "READ_COUNT_1";
    public static String READ_COUNT_10              = "READ_COUNT_10";
    public static String READ_COUNT_15              = "READ_COUNT_15";
    public static String READ_COUNT_5               = "READ_COUNT_5";
    public static String READ_COUNT_50              = "READ_COUNT_50";
    public static String READ_COUNT_100             = "READ_COUNT_100";
    public static String STORY_SHARE                = "STORY_SHARE";
    public static String STORY_SHARE_10             = "STORY_SHARE_10";
    public static String SWITCH_LANGUAGE            = "SWITCH_LANGUAGE";
    public static String LANGUAGE_SELECTED          = "LANGUAGE_SELECTED";
    public static String BRAND_STORY_OPEN           = "BRAND_STORY_OPEN";
    public static String CAT_STORY_OPEN             = "CAT_STORY_OPEN";
    public static String SOURCE_CLICKED             = "SOURCE_CLICKED";
    public static String OWL_CLICKED                = "OWL_CLICKED";
    public static String APP_WALL_EXPLORED          = "APP_WALL_EXPLORED";
    public static String PLAYSTORE_USER_LANGUAGE_SELECED           = "PLAYSTORE_USER_LANGUAGE_SELECED";

    /**
     * Logs the main activity resume event
     */
    public static void trackSession() {
        // Sends the fixed event name "Main_resume" on each call, with no once-only guard.
        Lanviren.event("Main_resume");
    }

    /**
     * To track events logs
     *
     * @param eventId
     */
    public static void logEvent(String eventId) {
        // Passes the id through unchanged and unguarded, so repeated calls send repeated events;
        // logUserEvent is the once-only path.
        Lanviren.event(eventId);
    }

    public static void logUserdetails() {
        // Concatenating with "" turns a null from Util into the text "null" rather than passing
        // null to the SDK.
        String deviceId = "" + Util.getSerial();
        String emailId = "" + Util.getEmailId();
        Lanviren.event("USER_INFO", "DEVICE_ID", deviceId, "EMAIL_ID", emailId, "LANGUAGE", "" + Session.getLanguage(AppContainer.getAppContext()));
    }

    public static void logUserEvent(String eventId) {
        // The flag is checked before sending and set after, so if Lanviren.event throws, the flag
        // stays unset and a later call retries. The sent name is the user status string followed
        // directly by the id, with no separator.
        if (!Session.getEventLogged(eventId)) {
            Lanviren.event(Session.getUserStatus()  + eventId);
            Session.setEventLogged(eventId);
        }
    }
}
