package the.viral.shots.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static the.viral.shots.ui.ReadingTest.animate;
import static the.viral.shots.ui.ReadingTest.card;
import static the.viral.shots.ui.ReadingTest.openPager;
import static the.viral.shots.ui.ReadingTest.pager;
import static the.viral.shots.ui.ReadingTest.toasted;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.youtube.player.YouTubePlayerView;
import com.nineoldandroids.animation.ValueAnimator;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import the.viral.shots.AppContainer;
import the.viral.shots.Host;
import the.viral.shots.R;
import the.viral.shots.TestServer;
import the.viral.shots.db.DBHelper;
import the.viral.shots.db.FreshDatabase;
import the.viral.shots.models.CategoryScore;
import the.viral.shots.models.Story;
import the.viral.shots.uiDualPager.ReMatch;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.ReMatchHolder;
import the.viral.shots.utils.VerticalViewPager;

/** What a reader does on a card of the pager: share, open the source, watch, rate, share the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoryActionsTest.DeviceBitmap.class)
public class StoryActionsTest {

    /** Android copies a mutable bitmap in createBitmap(source); Robolectric's legacy Bitmap hands back the source. */
    @Implements(Bitmap.class)
    public static class DeviceBitmap extends ShadowLegacyBitmap {
        @Implementation
        protected static Bitmap createBitmap(Bitmap src, int x, int y, int w, int h, Matrix m, boolean filter) {
            if (src.isMutable() && x == 0 && y == 0 && w == src.getWidth() && h == src.getHeight() && (m == null || m.isIdentity()))
                return src.copy(src.getConfig(), true);
            return ShadowLegacyBitmap.createBitmap(src, x, y, w, h, m, filter);
        }
    }

    static final String STORE = "https://play.google.com/store/apps/details?id=the.viral.shots";
    Context ctx;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        ctx = AppContainer.getAppContext();
        FreshDatabase.open();
        Session.setLanguage(ctx, "en");
        Session.setCategoryID(ctx, 100);
        ValueAnimator.clearAllAnimations();  // a card's pulse left running by an earlier test would stall them all
        Session.askedOnce = false;  // per process
    }

    /** Opens the pager on the stand-in's stories and shows the card of one of them. */
    static View show(String storyId) {
        ReMatch a = openPager();
        int i = Session.getIndex(storyId);
        pager(a).setCurrentItem(i);
        Host.settle();
        return card(i);
    }

    static int score(int category) {
        CategoryScore s = DBHelper.getHelper(AppContainer.getAppContext()).getCategoryScoreDao().queryForId(category);
        return s == null ? 0 : s.getScore();
    }

    static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.performClick();
    }

    static Intent started(Class<? extends Activity> type) {
        Intent next = Host.nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void shareIconSharesTheCardPictureWithTheStoryText() {
        ReMatch a = openPager();
        View card = card(0);
        tap(card.findViewById(R.id.Newlayout_1_ShareLayout));
        animate();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Host.nextStarted().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});  // Android 13+ always denies it
        Host.settle();

        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(ctx.getString(R.string.app_share_msg) + " http://onelink.to/viralshots", send.getStringExtra(Intent.EXTRA_TEXT));
        File picture = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("1001.jpg", picture.getName());
        assertTrue(picture.length() > 0);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(ctx).getInt("SHARE_COUNT", 0));
        assertEquals(1, score(3));
    }

    @Test
    public void shareOnACardNotYetLaidOutUsesTheUnscaledBrandStrip() {
        ReMatch a = openPager();
        Session.askedOnce = true;
        VerticalViewPager pager = pager(a);
        int i = Session.getIndex("1002");
        pager.setCurrentItem(i);  // its card is built, not yet measured
        View card = card(i);
        assertEquals(0, card.getWidth());
        tap(card.findViewById(R.id.Newlayout_1_ShareLayout));
        animate();
        Host.settle();
        assertEquals(Intent.ACTION_CHOOSER, Host.nextStarted().getAction());
    }

    @Test
    public void sourceOpensTheInAppBrowserAndRaisesTheCategoryScore() {
        View card = show("1002");
        card.findViewById(R.id.Newlayout_1_NormalSourceLayout).performClick();
        animate();
        Intent in = started(InAppBrowser_webviewActivity.class);
        assertEquals("https://www.example.com/source/1002", in.getStringExtra("source_url"));
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(flags, in.getFlags() & flags);
        assertEquals(2, score(3));
        Activity browser = Host.launch(in);
        WebView web = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.example.com/source/1002", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void videoStoryPlaysBetweenItsStartAndEndTimes() {
        View card = show("1101");
        card.findViewById(R.id.Newlayout_1_youtubeImageview).performClick();
        animate();
        Intent in = started(Youtube_view_Activity.class);
        assertEquals("dQw4w9WgXcQ", in.getStringExtra("video_url"));
        assertEquals(0, in.getIntExtra("starttime", -1));
        assertEquals(30, in.getIntExtra("endtime", -1));
        Activity video = Host.launch(in);
        YouTubePlayerView.TimedPlayer player = ((YouTubePlayerView) video.findViewById(R.id.player)).getPlayer();
        assertEquals("dQw4w9WgXcQ", player.getVideoId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(player.isPlaying());
        int at = player.getCurrentTimeMillis();
        assertTrue("paused at " + at, at > 30_000 && at <= 31_000);
    }

    @Test
    public void lowRatingSendsTheTypedFeedbackToTheServer() {
        shadowOf(AccountManager.get(ctx)).addAccount(new Account("reader@example.com", "com.google"));
        View card = show("1301");
        card.findViewById(R.id.internalcardsLayout_star2).performClick();
        animate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.newShareFeedback_editText)).setText("विज्ञान की और कहानियाँ चाहिए");
        dialog.findViewById(R.id.newShareFeedback_submitLayout).performClick();
        animate();
        Host.settle();
        List<Map<String, Object>> feedback = TestServer.get().feedback();
        Map<String, Object> last = feedback.get(feedback.size() - 1);
        assertEquals("विज्ञान की और कहानियाँ चाहिए", last.get("message"));
        assertEquals("reader@example.com", last.get("emailId"));
        assertTrue(toasted("Your feedback has been sent sucessfully"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void appShareCardOpensTheInstalledAppOrTheChooser() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(ctx.getPackageManager()).installPackage(whatsapp);
        View card = show("1303");
        String text = ctx.getString(R.string.app_share_msg) + "http://onelink.to/viralshots";

        card.findViewById(R.id.internalcardsLayout_whatsapp).performClick();
        animate();
        Intent send = Host.nextStarted();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

        card.findViewById(R.id.internalcardsLayout_facebook).performClick();
        animate();
        assertNull(Host.nextStarted());
        assertTrue(toasted("Facebook is not currently installed on your phone"));

        card.findViewById(R.id.internalcardsLayout_more).performClick();
        animate();
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void headingReadMoreAndStoreLinksOpenTheirPages() {
        RuntimeExceptionDao<Story, String> dao = DBHelper.getHelper(ctx).getStoryDao();
        Story more = FreshDatabase.story("more", "en", 5, 1000L), store = FreshDatabase.story("store", "en", 5, 2000L);
        for (Story s : new Story[]{more, store}) {
            s.setImageheading("Heading");
            s.setSmallimageurl("");
            s.setWriter("");
            s.setSource("Store");
        }
        more.setContent_type("1");
        more.setSourceurl("https://www.example.com/full/more");
        store.setSourceurl("https://play.google.com/store/apps/details?id=com.example.game");
        dao.create(more);
        dao.create(store);
        View card = show("more");

        card.findViewById(R.id.Newlayout_5_ReadMoreOnLayout).performClick();
        animate();
        assertEquals("https://www.example.com/full/more", started(InAppBrowser_webviewActivity.class).getStringExtra("source_url"));
        card.findViewById(R.id.Newlayout_5_HeadingText).performClick();
        animate();
        assertEquals("https://www.example.com/full/more", started(InAppBrowser_webviewActivity.class).getStringExtra("source_url"));

        pager(ReMatchHolder.getReMatchHolder()).setCurrentItem(Session.getIndex("store"));
        Host.settle();
        card(Session.getIndex("store")).findViewById(R.id.Newlayout_5_NormalSourceLayout).performClick();
        animate();
        Intent view = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(store.getSourceurl(), view.getDataString());
        assertEquals(2, score(5));
    }

    @Test
    public void videoStartsAtItsStartTimeAndWithoutEndTimeKeepsPlaying() {
        Intent in = new Intent(ctx, Youtube_view_Activity.class).putExtra("video_url", "dQw4w9WgXcQ").putExtra("starttime", 15);
        Activity video = Host.launch(in);
        YouTubePlayerView.TimedPlayer player = ((YouTubePlayerView) video.findViewById(R.id.player)).getPlayer();
        assertEquals(15_000, player.getCurrentTimeMillis(), 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(player.isPlaying());
        assertEquals(75_000, player.getCurrentTimeMillis(), 100);
    }

    @Test
    public void emptyFeedbackIsRefusedAndHighRatingsOpenTheStore() {
        int sent = TestServer.get().feedback().size();
        View card = show("1301");
        card.findViewById(R.id.internalcardsLayout_star3).performClick();
        animate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.newShareFeedback_submitLayout).performClick();
        animate();
        assertTrue(toasted("Kindly type your feedback and then submit. We love to hear from you!"));
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        for (int star : new int[]{R.id.internalcardsLayout_star4, R.id.internalcardsLayout_star5}) {
            card.findViewById(star).performClick();
            animate();
            assertEquals(STORE, Host.nextStarted().getDataString());
        }

        int i = Session.getIndex("1302");
        pager(ReMatchHolder.getReMatchHolder()).setCurrentItem(i);
        Host.settle();
        card = card(i);
        card.findViewById(R.id.internalcardsLayout_needImprovement).performClick();
        animate();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.newShareFeedback_editText)).setText("Bigger fonts");
        dialog.findViewById(R.id.newShareFeedback_submitLayout).performClick();
        animate();
        Host.settle();
        assertEquals("Bigger fonts", TestServer.get().feedback().get(sent).get("message"));
        card.findViewById(R.id.internalcardsLayout_iLoveIt).performClick();
        animate();
        ShadowDialog.getLatestDialog().findViewById(R.id.newrateus_thanku_submitLayout).performClick();
        animate();
        assertEquals(STORE, Host.nextStarted().getDataString());
    }
}
