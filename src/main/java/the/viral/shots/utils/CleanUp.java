/*
 * Trims the local database. Old stories are deleted at most once a day, and only when the table is
 * large, while old tracked events are deleted on every call. initCleanUp is the entry point: it
 * gates the story pass on the last clean-up time kept in Session, then runs the event pass
 * regardless of that gate. Both DAOs are fetched lazily from DBHelper and cached in static fields.
 */
package the.viral.shots.utils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.Date;

import the.viral.shots.AppContainer;
import the.viral.shots.db.DBHelper;
import the.viral.shots.models.JavaPanelEvents;
import the.viral.shots.models.Story;
import the.viral.shots.usersettings.Session;

public class CleanUp {

    private static RuntimeExceptionDao<Story, String> storyDao;
    private static RuntimeExceptionDao<JavaPanelEvents, Long> javaPanelEventDao;

    public static void initCleanUp() {
        long currentTime = new Date().getTime();
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. The stored date only moves forward after
        // a story delete succeeds, so while there are fewer than 1500 stories this check repeats
        // on every call.
        if ((currentTime - Session.getLastCleanUpDate(AppContainer.getAppContext())) >= (24 * 60 * 60 * 1000)) {
            // should run
            getStoryDao();
            if (storyDao.countOf() >= 1500) {
                doCleanUp();
            }
        }
        doEventCleanUp();

    }

    private static void doCleanUp() {
        getStoryDao();
        try {
            DeleteBuilder<Story, String> storyDeleteBuilder = storyDao.deleteBuilder();
            // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, still within int range. Bookmarked
            // stories are kept whatever their age.
            storyDeleteBuilder.where().eq("isBookMarked", false).and().le("publishdatetime", new Date(new Date().getTime() - (3 * 24 * 60 * 60 * 1000)));
            storyDeleteBuilder.delete();
            Session.setLastCleanUpDate(AppContainer.getAppContext(), new Date().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void doEventCleanUp() {
        getJavaPannelEventDao();
        try {
            DeleteBuilder<JavaPanelEvents, Long> eventDeleteBuilder = javaPanelEventDao.deleteBuilder();
            eventDeleteBuilder.where().le("timestamp", new Date(new Date().getTime() - (3 * 24 * 60 * 60 * 1000)));
            eventDeleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void getStoryDao() {
        if (storyDao == null) {
            storyDao = DBHelper.getHelper(AppContainer.getAppContext()).getStoryDao();
        }
    }

    private static void getJavaPannelEventDao() {
        if (javaPanelEventDao == null) {
            javaPanelEventDao = DBHelper.getHelper(AppContainer.getAppContext()).getjavaPannelEventDao();
        }
    }
}
