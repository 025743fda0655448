package the.viral.shots.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nineoldandroids.animation.ValueAnimator;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import the.viral.shots.AppContainer;
import the.viral.shots.Host;
import the.viral.shots.R;
import the.viral.shots.TestServer;
import the.viral.shots.db.FreshDatabase;
import the.viral.shots.models.Story;
import the.viral.shots.uiDualPager.ReMatch;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.DateUtils;
import the.viral.shots.utils.ParentFragmentHolder;
import the.viral.shots.utils.VerticalViewPager;

/** The story pager (ReMatch → ParentFragment → StoryAdapter → ParallaxFragment) on the stand-in's stories. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    static final long MIN = 60_000L;
    Context ctx;
    RuntimeExceptionDao<Story, String> dao;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        ctx = AppContainer.getAppContext();
        dao = FreshDatabase.open();
        Session.setLanguage(ctx, "en");
        Session.setCategoryID(ctx, 100);
        ValueAnimator.clearAllAnimations();  // a card's pulse left running by an earlier test would stall them all
    }

    /** A local story with the fields a card reads. */
    Story seed(String id, int category, long ageMillis) {
        Story s = FreshDatabase.story(id, "en", category, ageMillis);
        s.setImageheading("Heading " + id);
        s.setContent("Content " + id);
        s.setSource("Src");
        s.setSourceurl("https://www.example.com/source/" + id);
        s.setWriter("W");
        s.setSmallimageurl("");
        s.setImageurl(TestServer.get().baseUrl() + "/img/blue.png");
        dao.create(s);
        return s;
    }

    static ReMatch openPager() {
        ReMatch pager = Host.start(Robolectric.buildActivity(ReMatch.class)).get();
        Host.settle();
        return pager;
    }

    static VerticalViewPager pager(ReMatch a) {
        return a.findViewById(R.id.story_viewpager);
    }

    /** The card (page view) the pager holds for a position. */
    static View card(int position) {
        for (Fragment f : ParentFragmentHolder.getmParentFragment().getChildFragmentManager().getFragments())
            if (f != null && f.getView() != null && f.getArguments().getInt("val") == position) return f.getView();
        return null;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    static boolean toasted(String text) {
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView custom = t.getView() == null ? null : t.getView().findViewById(R.id.custom_toast_message);
            if (custom != null && text.equals(custom.getText().toString())) return true;
        }
        return ShadowToast.showedToast(text);
    }

    static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void readerPagesThroughTheStandInStories() {
        ReMatch a = openPager();
        VerticalViewPager pager = pager(a);
        List<Story> list = Session.getStoryList();
        assertEquals(list.size(), pager.getAdapter().getCount());
        assertEquals("1001", list.get(0).getStoryid());
        View first = card(0);
        assertEquals("Social story 1: something worth a look", text(first, R.id.Newlayout_1_HeadingText));
        assertEquals("Short text of social story 1 in English.", text(first, R.id.Newlayout_1_ContentText));
        assertEquals("SOCIAL", text(first, R.id.Newlayout_1_CategoryText2));
        assertEquals(DateUtils.getTimeSince(list.get(0).getPublishdatetime()), text(first, R.id.Newlayout_1_TimeText));
        assertTrue(TestServer.get().requests().contains("GET /img/grey.png"));

        int slides = Session.getIndex("1201");
        pager.setCurrentItem(slides);
        Host.settle();
        View slide = card(slides);
        assertEquals(View.VISIBLE, slide.findViewById(R.id.Newlayout_includeAppDesigns_5).getVisibility());
        assertEquals("Long story, part 1 of 2", text(slide, R.id.Newlayout_5_HeadingText));
        assertEquals("1201", Session.getLastStoryId(ctx));
        
    }

    @Test
    public void resumeAddsNewerStoriesAndKeepsTheReaderOnHisStory() {
        seed("old1", 3, 20 * 24 * 60 * MIN);
        seed("old2", 5, 21 * 24 * 60 * MIN);
        Session.setLastStoryId(ctx, "old2");
        ReMatch a = openPager();
        VerticalViewPager pager = pager(a);
        int added = 0;
        for (Story s : Session.getStoryList()) if (s.getCategory() != 99) added++;
        assertTrue(toasted((added - 2) + " new stories added successfully"));
        assertEquals(Session.getIndex("old2"), pager.getCurrentItem());
        assertEquals("Heading old2", text(card(pager.getCurrentItem()), R.id.Newlayout_5_HeadingText));
    }

    @Test
    public void backClosesTheMenuThenAsksTwiceBeforeExit() {
        ActivityController<ReMatch> c = Host.start(Robolectric.buildActivity(ReMatch.class));
        Host.settle();
        ReMatch a = c.get();
        ParentFragmentHolder.getmParentFragment().menu_is_open = true;
        a.onBackPressed();
        assertFalse(ParentFragmentHolder.getmParentFragment().menu_is_open);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertTrue(toasted("Please press twice to exit"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertTrue(Host.nextStarted().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void emptyStoryTableSendsTheReaderBackToLandingScreen() {
        seed("only", 3, MIN);
        Session.setLanguage(ctx, "ml");
        Story s = dao.queryForId("only");
        s.setLang("ml");
        dao.update(s);
        ActivityController<ReMatch> c = Host.start(Robolectric.buildActivity(ReMatch.class));
        Host.settle();
        assertNotNull(card(0));
        dao.deleteById("only");
        Session.reLoadStoryList();
        c.recreate();
        Intent next = Host.nextStarted();
        assertEquals(LandingScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(c.get().isFinishing());
        Host.settle();  // the recreated pager's sync
    }

    @Test
    public void storyWithoutStoryTypeSendsTheReaderBackToLandingScreen() {
        Story s = seed("notype", 3, 0);
        s.setStorytype(null);
        s.setContent_type("1");
        dao.update(s);
        Session.setLastStoryId(ctx, "notype");
        ActivityController<ReMatch> c = Host.start(Robolectric.buildActivity(ReMatch.class));
        Host.settle();
        assertEquals(LandingScreen.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void nearTheEndOlderStoriesAreLoadedAndThePagerGrows() {
        long bookmarks = Session.getNoOfBookMarks();
        for (int i = 0; i < 13 + bookmarks; i++) seed("new" + i, 3, (i + 1) * 1000L);
        seed("NW0", 99, 0);  // no newer news to sync
        ReMatch a = openPager();
        VerticalViewPager pager = pager(a);
        int size = pager.getAdapter().getCount();
        assertEquals(14 + bookmarks, size);
        pager.setCurrentItem(size - (10 + (int) bookmarks));
        Host.settle();
        assertTrue(toasted("More stories loaded successfully"));
        assertTrue(Session.getStoryList().size() > size);
        assertEquals(Session.getStoryList().size(), pager.getAdapter().getCount());
        assertTrue(Session.getIndex("1016") > 0);
    }

    @Test
    public void newsCategoryLoadsOlderNews() {
        Session.setCategoryID(ctx, 99);
        long bookmarks = Session.getNoOfBookMarks();
        for (int i = 0; i < 10 + bookmarks; i++) seed("NW" + i, 99, (i + 1) * 1000L);
        seed("fresh", 3, 0);
        ReMatch a = openPager();
        assertTrue(toasted("4 news added successfully"));
        assertEquals(14 + bookmarks, pager(a).getAdapter().getCount());
        assertEquals(99, Session.getStoryList().get(Session.getIndex("NW5005")).getCategory());
    }

    Story bookmarked(String id, String lang, long ageMillis) {
        Story s = seed(id, 3, ageMillis);
        s.setLang(lang);
        s.setIsBookMarked(true);
        dao.update(s);
        return s;
    }

    @Test
    public void tappingABookmarkReopensThePagerAtThatStory() {
        bookmarked("b1", "en", MIN);
        bookmarked("b2", "en", 2 * MIN);
        bookmarked("h1", "hi", MIN);
        seed("plain", 5, 30 * 1000L);
        ReMatch reading = openPager();
        Bookmark_RecyclerView_Activity bookmarks = Robolectric.buildActivity(Bookmark_RecyclerView_Activity.class).setup().get();
        RecyclerView grid = bookmarks.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, bookmarks.findViewById(R.id.bookmark_nobookmarkimageview).getVisibility());
        View second = grid.getChildAt(1);
        assertEquals("Heading b2", text(second, R.id.bookmark_headingText));
        second.findViewById(R.id.bookmark_parentLayout).performClick();

        assertTrue(reading.isFinishing());
        assertTrue(bookmarks.isFinishing());
        assertEquals(LandingScreen.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals(100, Session.getCategoryID(ctx));
        assertEquals("b2", Session.getLastStoryId(ctx));
        ReMatch reopened = openPager();  // where LandingScreen sends a returning reader
        assertEquals(Session.getIndex("b2"), pager(reopened).getCurrentItem());
    }

    @Test
    public void bookmarkIconRemovesTheBookmarkAndEmptyListShowsTheImage() {
        bookmarked("b1", "en", MIN);
        bookmarked("b2", "en", 2 * MIN);
        Session.reLoadStoryList();
        Bookmark_RecyclerView_Activity bookmarks = Robolectric.buildActivity(Bookmark_RecyclerView_Activity.class).setup().get();
        RecyclerView grid = bookmarks.findViewById(R.id.recycler_view);
        grid.getChildAt(0).findViewById(R.id.bookmark_icon).performClick();   // b1, the newer one
        assertFalse(dao.queryForId("b1").isBookMarked());
        assertFalse(Session.getStoryList().get(Session.getIndex("b1")).isBookMarked());
        assertEquals(1, grid.getAdapter().getItemCount());
        Host.settle();  // the grid lays out its new list
        grid.getChildAt(0).findViewById(R.id.bookmark_icon).performClick();
        assertEquals(0, grid.getAdapter().getItemCount());
        View none = bookmarks.findViewById(R.id.bookmark_nobookmarkimageview);
        assertEquals(View.VISIBLE, none.getVisibility());
        none.performClick();
        assertTrue(bookmarks.isFinishing());
    }

    static Activity openLink(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, url == null ? null : Uri.parse(url));
        view.setClassName(ctx().getPackageName(), Interceptor_LandingPage.class.getName());
        return Robolectric.buildActivity(Interceptor_LandingPage.class, view).setup().get();
    }

    static Context ctx() {
        return AppContainer.getAppContext();
    }

    @Test
    public void sharedStoryLinkOpensInTheStoryWebView() {
        String link = "https://www.example.com/story/1001";
        Activity interceptor = openLink(link);
        Intent next = Host.nextStarted();
        assertEquals(Interceptor_webView_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("story_url"));
        assertTrue(interceptor.isFinishing());
        Activity web = Host.launch(next);
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void linksWithMoreParametersOrNoStoryPathStillOpen() {
        for (String link : new String[]{"https://www.example.com/share?SID=1001&utm_source=app", "https://www.example.com/share?SHID=77&lang=en"}) {
            assertTrue(openLink(link).isFinishing());
            assertEquals(link, Host.nextStarted().getStringExtra("story_url"));
        }
        assertTrue(openLink("https://www.example.com/story").isFinishing());
        assertEquals(ReMatch.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void otherLinksOpenThePagerAndNoLinkJustCloses() {
        for (String link : new String[]{"https://www.example.com/share?SID=1001", "https://www.example.com/share?SHID=77"}) {
            openLink(link);
            assertEquals(link, Host.nextStarted().getStringExtra("story_url"));
        }
        openLink("https://www.example.com/about");
        assertEquals(ReMatch.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(openLink(null).isFinishing());
        assertNull(Host.nextStarted());
    }
}
