package the.viral.shots.uiPreApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import the.viral.shots.AppContainer;
import the.viral.shots.Host;
import the.viral.shots.R;
import the.viral.shots.TestServer;
import the.viral.shots.db.FreshDatabase;
import the.viral.shots.models.Story;
import the.viral.shots.ui.InAppBrowser_webviewActivity;
import the.viral.shots.uiDualPager.PrivacyPolicy_Activity;
import the.viral.shots.usersettings.Session;

/** The onboarding pager (PreAppActivity) and the one-page policy screen (PrivacyPolicy_Activity). */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private Context ctx;
    private RuntimeExceptionDao<Story, String> dao;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        ctx = AppContainer.getAppContext();
        dao = FreshDatabase.open();
        Session.setLanguage(ctx, "en");
    }

    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The policy page (the pager's last) of a started PreAppActivity. */
    private View policyPage(PreAppActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
    }

    private void assertFirstBatchStoredAndPlainStarted(Activity activity) {
        Host.settle();
        Intent next = Host.nextStarted();
        assertEquals(PlainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(Session.getPolicyAccepted(ctx));
        List<Story> rows = dao.queryForAll();
        assertTrue(rows.size() > 10);
        for (Story s : rows) assertTrue(s.getStoryid(), s.isFromNotification());
        Story news = dao.queryForId("NW5001");  // news come as category 99 under "NW"+id, once
        assertEquals(99, news.getCategory());
        assertNull(dao.queryForId("NWNW5001"));
        assertNull(dao.queryForId("5001"));
        assertEquals(3, dao.queryForId("1001").getCategory());
    }

    @Test
    public void tutorialAcceptOnLastPageStoresFirstStoriesAndOpensPlainActivity() {
        PreAppActivity activity = Robolectric.buildActivity(PreAppActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        CirclePageIndicator indicator = activity.findViewById(R.id.indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, indicator.getCount());
        assertEquals(0, indicator.getCurrentPage());

        View page = policyPage(activity);
        assertEquals(2, indicator.getCurrentPage());  // the filled circle follows the pager
        page.findViewById(R.id.accept_button).performClick();
        animate();
        assertFirstBatchStoredAndPlainStarted(activity);
    }

    @Test
    public void acceptWithStoriesStoredGoesOnWithoutFetching() {
        dao.create(FreshDatabase.story("7", "en", 3, 0));
        int requests = TestServer.get().requests().size();
        PreAppActivity activity = Robolectric.buildActivity(PreAppActivity.class).setup().get();
        policyPage(activity).findViewById(R.id.accept_button).performClick();
        animate();
        Host.settle();
        assertEquals(PlainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals(requests, TestServer.get().requests().size());
        assertEquals(1, dao.countOf());
    }

    @Test
    public void acceptOfflineWithNoStoriesStaysWithAnError() {
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PreAppActivity activity = Robolectric.buildActivity(PreAppActivity.class).setup().get();
        View page = policyPage(activity);
        page.findViewById(R.id.accept_button).performClick();
        animate();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Internet Connection Error!"));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.progressBar).getVisibility());
        assertNull(Host.nextStarted());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void acceptWithNoStoriesOnTheServerStopsWithAnError() {
        Session.setLanguage(ctx, "mr");  // a language the server holds no stories in
        PreAppActivity activity = Robolectric.buildActivity(PreAppActivity.class).setup().get();
        View page = policyPage(activity);
        int requests = TestServer.get().requests().size();
        page.findViewById(R.id.accept_button).performClick();
        animate();
        Host.settle();
        assertEquals(3, TestServer.get().requests().size() - requests);  // stories and news, then stories once more
        assertEquals("Stories could not be loaded, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.progressBar).getVisibility());
        assertNull(Host.nextStarted());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backDuringTheFirstDownloadClosesWithoutOpeningPlainActivity() {
        ActivityController<PreAppActivity> screen = Robolectric.buildActivity(PreAppActivity.class).setup();
        policyPage(screen.get()).findViewById(R.id.accept_button).performClick();
        animate();  // the download has started
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        Host.settle();
        assertNull(Host.nextStarted());
        assertTrue(dao.countOf() > 10);  // the stories are stored all the same
    }

    @Test
    public void declineClosesAndPolicyLinkOpensThePolicyPage() {
        PreAppActivity activity = Robolectric.buildActivity(PreAppActivity.class).setup().get();
        View page = policyPage(activity);
        page.findViewById(R.id.policy_button).performClick();
        Intent browser = Host.nextStarted();
        assertEquals(InAppBrowser_webviewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://www.app-site.example/policy.php", browser.getStringExtra("source_url"));

        page.findViewById(R.id.decline_button).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(Session.getPolicyAccepted(ctx));
        assertNull(Host.nextStarted());
    }

    @Test
    public void privacyPolicyScreenAcceptStoresFirstStoriesAndOpensPlainActivity() {
        PrivacyPolicy_Activity activity = Robolectric.buildActivity(PrivacyPolicy_Activity.class).setup().get();
        activity.findViewById(R.id.text8).performClick();
        assertEquals("http://app-publisher.example/policy.php", Host.nextStarted().getStringExtra("source_url"));

        activity.findViewById(R.id.text9).performClick();
        animate();
        assertFirstBatchStoredAndPlainStarted(activity);
    }

    @Test
    public void privacyPolicyScreenAcceptWithNoStoriesOnTheServerStopsWithAnError() {
        Session.setLanguage(ctx, "mr");
        PrivacyPolicy_Activity activity = Robolectric.buildActivity(PrivacyPolicy_Activity.class).setup().get();
        activity.findViewById(R.id.text9).performClick();
        animate();
        Host.settle();
        assertEquals("Stories could not be loaded, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tutorialscreen_ProgressBar).getVisibility());
        assertNull(Host.nextStarted());
    }
}
