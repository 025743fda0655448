package the.viral.shots.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import the.viral.shots.AppContainer;
import the.viral.shots.Host;
import the.viral.shots.TestServer;
import the.viral.shots.db.FreshDatabase;
import the.viral.shots.models.Story;
import the.viral.shots.uiDualPager.ReMatch;
import the.viral.shots.usersettings.Session;

/** The start-and-route job: the launcher intent starts LandingScreen, which syncs with the server and routes. */
@RunWith(RobolectricTestRunner.class)
public class LandingScreenTest {

    private Context ctx;
    private RuntimeExceptionDao<Story, String> dao;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        ctx = AppContainer.getAppContext();
        dao = FreshDatabase.open();
    }

    private Intent launchApp() {
        Intent launcher = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertEquals(LandingScreen.class.getName(), launcher.getComponent().getClassName());
        Host.launch(launcher);
        Host.settle();
        return Host.nextStarted();
    }

    @Test
    public void firstLaunchAppliesServerConfigAndOpensVerification() {
        Session.setAppWallStoryCount(ctx, 7);
        Intent next = launchApp();
        assertEquals(Mobile_Verification.class.getName(), next.getComponent().getClassName());
        // the stand-in's config for "en": app-wall slot 2, referral screen count 5, icon name "Explore"
        assertEquals(2, Session.getAppWallStoryCount(ctx));
        assertEquals(5, Session.getReferralCount(ctx));
        assertEquals("Explore", Session.getAppIconName(ctx));
    }

    @Test
    public void returningUserLosesDeletedStoriesAndOpensThePager() throws Exception {
        Session.setFirstLogin(ctx, 3);
        Session.setPolicyAccepted(ctx, true);
        Session.setOTPVerified(true, ctx);
        List<Story> served = new ObjectMapper().readValue(new URL(TestServer.get().baseUrl()
                + "/services/api/stories/getStories/filterStories.json?lang=en"), new TypeReference<List<Story>>() { });
        for (Story s : served) dao.create(s);
        Story deleted = served.get(0);
        deleted.setStoryid("1004");                         // the stand-in lists story 1004 as deleted
        dao.create(deleted);
        deleted.setStoryid("NW5004");                       // and news 5004
        deleted.setCategory(99);
        dao.create(deleted);

        Intent next = launchApp();
        assertEquals(ReMatch.class.getName(), next.getComponent().getClassName());
        assertNull(dao.queryForId("1004"));
        assertNull(dao.queryForId("NW5004"));
        assertNotNull(dao.queryForId(served.get(1).getStoryid()));

        Activity pager = Host.launch(next);
        Host.settle();
        ViewPager stories = pager.findViewById(the.viral.shots.R.id.story_viewpager);
        assertNotNull(stories.getAdapter());
        assertTrue(stories.getAdapter().getCount() >= 1);
        assertEquals(4, Session.getFirstLogin(ctx));
    }
}
