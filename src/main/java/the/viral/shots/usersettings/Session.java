/*
 * Gives the app one static access point for two kinds of state: typed getters and setters over the
 * default SharedPreferences, and story lists read from the ORMLite database. Each preference pair
 * ties a key constant to a default that is returned when nothing is stored; most setters write
 * with commit(), and a few use apply(). The story side gets its DAOs lazily, filters every feed
 * query by the stored language (with "all" read as "en"), and caches the results in the static
 * storyList and catStoryList fields. Other screens index into these lists by story id.
 * getStoryList refills the main list from the stored category whenever it is empty. increaseScore
 * keeps per-category scores in the database and copies the five best category ids back into
 * preferences.
 */
package the.viral.shots.usersettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.SlidingDrawer;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import the.viral.shots.AppContainer;
import the.viral.shots.db.DBHelper;
import the.viral.shots.models.CategoryScore;
import the.viral.shots.models.Story;
import the.viral.shots.ui.StoryAdapter;
import the.viral.shots.utils.LanvirenHelper;
import the.viral.shots.utils.MATHelper;

/**
 * All members are static, so every caller shares one copy of the cached lists, DAOs and flags.
 * Methods that take no Context use AppContainer.getAppContext(), so that context must be available
 * before they run.
 */
public class Session {

    /**
     * Stored category for the main feed. getCategoryID falls back to 100, which loadStories treats
     * as "no category filter".
     */
    private static final String CATEGORY_ID = "CATEGORY_ID";
    /**
     * The "3.3.0" prefix is part of the stored key string. Keys with and without it are separate
     * preference entries, and changing the prefix leaves values saved under the old key unread.
     */
    private static final String WIFI_BACKUP_LANGUAGE = "3.3.0" + "WIFI_BACKUP_LANGUAGE";
    /**
     * Never used as a key on its own. getLastStoryId and setLastStoryId build the key as language
     * + this + "100", so each language keeps its own last story id.
     */
    private static final String LAST_STORY_ID = "3.3.0" + "LAST_STORY_ID";
    /**
     * Combined with the language and "100" exactly as LAST_STORY_ID is, so the id and its
     * timestamp always refer to the same language.
     */
    private static final String LAST_STORY_TIME = "3.3.0" + "LAST_STORY_TIME";
    /**
     * Written by setLastBrandStoryTime. It has no language prefix, so one value is shared by all
     * languages.
     */
    private static final String LAST_BRAND_STORY_TIME = "3.3.0" + "LAST_BRAND_STORY_TIME";
    private static final String LANGUAGE = "LANGUAGE";
    /**
     * Prefixed with the language like LAST_STORY_ID, but with no "100" suffix and no time window.
     */
    private static final String LAST_WEB_STORY_ID = "3.3.0" + "LAST_WEB_STORY_ID";
    private static final String LAST_CHECK_TIME = "LAST_CHECK_TIME";
    private static final String LAST_CLEANUP_TIME = "LAST_CLEANUP_TIME";
    private static final String FIRST_LOGIN = "FIRST_LOGIN";
    private static final String NOTIF_STATUS = "NOTIF_STATUS";
    /**
     * The stored key is the string value, not the constant's name. Renaming the string would
     * orphan GCM status values that were already saved.
     */
    private static final String GCM_STATUS = "URBAN_STATUS";
    private static final String APK_PREVIOUSLAUNCH_TIME = "APK_PREVIOUSLAUNCH_TIME";
    private static final String OFFLINE_NOTIFICATION_TIME = "OFFLINE_NOTIFICATION_TIME";
    private static final String LAST_MSG_TIME = "3.3.0" + "LAST_MSG_TIME";
    private static final String LAST_POLICY_MSG_TIME = "LAST_POLICY_MSG_TIME";
    private static final String LAST_MSG_TYPE = "LAST_MSG_TYPE";
    private static final String LAST_INSTALL_APP = "LAST_INSTALL_APP";
    private static final String RATEUS_STATUS = "RATEUS_STATUS";
    private static final String TOAST_COUNT = "TOAST_COUNT";
    private static final String TRIED_PACKAGE = "TRIED_PACKAGE";
    private static final String RECREATED = "RECREATED";
    private static final String POLICY_ACCEPTED = "POLICY_ACCEPTED";
    /**
     * Public, static and shared by the whole process; it is not read or written by the methods of
     * this class.
     */
    public static StoryAdapter adapter;
    /**
     * Cached main feed. setStoryList replaces it as a whole, and getStoryList reloads it from the
     * database when it is null or empty.
     */
    private static ArrayList<Story> storyList = new ArrayList<>();
    /**
     * Filled on first use by getStoryDao. Every query method calls getStoryDao before touching
     * this field, because it starts out null.
     */
    private static RuntimeExceptionDao<Story, String> storyDao;
    /**
     * Category feed built by loadCatStories, ad placeholders included. Unlike storyList, it is
     * never reloaded automatically when empty.
     */
    public static ArrayList<Story> catStoryList = new ArrayList<>();
    public static SlidingDrawer openedDrawerLink;
    private static final String STORYREMINDER_ACTIVITYTYPE = "STORYREMINDER_ACTIVITYTYPE";
    private static final String STORYREMINDER_RATEUS_LASTDATE = "STORYREMINDER_RATEUS_LASTDATE";
    private static final String STORY_REMINDER_STATUS = "STORY_REMINDER_STATUS";
    private static final String READ_COUNT = "READ_COUNT";
    private static final String SHARE_COUNT = "SHARE_COUNT";
    /**
     * Used as a prefix with the category id appended; for example, category 7 is stored under
     * "NOTI_CAT_SELECTED7".
     */
    private static final String NOTI_CAT_SELECTED = "NOTI_CAT_SELECTED";
    /**
     * Used as a prefix with a slot number from 1 to 5 appended. Each slot holds the category id
     * that increaseScore ranked into that position.
     */
    private static final String NOTI_CAT_PREF = "NOTI_CAT_PREF";
    /**
     * getLockScreenDifference defaults to 86400000 ms, which is 24 × 60 × 60 × 1000, one day.
     */
    private static final String LOCK_SCREEN_DIFF = "LOCK_SCREEN_DIFF";
    private static final String VIRAL_EMOJI_STATUS = "VIRAL_EMOJI_STATUS";
    private static final String VIRAL_EMOJI_COUNT = "VIRAL_EMOJI_COUNT";
    private static final String REFERRAL_STATUS = "REFERRAL_STATUS";
    private static final String REFERRAL_COUNT = "REFERRAL_COUNT";
    private static final String REFERRAL_LASTVISIT_TIME = "REFERRAL_LASTVISIT_TIME";
    private static final String VIRALMOJIS_LASTVISIT_TIME = "VIRALMOJIS_LASTVISIT_TIME";
    private static final String WALLPAPER_URL = "WALLPAPER_URL";
    private static final String APP_NOTIFICATION = "APP_NOTIFICATION";
    private static final String AD_ENABLED = "AD_ENABLED";
    private static final String AD_SCREEN_COUNT = "AD_SCREEN_COUNT";
    private static final String SHOW_MOJI_POPUP = "SHOW_MOJI_POPUP";
    private static final String SHOW_REF_POPUP = "SHOW_REF_POPUP";
    private static final String USER_STATUS = "USER_STATUS";
    private static final String APP_ICON_URL = "APP_ICON_URL";
    private static final String APP_ICON_NAME = "APP_ICON_NAME";
    private static final String APP_WALL_STORY_COUNT = "APP_WALL_STORY_COUNT";
    private static final String SHOW_MOBILE_VERIFIATION = "SHOW_MOBILE_VERIFIATION";
    private static final String BOOKMARK_CLICK_COUNT = "BOOKMARK_CLICK_COUNT";
    private static final String TUTORIALS_SHOW_COUNT = "TUTORIALS_SHOW_COUNT";
    private static final String SHOW_NEW_RATEUS_POPUP_BOOKMARK = "SHOW_NEW_RATEUS_POPUP_BOOKMARK";
    private static final String SHOW_NEW_RATEUS_POPUP_STORY = "SHOW_NEW_RATEUS_POPUP_STORY";
    /**
     * Filled on first use by getCategoryScoreDao, which increaseScore calls before any score
     * query.
     */
    private static RuntimeExceptionDao<CategoryScore, Integer> categoryScoreDao;
    /**
     * Lives only in memory: it resets to false whenever the process starts again and is never
     * written to preferences.
     */
    public static boolean askedOnce=false;
    /**
     * These key names are non-final statics. Assigning any of them at run time would move where
     * the matching getter and setter read and write.
     */
    private static String OTP_VERIFIED = "OTP_VERIFIED";
    private static String APP_UPDATE_VERSIONCODE = "APP_UPDATE_VERSIONCODE";
    private static String APP_UPDATE_NEWSIZE = "APP_UPDATE_NEWSIZE";
    private static String APP_UPDATE_NEWMESSAGE = "APP_UPDATE_NEWMESSAGE";
    private static String APP_USER_EMAILID = "APP_USER_EMAILID";
    private static String APP_USER_MOBILENUMBER = "APP_USER_MOBILENUMBER";
    private static String PLAYSTORE_REFERRAL_MESSAGE = "PLAYSTORE_REFERRAL_MESSAGE";
    private static String APP_USER_USERID = "APP_USER_USERID";
    private static String APP_USER_REFERENCECODE = "APP_USER_REFERENCECODE";
    private static final String LANDING_TIME_FOR_AD = "LANDING_TIME_FOR_AD";
    private static String APP_AUTOINVOKE_LASTLAUNCHTIME = "APP_AUTOINVOKE_LASTLAUNCHTIME";
    private static final String REFERRALS_USERNAME = "REFERRALS_USERNAME";
    private static final String REFERRALS_USERNUMBER = "REFERRALS_USERNUMBER";
    private static final String REFERRAL_SERVER_STATUS = "REFERRAL_SERVER_STATUS";
    /**
     * In-memory only; it is not persisted, so it starts out false in each new process.
     */
    public static boolean slowNetDialogShown=false;

    /**
     * Removes every entry in the default preferences. That includes keys built at run time, such
     * as language-prefixed story ids, per-category flags and event ids from setEventLogged. The
     * in-memory lists, the flags and the database are left as they are.
     */
    public static void clearAll(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().clear().commit();
    }

    /**
     * With no stored value this returns 100, so reLoadStoryList then loads every category.
     */
    public static int getCategoryID(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getInt(CATEGORY_ID, 100);
    }

    public static void setCategoryID(Context ctx, int category_id){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putInt(CATEGORY_ID, category_id).commit();
    }

    /**
     * Counters such as this one start at 0. Callers do the incrementing by reading the value and
     * writing it back through the setter.
     */
    public static int get_Tutorials_Show_Count(Context ctx){
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
    return sp.getInt(TUTORIALS_SHOW_COUNT, 0);
}

    public static void set_Tutorials_Show_Count(Context ctx, int count){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putInt(TUTORIALS_SHOW_COUNT, count).commit();
    }


    public static int get_NewRateUs_ShowStatus_Bookmark(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getInt(SHOW_NEW_RATEUS_POPUP_BOOKMARK, 0);
    }

    public static void set_NewRateUs_ShowStatus_Bookmark(Context ctx, int count){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putInt(SHOW_NEW_RATEUS_POPUP_BOOKMARK, count).commit();
    }

    public static int get_NewRateUs_ShowStatus_Story(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getInt(SHOW_NEW_RATEUS_POPUP_STORY, 0);
    }

    public static void set_NewRateUs_ShowStatus_Story(Context ctx, int count){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putInt(SHOW_NEW_RATEUS_POPUP_STORY, count).commit();
    }

    public static int get_BookmarkClickCount(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getInt(BOOKMARK_CLICK_COUNT, 0);
    }

    public static void set_BookmarkClickCount(Context ctx, int count){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putInt(BOOKMARK_CLICK_COUNT, count).commit();
    }

    /**
     * Kept apart from getLanguage. Both default to "all", but changing one does not change the
     * other.
     */
    public static String get_wifiBackupLanguage(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getString(WIFI_BACKUP_LANGUAGE, "all");
    }

    public static void set_wifiBackupLanguage(Context ctx, String backupLanguage){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putString(WIFI_BACKUP_LANGUAGE, backupLanguage).commit();
    }

    /**
     * Defaults to "all". The value also prefixes the last-story and last-web-story keys, so
     * switching language switches to a different set of saved ids. The story queries turn "all"
     * into "en".
     */
    public static String getLanguage(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getString(LANGUAGE, "all");
    }

    public static void setLanguage(Context ctx, String language){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putString(LANGUAGE, language).commit();
    }

    /**
     * Defaults to 0. loadStories inserts the app wall story while this value is 0 or 1.
     */
    public static int getFirstLogin(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getInt(FIRST_LOGIN, 0);
    }
    public static void setFirstLogin(Context ctx, int firstLogin){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putInt(FIRST_LOGIN, firstLogin).commit();
    }


    public static long get_ApkPreviousLaunchTime(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getLong(APK_PREVIOUSLAUNCH_TIME, 0);
    }

    public static void set_ApkPreviousLaunchTime(Context ctx, long notifyTime){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putLong(APK_PREVIOUSLAUNCH_TIME, notifyTime).commit();
    }

    public static long get_OfflineNotify_LastVisibleTime(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getLong(OFFLINE_NOTIFICATION_TIME, 0);
    }

    public static void set_OfflineNotify_LastVisibleTime(Context ctx, long notifyTime){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putLong(OFFLINE_NOTIFICATION_TIME, notifyTime).commit();
    }

    /**
     * Read with getInt and widened to long. The setter stores an int; if this key were written
     * with putLong, getInt would throw ClassCastException.
     */
    public static long getStoryReminderActivityType(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getInt(STORYREMINDER_ACTIVITYTYPE, 0);
    }

    public static void setStoryReminderActivityType(Context ctx, int storyReminderActivityType){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putInt(STORYREMINDER_ACTIVITYTYPE, storyReminderActivityType).commit();
    }

    public static long getStoryReminderRateUsLastDate(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getLong(STORYREMINDER_RATEUS_LASTDATE, 0);
    }

    public static void setStoryReminderRateUsLastDate(Context ctx, long storyReminderRateUsLastDate){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putLong(STORYREMINDER_RATEUS_LASTDATE, storyReminderRateUsLastDate).commit();
    }

    /**
     * Unlike the activity type above, this value is stored and read as a long.
     */
    public static long getStoryReminderStatus(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getLong(STORY_REMINDER_STATUS, 0);
    }

    public static void setStoryReminderStatus(Context ctx, long storyReminderStatus){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putLong(STORY_REMINDER_STATUS, storyReminderStatus).commit();
    }

    /**
     * Defaults to 0 until setGCMStatus writes a value.
     */
    public static int getGCMStatus(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getInt(GCM_STATUS, 0);
    }

    public static void setGCMStatus(Context ctx, int gcmStatus){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putInt(GCM_STATUS, gcmStatus).commit();
    }

    public static int getRateUs_Status(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getInt(RATEUS_STATUS, 0);
    }

    public static void setRateUs_Status(Context ctx, int rateus){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putInt(RATEUS_STATUS, rateus).commit();
    }

    public static int getToastCount(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getInt(TOAST_COUNT, 0);
    }

    public static void setToastCount(Context ctx, int toastCount){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putInt(TOAST_COUNT, toastCount).commit();
    }

    /**
     * The stored time must be no older than 86,400,000 ms. A time saved 25 hours ago fails the
     * check and "0" is returned. Because the time defaults to 0, a language that has never saved
     * an id also returns "0". With language "en", the key read is "en" + LAST_STORY_ID + "100".
     */
    public static String getLastStoryId(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // The saved story id is only honoured for one day
        if(getLastStoryTime(ctx) >= (new Date().getTime() - (24 * 60 * 60 * 1000)))
            return sp.getString(getLanguage(ctx) + LAST_STORY_ID + "100", "0");
        else
            return "0";
    }

    public static void setLastStoryId(Context ctx, String id){
        // Concatenating with "" turns a null id into the text "null", so contains() cannot hit a
        // null. Any id containing "AD" anywhere is skipped, and then the timestamp is not
        // refreshed either.
        if(!("" + id).contains("AD")) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
            sp.edit().putString(getLanguage(ctx) + LAST_STORY_ID + "100", id).commit();
            // The time is written after the id, under the same language. This restarts the one-day
            // window that getLastStoryId checks.
            setLastStoryTime(ctx, (new Date()).getTime());
        }
    }

    public static long getLastCleanUpDate(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getLong(LAST_CLEANUP_TIME, 0);
    }

    public static void setLastCleanUpDate(Context ctx, long timeInMilliSeconds) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putLong(LAST_CLEANUP_TIME, timeInMilliSeconds).commit();
    }

    /**
     * Returns hot stories for the current language, newest first. If a query step throws, the
     * error is printed and the method returns the list it has so far, which starts out empty.
     */
    public static List<Story> getHotStories(){

        // Ensures storyDao is set before the query builders below use it.
        getStoryDao();

        String lang = getLanguage(AppContainer.getAppContext());

        List<Story> hotStoryList = new ArrayList<Story>();

        // "all" is not a language stored on stories, so English is used, as in loadStories.
        if(lang.equals("all"))
            lang = "en";

        // Only "hi" and "en" filter by category 15. Any other language filters by storytype 2 and
        // storyindex 0 instead.
        if(lang.equals("hi") || lang.equals("en")) {
            QueryBuilder<Story, String> query = storyDao.queryBuilder();

            try {
                // The app wall row is excluded, so it never shows up among hot stories.
                query.where().eq("lang", lang).and().eq("category", 15).and().ne("storyid", "APPWALL01");
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // Sorted by publishdatetime descending; storytype and then storyindex, both ascending,
            // break ties.
            query.orderBy("publishdatetime", false).orderBy("storytype", true).orderBy("storyindex", true);
            try {
                hotStoryList = query.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            QueryBuilder<Story, String> query = storyDao.queryBuilder();

            try {
                // Here storytype and storyindex are compared as the number values 2 and 0.
                query.where().eq("lang", lang).and().eq("storytype", 2).and().eq("storyindex", 0).and().ne("storyid", "APPWALL01");

            } catch (SQLException e) {
                e.printStackTrace();
            }

            query.orderBy("publishdatetime", false).orderBy("storytype", true).orderBy("storyindex", true);

            try {
                hotStoryList = query.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return hotStoryList;
    }

    /**
     * Rebuilds the main feed for one category code and stores it with setStoryList. Code 100
     * applies no category filter, code 70 selects rows with video_type 1, and any other code must
     * match the category column. The app wall row is left out of the query and may be inserted
     * afterwards.
     */
    public static void loadStories(int categoryCode) {

        getStoryDao();

        String lang = getLanguage(AppContainer.getAppContext());

        // Stories are stored under a concrete language, so the "all" setting is queried as "en".
        if(lang.equals("all"))
            lang = "en";

        QueryBuilder<Story, String> query = storyDao.queryBuilder();

        try {
            if(categoryCode == 100){
                query.where().eq("lang", lang).and().ne("storyid", "APPWALL01");
            } else if(categoryCode == 70) {
                query.where().eq("lang", lang).and().eq("video_type", 1).and().ne("storyid", "APPWALL01");
            } else {
                query.where().eq("lang", lang).and().eq("category", categoryCode).and().ne("storyid", "APPWALL01");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Same ordering as getHotStories: newest first, then storytype and storyindex ascending.
        query.orderBy("publishdatetime", false).orderBy("storytype", true).orderBy("storyindex", true);
        // Stays empty if the query throws.
        List<Story> list = new ArrayList<>();
        try {
            list = query.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // listWithAdHolder is a new list, so the app wall insertion below never changes the list
        // returned by query().
        ArrayList<Story> listWithAdHolder = new ArrayList<>();
        if(list.size() >= 5) {
            for (int i = 0; i < list.size(); i++) {

                listWithAdHolder.add(list.get(i));

            }
        } else {
            listWithAdHolder.addAll(list);
        }

        // Insert the app wall story for new users
        if(Session.getFirstLogin(AppContainer.getAppContext()) <= 1){
            // This lookup filters only by storyid, with no language condition, so the app wall row
            // is found whichever language is set.
            QueryBuilder<Story, String> appWallQuery = storyDao.queryBuilder();
            try {
                appWallQuery.where().eq("storyid", "APPWALL01");
                List<Story> appWallStoryList = new ArrayList<>();
                appWallStoryList = appWallQuery.query();

                // Both lists must be non-empty: an empty feed stays empty instead of holding only
                // the app wall story.
                if(appWallStoryList.size() > 0 && listWithAdHolder.size() > 0){
                    // The position is one-based: with the default count of 2, the app wall story
                    // becomes the second item (index 1). A position past the end puts it last, and
                    // one below 1 puts it first.
                    listWithAdHolder.add(Math.min(Math.max(getAppWallStoryCount(AppContainer.getAppContext()), 1), listWithAdHolder.size() + 1) - 1, appWallStoryList.get(0));
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Replaces the reference. Code that still holds the previous list keeps seeing the old
        // contents.
        setStoryList(listWithAdHolder);
    }

    /**
     * The first call asks DBHelper for the DAO; later calls reuse the stored one.
     */
    private static void getStoryDao() {
        if (storyDao == null) {
            storyDao = DBHelper.getHelper(AppContainer.getAppContext()).getStoryDao();
        }
    }

    /**
     * Returns the position of the first story whose id equals storyId, or 0 when there is none,
     * which cannot be told apart from a match at index 0. For ids ["a","b"], "b" gives 1 and "z"
     * gives 0. Each getStoryList call may reload the list if it is empty.
     */
    public static int getIndex(String storyId) {
        int index = 0;
        for (int i = 0; i < Session.getStoryList().size(); i++) {
            if (Session.getStoryList().get(i).getStoryid().equals(storyId)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Same search as getIndex, but over catStoryList, which is never reloaded here. Placeholder
     * entries count toward the index.
     */
    public static int getCategoryIndex(String storyId) {
        int index = 0;
        for (int i = 0; i < catStoryList.size(); i++) {
            if (catStoryList.get(i).getStoryid().equals(storyId)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Uses the stored category id, so the default of 100 reloads every category.
     */
    public static void reLoadStoryList(){
        loadStories(getCategoryID(AppContainer.getAppContext()));
    }

    public static void setLastSelectedIndex(int index, Context ctx) {
        // An index at or beyond the list size is ignored. A valid one goes through setLastStoryId,
        // so ids containing "AD" are still skipped there.
        if (Session.getStoryList().size() > index) {
            setLastStoryId(ctx, Session.getStoryList().get(index).getStoryid());
        }
    }

    /**
     * Builds catStoryList for one category in the current language. Unlike loadStories, the query
     * does not exclude the app wall row. When at least six stories come back and ads are enabled,
     * placeholder Story objects are inserted after positions that are multiples of the ad screen
     * count.
     */
    public static void loadCatStories(int categoryCode) {

        getStoryDao();

        String lang = getLanguage(AppContainer.getAppContext());

        if(lang.equals("all"))
            lang = "en";

        QueryBuilder<Story, String> query = storyDao.queryBuilder();

        try {
            query.where().eq("lang", lang).and().eq("category", categoryCode);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        query.orderBy("publishdatetime", false).orderBy("storytype", true).orderBy("storyindex", true);
        List<Story> list = new ArrayList<>();
        try {
            list = query.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        ArrayList<Story> listWithAdHolder = new ArrayList<>();
        // With fewer than six stories the list is copied unchanged, and no placeholders are added.
        if(list.size() >= 6) {
            for (int i = 0; i < list.size(); i++) {

                listWithAdHolder.add(list.get(i));

                // Placeholders are considered only after stories whose storytype is not the string
                // "2". The ad settings are read from preferences again for each such story.
                if(!list.get(i).getStorytype().equals("2") && getAdEnabled(AppContainer.getAppContext())) {
                    int adScreenCount = getAdScreenCount(AppContainer.getAppContext());
                    // The adScreenCount must be positive, because it is used as a divisor below.
                    // With the default of 6, adGap is 12.
                    int adGap = adScreenCount*2;
                    // The test uses i + 1, the position in the source list, not in the output.
                    // With count 6, source stories 6, 18 and 30 get Story(4), and stories 12 and
                    // 24 get Story(5), assuming none of them is type "2".
                    if ((i + 1) % adScreenCount == 0 && (i + 1) % adGap != 0) {
                        listWithAdHolder.add(new Story(4));
                    } else if ((i + 1) % adScreenCount == 0 && (i + 1) % adGap == 0) {
                        listWithAdHolder.add(new Story(5));
                    }
                }
            }
        } else {
            listWithAdHolder.addAll(list);
        }

        // Replaces the whole list, so indices from getCategoryIndex apply only to the list as
        // built by this call.
        catStoryList = listWithAdHolder;
    }

    public static long getLastCheckedDate(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getLong(LAST_CHECK_TIME, 0);
    }

    public static void setLastCheckedDate(Context ctx, long timeInMilliSeconds) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putLong(LAST_CHECK_TIME, timeInMilliSeconds).commit();
    }

    /**
     * Defaults to true, so notifications count as enabled until setNotificationEnabled(false) is
     * stored.
     */
    public static boolean isNotificationEnabled(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getBoolean(NOTIF_STATUS, true);
    }

    public static void setNotificationEnabled(Context ctx, boolean isEnabled){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putBoolean(NOTIF_STATUS, isEnabled).commit();
    }

    /**
     * True when at least one row has this storyid and a storytype other than "2". False when
     * nothing matches or when the query throws, because result then stays null.
     */
    public static boolean checkStory(long sid) {
        getStoryDao();

        QueryBuilder<Story, String> query = storyDao.queryBuilder();
        try {
            query.where().eq("storyid", sid).and().ne("storytype", "2");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        List<Story> result = null;
        try {
            result = query.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result != null && result.size() > 0;
    }

    /**
     * Unlike getLastStoryId, there is no time check, and "0" comes back when nothing is stored for
     * the current language.
     */
    public static String getLastWebStoryId(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getString(getLanguage(ctx) + LAST_WEB_STORY_ID, "0");
    }

    public static void setLastWebStoryId(Context ctx, String id){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putString(getLanguage(ctx) + LAST_WEB_STORY_ID, id).commit();
    }

    /**
     * The key is built exactly as in setLastStoryTime. If the language changes, this reads a
     * different key, which defaults to 0.
     */
    public static long getLastStoryTime(Context ctx){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getLong(getLanguage(ctx) + LAST_STORY_TIME + "100", 0);
    }

    public static void setLastStoryTime(Context ctx, long timeInMilliSeconds){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putLong(getLanguage(ctx) + LAST_STORY_TIME + "100", timeInMilliSeconds).commit();
    }

    /**
     * Stored without any language prefix.
     */
    public static void setLastBrandStoryTime(Context ctx, long timeInMilliSeconds){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putLong(LAST_BRAND_STORY_TIME, timeInMilliSeconds).commit();
    }

    /**
     * Returns "" when no story in the main list has this id. It returns the source URL of the
     * first match otherwise.
     */
    public static String getUrl(String storyId) {
        String url = "";
        for (int i = 0; i < Session.getStoryList().size(); i++) {
            if (Session.getStoryList().get(i).getStoryid().equals(storyId)) {
                url = Session.getStoryList().get(i).getSourceurl();
                break;
            }
        }
        return url;
    }

    /**
     * Updates only the in-memory copy in the main list, comparing ids as strings. The database row
     * is left unchanged.
     */
    public static void setBookMarked(long storyid, boolean isBookMarked) {
        // Stops at the first matching id, so only one entry is updated even if the id occurs more
        // than once.
        for (int i = 0; i < Session.getStoryList().size(); i++) {
            if (Session.getStoryList().get(i).getStoryid().equals(String.valueOf(storyid))) {
                Session.getStoryList().get(i).setIsBookMarked(isBookMarked);
                break;
            }
        }
    }

    /**
     * Reads the stored count, adds one, logs a milestone event if the new value hits one, then
     * writes the count back. For example, a stored 4 becomes 5, logs READ_COUNT_5 with both
     * helpers and stores 5.
     */
    public static void increaseReadCount(Context appContext) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        int readcount = sp.getInt(READ_COUNT, 0);
        // Each milestone event fires only on the exact count, so each one is logged once per
        // preferences lifetime. The 50 and 100 milestones go only to Lanviren.
        readcount++;

        if(readcount == 1){
            MATHelper.logEvent(MATHelper.READ_COUNT_1);
            LanvirenHelper.logUserEvent(LanvirenHelper.READ_COUNT_1);
        } else if(readcount == 5){
            MATHelper.logEvent(MATHelper.READ_COUNT_5);
            LanvirenHelper.logUserEvent(LanvirenHelper.READ_COUNT_5);
        } else if(readcount == 10){
            MATHelper.logEvent(MATHelper.READ_COUNT_10);
            LanvirenHelper.logUserEvent(LanvirenHelper.READ_COUNT_10);
        } else if(readcount == 15){
            MATHelper.logEvent(MATHelper.READ_COUNT_15);
            LanvirenHelper.logUserEvent(LanvirenHelper.READ_COUNT_15);
        } else if(readcount == 50){
            LanvirenHelper.logUserEvent(LanvirenHelper.READ_COUNT_50);
        } else if(readcount == 100){
            LanvirenHelper.logUserEvent(LanvirenHelper.READ_COUNT_100);
        }

        // The write happens after logging. If the commit fails, the next call reads the old count
        // and may log the same milestone again.
        sp.edit().putInt(READ_COUNT, readcount).commit();
    }

    /**
     * Same read-increment-write pattern as increaseReadCount. Only a count of exactly 10 logs an
     * event; every other count is just stored.
     */
    public static void increaseShareCount() {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContainer.getAppContext());
        int shareCount = sp.getInt(SHARE_COUNT, 0);

        shareCount++;

        if(shareCount == 10){
            LanvirenHelper.logUserEvent(LanvirenHelper.STORY_SHARE_10);
        }

        sp.edit().putInt(SHARE_COUNT, shareCount).commit();
    }

    public static String getIdFromPermaLink(String permaLink) {
        getStoryDao();

        QueryBuilder<Story, String> query = storyDao.queryBuilder();
        try {
            // The argument goes straight into SQL LIKE, so any % or _ in permaLink act as
            // wildcards. Without them, the match is by equality.
            query.where().like("permaLink", permaLink);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        List<Story> result = null;
        try {
            result = query.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns "0" when nothing matches or the query throws. No ordering is set, so when
        // several rows match, the row picked is not fixed by this code.
        if (result != null && result.size() > 0) {
            return result.get(0).getStoryid();
        } else {
            return "0";
        }
    }


    public static long getLastMsgTime(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong(LAST_MSG_TIME, 0);
    }

    public static void setLastMsgTime(Context ctx, long timeInMilliSeconds) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putLong(LAST_MSG_TIME, timeInMilliSeconds).commit();
    }

    public static long getLastPolicyMsgTime(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong(LAST_POLICY_MSG_TIME, 0);
    }

    public static void setLastPolicyMsgTime(Context ctx, long timeInMilliSeconds) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putLong(LAST_POLICY_MSG_TIME, timeInMilliSeconds).commit();
    }


    public static int getLastMsgType(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(LAST_MSG_TYPE, 0);
    }

    public static void setLastMsgType(Context ctx, int type) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putInt(LAST_MSG_TYPE, type).commit();
    }

    /**
     * Defaults to "", not null, so callers can compare the result without a null check.
     */
    public static String getLastInstallationPackage(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(LAST_INSTALL_APP, "");
    }

    public static void setLastInstallationPackage(Context context, String packageName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(LAST_INSTALL_APP, packageName).commit();
    }

    public static void setShowMobileVerification(Context mContext, boolean show) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putBoolean(SHOW_MOBILE_VERIFIATION, show).commit();
    }

    /**
     * Defaults to false until setShowMobileVerification stores true.
     */
    public static boolean getShowMobileVerification(Context mContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getBoolean(SHOW_MOBILE_VERIFIATION, false);
    }

    /**
     * Defaults to false until setrecreated stores a value.
     */
    public static boolean recreated(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getBoolean(RECREATED, false);
    }

    public static void setrecreated(Context ctx, boolean recreated) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putBoolean(RECREATED, recreated).commit();
    }

    public static void setPolicyAccepted(Context appContext, boolean accepted) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putBoolean(POLICY_ACCEPTED, accepted).commit();
    }

    /**
     * Defaults to false, so the policy counts as not accepted until setPolicyAccepted(true) is
     * stored.
     */
    public static boolean getPolicyAccepted(Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getBoolean(POLICY_ACCEPTED, false);
    }


    /**
     * The count is read from the database on each call, so bookmarks added or removed since are
     * counted.
     */
    public static long getNoOfBookMarks() {
        return getBookmarkCount();
    }

    /**
     * Counts database rows with isBookMarked true, so flags changed only in memory through
     * setBookMarked are not included. Returns 0 if the count query throws.
     */
    private static long getBookmarkCount() {
        getStoryDao();

        QueryBuilder<Story, String> query = storyDao.queryBuilder();
        try {
            query.where().eq("isBookMarked", true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        long count = 0;

        try {
            count = query.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * For example, catId 12 writes the flag under "NOTI_CAT_SELECTED12".
     */
    public static void setNotiCategorySelected(Context appContext, int catId, boolean isSelected) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putBoolean(NOTI_CAT_SELECTED + catId, isSelected).commit();
    }

    public static boolean getNotiCategorySelected(Context ctx, int catId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getBoolean(NOTI_CAT_SELECTED + catId, false);
    }

    /**
     * Checks category ids 0 through 100 inclusive. Each selected id other than 15 and 99 adds 5 to
     * that category's score; 100 is also skipped inside increaseScore. Calling this twice adds 10
     * per category. Each increaseScore call also reranks and rewrites the preference slots.
     */
    public static void setNotiPrefrences(Context appContext) {
        for (int i = 0; i <= 100; i++) {
            if (getNotiCategorySelected(appContext, i)) {
                if(i!=15 && i!=99)
                    increaseScore(5, i);
            }
        }
    }

    /**
     * Adds score to one category's stored total and then recomputes the notification ranking. Ids
     * 99 and 100 return at once, with no database access. Example: stored scores {3:10, 7:12, 9:4}
     * and increaseScore(5, 9) give 9:9. The sorted order is 7, 3, 9, so slot 1 gets 7, slot 2 gets
     * 3 and slot 3 gets 9.
     */
    public static void increaseScore(int score, int catId) {

        if(catId == 99 || catId == 100)
            return;

        getCategoryScoreDao();
        CategoryScore categoryScore;
        try {
            // queryForId returns null when the category has no row yet, so a new score object
            // starting at 0 is created.
            categoryScore = categoryScoreDao.queryForId(catId);

            if (categoryScore == null)
                categoryScore = new CategoryScore(catId, 0);
            categoryScore.setScore(categoryScore.getScore() + score);
            categoryScoreDao.createOrUpdate(categoryScore);
        } catch (Exception e) {

        }
        List<CategoryScore> scores = new ArrayList<>();
        try {
            scores.addAll(categoryScoreDao.queryForAll());
        } catch (Exception e) {

        }

        // Returns -1 when the first score is larger, putting higher scores earlier. It compares
        // values instead of subtracting them.
        Comparator<CategoryScore> comp = new Comparator<CategoryScore>() {
            @Override
            public int compare(CategoryScore first, CategoryScore second) {
                if (first.getScore() > second.getScore()) {
                    return -1;
                } else if (first.getScore() < second.getScore()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };

        // The sort is descending, so slot 1 gets the highest-scoring category. Equal scores keep
        // their queryForAll order, because Collections.sort is stable.
        Collections.sort(scores, comp);

        // Slots run from 1 to 5. With fewer than five score rows, the slots above the row count
        // keep whatever category ids they held before.
        for (int i = 1; i <= 5; i++) {
            if (i <= scores.size()) {
                setNotiCategoryPref(scores.get(i - 1).getCategoryId(), i);
            }
        }
    }

    private static void setNotiCategoryPref(int categoryId, int i) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContainer.getAppContext());
        sp.edit().putInt(NOTI_CAT_PREF + i, categoryId).commit();
    }

    /**
     * Returns 0 for a slot that has never been written.
     */
    public static int getNotiCategoryPref(Context cxt, int i) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(cxt);
        return sp.getInt(NOTI_CAT_PREF + i, 0);
    }

    /**
     * Same lazy pattern as getStoryDao: DBHelper is asked once, and later calls reuse the stored
     * DAO.
     */
    private static void getCategoryScoreDao() {
        if (categoryScoreDao == null) {
            categoryScoreDao = DBHelper.getHelper(AppContainer.getAppContext()).getCategoryScoreDao();
        }
    }

    public static long getLockScreenDifference(Context cxt) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(cxt);
        return sp.getLong(LOCK_SCREEN_DIFF, 86400000L);
    }

    public static void setLockScreenDifference(Context appContext, long lockScreenDiff) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putLong(LOCK_SCREEN_DIFF, lockScreenDiff).commit();
    }

    /**
     * Defaults to true, as does getReferralStatus below.
     */
    public static boolean getViralEmojiStatus(Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getBoolean(VIRAL_EMOJI_STATUS, true);
    }

    public static void setViralEmojiStatus(Context appContext, boolean viralEmoji) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putBoolean(VIRAL_EMOJI_STATUS, viralEmoji).commit();
    }

    public static boolean getReferralStatus(Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getBoolean(REFERRAL_STATUS, true);
    }

    public static void setReferralStatus(Context appContext, boolean referral) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putBoolean(REFERRAL_STATUS, referral).commit();
    }

    /**
     * Defaults to 10; getReferralCount defaults to 5.
     */
    public static int getViralEmojiCount(Context cxt) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(cxt);
        return sp.getInt(VIRAL_EMOJI_COUNT, 10);
    }

    public static void setViralEmojiCount(Context appContext, int viralEmojiScreenCount) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putInt(VIRAL_EMOJI_COUNT, viralEmojiScreenCount).commit();
    }

    public static int getReferralCount(Context cxt) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(cxt);
        return sp.getInt(REFERRAL_COUNT, 5);
    }

    public static void setReferralCount(Context appContext, int referralScreenCount) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putInt(REFERRAL_COUNT, referralScreenCount).commit();
    }

    /**
     * Last-visit times default to 0 when nothing has been stored.
     */
    public static long getReferralLastVisitTime(Context cxt) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(cxt);
        return sp.getLong(REFERRAL_LASTVISIT_TIME, 0);
    }

    public static void setReferralLastVisitTime(Context appContext, long currentTime) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putLong(REFERRAL_LASTVISIT_TIME, currentTime).commit();
    }

    public static long getViralMojisLastVisitTime(Context cxt) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(cxt);
        return sp.getLong(VIRALMOJIS_LASTVISIT_TIME, 0);
    }

    public static void setViralMojisLastVisitTime(Context appContext, long currentTime) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putLong(VIRALMOJIS_LASTVISIT_TIME, currentTime).commit();
    }

    public static String getWallpaperURL(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getString(WALLPAPER_URL, "");
    }

    public static void setWallpaperURL(Context ctx, String url) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putString(WALLPAPER_URL, url).commit();
    }

    public static void setAPKNotificationTime(Context appContext, long date) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putLong(APP_NOTIFICATION, date).commit();
    }

    public static long getAPKNotificationTime(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getLong(APP_NOTIFICATION, 0);
    }

    public static void setAdEnabled(Context appContext, boolean adEnabled) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putBoolean(AD_ENABLED, adEnabled).commit();
    }

    /**
     * Defaults to false, so loadCatStories adds no placeholders until ads are turned on.
     */
    public static boolean getAdEnabled(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getBoolean(AD_ENABLED, false);
    }

    public static void setAdScreenCount(Context appContext, int adScreenCount) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putInt(AD_SCREEN_COUNT, adScreenCount).commit();
    }

    /**
     * Defaults to 6. This value is used as a divisor in loadCatStories, so a stored value must be
     * positive.
     */
    public static int getAdScreenCount(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getInt(AD_SCREEN_COUNT, 6);
    }

    public static void setShowViralEmojiPopUp(Context context, boolean show) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(SHOW_MOJI_POPUP, show).commit();
    }

    public static boolean getShowViralEmojiPopUp(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getBoolean(SHOW_MOJI_POPUP, false);
    }

    public static void setShowreferralPopUp(Context context, boolean show) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(SHOW_REF_POPUP, show).commit();
    }

    public static boolean getShowreferralPopUp(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getBoolean(SHOW_REF_POPUP, false);
    }

    /**
     * Reloads when the cached list is null or empty. If the database has no matching stories,
     * every call runs the query again. The returned list is the live cached object, so changes
     * made by callers affect all readers.
     */
    public static ArrayList<Story> getStoryList() {
        if (storyList != null) {
            if (storyList.isEmpty()) {
                reLoadStoryList();
            }
        } else {
            reLoadStoryList();
        }

        return storyList;
    }

    /**
     * Stores the given reference without copying it. A null or empty list makes the next
     * getStoryList call reload.
     */
    public static void setStoryList(ArrayList<Story> storyList) {
        Session.storyList = storyList;
    }

    /**
     * Defaults to "". It uses the application context instead of taking a Context argument.
     */
    public static String getUserStatus(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContainer.getAppContext());
        return sp.getString(USER_STATUS, "");
    }

    public static void setUserStatus(String userStatus){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContainer.getAppContext());
        sp.edit().putString(USER_STATUS, userStatus).commit();
    }

    public static void setAppIconUrl(Context appContext, String appIconUrl) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putString(APP_ICON_URL, appIconUrl).commit();
    }

    public static String getAppIconUrl (Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getString(APP_ICON_URL, "");
    }

    public static void setAppIconName(Context appContext, String appIconName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putString(APP_ICON_NAME, appIconName).commit();
    }

    public static String getAppIconName (Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getString(APP_ICON_NAME, "");
    }

    public static void setAppWallStoryCount(Context appContext, int appWallStoryCount) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putInt(APP_WALL_STORY_COUNT, appWallStoryCount).commit();
    }

    /**
     * Defaults to 2. loadStories reads this as a one-based position and clamps it to the size of
     * the list.
     */
    public static int getAppWallStoryCount (Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getInt(APP_WALL_STORY_COUNT, 2);
    }

    /**
     * The event id itself is the preference key. An id equal to one of the key strings above would
     * read that entry instead.
     */
    public static boolean getEventLogged(String eventId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContainer.getAppContext());
        return sp.getBoolean(eventId, false);
    }

    public static void setEventLogged(String eventId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContainer.getAppContext());
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getEventLogged in the same process already sees true.
        sp.edit().putBoolean(eventId, true).apply();
    }


    public static void setOTPVerified(boolean verified, Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Written with apply(), unlike most setters, so the disk write may finish after this
        // method returns.
        sp.edit().putBoolean(OTP_VERIFIED, verified).apply();
    }

    public static boolean getOTPVerified(Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getBoolean(OTP_VERIFIED, false);
    }

    public static void set_AppUpdateVersionCode(int appcode, Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Also written with apply(). get_AppUpdateVersionCode returns 0 until a value is stored.
        sp.edit().putInt(APP_UPDATE_VERSIONCODE, appcode).apply();
    }

    public static int get_AppUpdateVersionCode(Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getInt(APP_UPDATE_VERSIONCODE, 0);
    }

    public static void set_AppUpdateNewSize(String size, Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putString(APP_UPDATE_NEWSIZE, size).apply();
    }

    public static String get_AppUpdateNewSize(Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Defaults to the text "0", not an empty string.
        return sp.getString(APP_UPDATE_NEWSIZE, "0");
    }

    public static void set_AppUpdateNewMessage(String msg, Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putString(APP_UPDATE_NEWMESSAGE, msg).commit();
    }

    public static String get_AppUpdateNewMessage(Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getString(APP_UPDATE_NEWMESSAGE, "");
    }


    /**
     * Stored as given under APP_USER_EMAILID; the getter defaults to "".
     */
    public static void set_AppUer_EmailID(String emailid, Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putString(APP_USER_EMAILID,emailid).commit();
    }

    public static String get_AppUer_EmailID(Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getString(APP_USER_EMAILID,"");
    }


    /**
     * Stored as plain text; the getter defaults to "".
     */
    public static void set_AppUer_MobileNumber(String number, Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putString(APP_USER_MOBILENUMBER,number).commit();
    }

    public static String get_AppUer_MobileNumber(Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getString(APP_USER_MOBILENUMBER,"");
    }


    public static void set_PlayStoreReferralMessage(String message, Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putString(PLAYSTORE_REFERRAL_MESSAGE, message).commit();
    }

    public static String get_PlayStoreReferralMessage(Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getString(PLAYSTORE_REFERRAL_MESSAGE, "");
    }


    public static void set_AppUser_ReferenceCode(String code, Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        sp.edit().putString(APP_USER_REFERENCECODE,code).commit();
    }

    public static String get_AppUser_ReferenceCode(Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getString(APP_USER_REFERENCECODE,"");
    }

    public static void set_AppUser_UserID(long userId, Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Stored as a long with apply(). get_AppUser_UserID returns 0 until a value is set.
        sp.edit().putLong(APP_USER_USERID,userId).apply();
    }

    public static long get_AppUser_UserID(Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getLong(APP_USER_USERID,0);
    }

    /**
     * Always records the current time rather than taking a value. It uses the application context,
     * as getUserStatus does.
     */
    public static void setLandingTimeForAd(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContainer.getAppContext());
        sp.edit().putLong(LANDING_TIME_FOR_AD, new Date().getTime()).commit();
    }

    public static long getLandingTimeForAd(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong(LANDING_TIME_FOR_AD, 0);
    }

    public static long get_App_AutoInvoke_LastLaunchTime(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getLong(APP_AUTOINVOKE_LASTLAUNCHTIME, 0);
    }

    /**
     * The caller supplies the timestamp. The getter returns 0 until one is stored.
     */
    public static void set_App_AutoInvoke_LastLaunchTime(Context ctx, long notifyTime) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putLong(APP_AUTOINVOKE_LASTLAUNCHTIME, notifyTime).commit();
    }

    /**
     * "first" until the referral details have been saved.
     */
    public static String get_referrals_username(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getString(REFERRALS_USERNAME, "first");
    }

    public static void set_referrals_username(Context ctx, String name) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putString(REFERRALS_USERNAME, name).commit();
    }

    /**
     * Defaults to "", while the matching name getter defaults to "first".
     */
    public static String get_referrals_usernumber(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getString(REFERRALS_USERNUMBER, "");
    }

    public static void set_referrals_usernumber(Context ctx, String number) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putString(REFERRALS_USERNUMBER, number).commit();
    }

    /**
     * 1 once the server has answered the referral details.
     */
    public static void set_Referral_ServerStatus(Context ctx, int status) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putInt(REFERRAL_SERVER_STATUS, status).commit();
    }

}
