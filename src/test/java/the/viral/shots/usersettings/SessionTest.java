package the.viral.shots.usersettings;

import static org.junit.Assert.assertEquals;
import static the.viral.shots.db.FreshDatabase.story;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import the.viral.shots.AppContainer;
import the.viral.shots.db.FreshDatabase;
import the.viral.shots.models.Story;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static final long MIN = 60 * 1000L, HOUR = 60 * MIN;
    private Context ctx;
    private RuntimeExceptionDao<Story, String> dao;

    @Before
    public void setUp() throws Exception {
        ctx = AppContainer.getAppContext();
        dao = FreshDatabase.open();
        Session.setLanguage(ctx, "en");
    }

    private List<String> ids(int category) {
        Session.loadStories(category);
        List<String> ids = new ArrayList<>();
        for (Story s : Session.getStoryList()) ids.add(s.getStoryid());
        return ids;
    }

    @Test
    public void storyListIsNewestFirstFilteredByLanguageAndCategory() {
        Story a = story("a", "en", 3, 10 * MIN), b = story("b", "en", 3, 10 * MIN), c = story("c", "en", 3, 10 * MIN);
        b.setStorytype("0");  // same time: storytype, then storyindex, ascending
        c.setStorytype("0");
        b.setStoryindex(1);
        for (Story s : new Story[]{a, b, c, story("old", "en", 5, 30 * MIN), story("NW9", "en", 99, 20 * MIN),
                story("hindi", "hi", 3, MIN)}) dao.create(s);
        Session.setFirstLogin(ctx, 2);  // no app-wall slot

        assertEquals(List.of("c", "b", "a", "NW9", "old"), ids(100));  // 100 = every category
        assertEquals(List.of("c", "b", "a"), ids(3));
        assertEquals(List.of("NW9"), ids(99));  // 99 = news
        Session.setLanguage(ctx, "all");  // "all" reads English
        assertEquals(List.of("old"), ids(5));
    }

    @Test
    public void appWallStoryTakesItsSlotForNewUsersOnly() {
        for (int i = 1; i <= 4; i++) dao.create(story("s" + i, "en", 3, i * MIN));
        dao.create(story("APPWALL01", "en", 3, 0));

        assertEquals(List.of("s1", "APPWALL01", "s2", "s3", "s4"), ids(100));  // default slot 2
        Session.setAppWallStoryCount(ctx, 3);
        assertEquals(List.of("s1", "s2", "APPWALL01", "s3", "s4"), ids(3));
        Session.setAppWallStoryCount(ctx, 9);  // past the end: last
        assertEquals(List.of("s1", "s2", "s3", "s4", "APPWALL01"), ids(100));
        Session.setFirstLogin(ctx, 2);
        assertEquals(List.of("s1", "s2", "s3", "s4"), ids(100));
    }

    @Test
    public void aFailedStoryQueryLeavesTheListEmpty() {
        dao.executeRaw("DROP TABLE story");
        assertEquals(List.of(), ids(100));
    }

    @Test
    public void bookmarkCountFollowsTheStoredBookmarks() {
        Story s = story("s1", "en", 3, MIN);
        dao.create(s);
        assertEquals(0, Session.getNoOfBookMarks());
        s.setIsBookMarked(true);
        dao.update(s);
        assertEquals(1, Session.getNoOfBookMarks());
    }

    @Test
    public void theHighestScoredCategoriesFillTheNotificationSlotsFirst() {
        Session.increaseScore(2, 3);
        Session.increaseScore(5, 16);
        assertEquals(16, Session.getNotiCategoryPref(ctx, 1));
        assertEquals(3, Session.getNotiCategoryPref(ctx, 2));
    }

    @Test
    public void lastStoryIdHoldsForOneDayPerLanguageAndSkipsAds() {
        assertEquals("0", Session.getLastStoryId(ctx));
        Session.setLastStoryId(ctx, "42");
        Session.setLastStoryId(ctx, "AD31500000000000");
        assertEquals("42", Session.getLastStoryId(ctx));

        Session.setLastStoryTime(ctx, System.currentTimeMillis() - 23 * HOUR);
        assertEquals("42", Session.getLastStoryId(ctx));
        Session.setLastStoryTime(ctx, System.currentTimeMillis() - 24 * HOUR - MIN);
        assertEquals("0", Session.getLastStoryId(ctx));

        Session.setLastStoryId(ctx, "42");
        Session.setLanguage(ctx, "hi");
        assertEquals("0", Session.getLastStoryId(ctx));
    }
}
