package the.viral.shots.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static the.viral.shots.db.FreshDatabase.story;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import the.viral.shots.AppContainer;
import the.viral.shots.db.DBHelper;
import the.viral.shots.db.FreshDatabase;
import the.viral.shots.models.JavaPanelEvents;
import the.viral.shots.models.Story;
import the.viral.shots.usersettings.Session;

@RunWith(RobolectricTestRunner.class)
public class CleanUpTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Context ctx;
    private RuntimeExceptionDao<Story, String> dao;

    @Before
    public void setUp() throws Exception {
        ctx = AppContainer.getAppContext();
        dao = FreshDatabase.open();
    }

    /** Old stories o0..: count - 2 of them, plus a bookmarked old one and a recent one. */
    private void fill(int count) {
        dao.callBatchTasks(() -> {
            for (int i = 0; i < count - 2; i++) dao.create(story("o" + i, "en", 3, 4 * DAY));
            Story kept = story("bookmarked", "en", 3, 4 * DAY);
            kept.setIsBookMarked(true);
            dao.create(kept);
            dao.create(story("recent", "en", 3, 2 * DAY));
            return null;
        });
    }

    @Test
    public void storiesArePrunedOnlyFrom1500RowsAndOnceADay() {
        fill(1499);
        CleanUp.initCleanUp();
        assertEquals(1499, dao.countOf());
        assertEquals(0, Session.getLastCleanUpDate(ctx));

        dao.create(story("one-more", "en", 3, 5 * DAY));  // 1500 rows
        CleanUp.initCleanUp();
        assertEquals(2, dao.countOf());  // only the bookmarked and the recent one stay
        assertTrue(dao.idExists("bookmarked") && dao.idExists("recent"));
        assertTrue(System.currentTimeMillis() - Session.getLastCleanUpDate(ctx) < 60000);

        dao.delete(dao.queryForAll());
        fill(1500);
        CleanUp.initCleanUp();  // within a day of the last clean-up
        assertEquals(1500, dao.countOf());
        Session.setLastCleanUpDate(ctx, System.currentTimeMillis() - DAY);
        CleanUp.initCleanUp();
        assertEquals(2, dao.countOf());
    }

    @Test
    public void eventsOlderThanThreeDaysGoOnEveryCall() {
        RuntimeExceptionDao<JavaPanelEvents, Long> events = DBHelper.getHelper(ctx).getjavaPannelEventDao();
        long now = System.currentTimeMillis();
        events.create(new JavaPanelEvents("old", "", "c", new Date(now - 3 * DAY - 60000)));
        events.create(new JavaPanelEvents("new", "", "c", new Date(now - 2 * DAY)));
        Session.setLastCleanUpDate(ctx, now);  // story pruning not due
        CleanUp.initCleanUp();
        assertEquals(1, events.countOf());
        assertEquals("new", events.queryForAll().get(0).getLabel());
    }
}
