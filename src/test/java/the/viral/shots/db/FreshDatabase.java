package the.viral.shots.db;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.lang.reflect.Field;
import java.util.Date;

import the.viral.shots.AppContainer;
import the.viral.shots.Host;
import the.viral.shots.models.Story;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.CleanUp;
import the.viral.shots.utils.JavaPanel_EventsTracker;

/** Test support: the app keeps its DB helper and DAOs in static fields, which outlive a test. */
public final class FreshDatabase {

    /**
     * Closes the screens an earlier test left open, forgets the helper and the DAOs cached by
     * Session, CleanUp and the events tracker; returns the story DAO of a new database.
     */
    public static RuntimeExceptionDao<Story, String> open() throws IllegalAccessException {
        Host.close();
        Host.settle();  // an earlier test's background sync finishes into its own database, not this one
        DBHelper.getHelper(AppContainer.getAppContext());  // so that nullHelper has one to close
        DBHelper.nullHelper();
        for (Class<?> c : new Class<?>[]{Session.class, CleanUp.class, JavaPanel_EventsTracker.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == RuntimeExceptionDao.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        return DBHelper.getHelper(AppContainer.getAppContext()).getStoryDao();
    }

    public static Story story(String id, String lang, int category, long ageMillis) {
        Story s = new Story();
        s.setStoryid(id);
        s.setLang(lang);
        s.setCategory(category);
        s.setStorytype("1");
        s.setPublishdatetime(new Date(System.currentTimeMillis() - ageMillis));
        return s;
    }
}
