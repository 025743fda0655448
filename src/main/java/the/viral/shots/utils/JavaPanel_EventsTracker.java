/*
 * Writes tracked events into the local JavaPanelEvents table through an ORMLite DAO, fetched
 * lazily from DBHelper and cached in a static field.
 */
package the.viral.shots.utils;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.Timestamp;
import java.util.Date;

import the.viral.shots.AppContainer;
import the.viral.shots.db.DBHelper;
import the.viral.shots.models.JavaPanelEvents;

public class JavaPanel_EventsTracker {

    /**
     * Null until the first tracking call. CleanUp holds its own separate cached reference obtained
     * from the same DBHelper getter.
     */
    private static RuntimeExceptionDao<JavaPanelEvents, Long> javaPanelEventDao;

    /**
     * Stores one event with the current time; JavaPanel_EventsTracking_Service uploads the stored
     * events later. A failure is only printed.
     */
    public static void javaEventsTracking(String label, String labelExtraValue, String category) {
        try {
            getJavaPannelEventDao();
            javaPanelEventDao.create(new JavaPanelEvents(label, labelExtraValue, category, getCurrentTimeStamp()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void getJavaPannelEventDao() {
        if (javaPanelEventDao == null) {
            javaPanelEventDao = DBHelper.getHelper(AppContainer.getAppContext()).getjavaPannelEventDao();
        }
    }

    private static Date getCurrentTimeStamp() {
        // A java.sql.Timestamp is a Date subclass, so it is returned as a Date carrying the
        // current millisecond time.
        Date date = new Date();
        Timestamp timeStampDate = new Timestamp(date.getTime());
        return timeStampDate;
    }
}
