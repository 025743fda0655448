package com.zalvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.zalvabex.service.LockScreenService;
import com.zalvabex.utills.Preferences;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import the.viral.shots.AppContainer;
import the.viral.shots.Host;
import the.viral.shots.NotificationsTest;
import the.viral.shots.R;
import the.viral.shots.TestServer;
import the.viral.shots.db.FreshDatabase;
import the.viral.shots.ui.ChargingOnReceiver;
import the.viral.shots.ui.OfflineNotification_BroadcastReceiver;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.KeepAliveService;

/** The lock-screen story (J16): its triggers, the story fetch, the service, the screen, unlock and read more. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private static final long HOUR = 60 * 60 * 1000L;
    private Context ctx;
    private Application app;
    private Preferences prefs;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        ctx = AppContainer.getAppContext();
        app = RuntimeEnvironment.getApplication();
        FreshDatabase.open();
        NotificationsTest.forgetStatics();
        prefs = Preferences.getInstance(ctx);
        Session.setLanguage(ctx, "en");
        Session.set_ApkPreviousLaunchTime(ctx, System.currentTimeMillis());  // no offline notice
    }

    private String startedService() {
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    private void charge() {
        new ChargingOnReceiver().onReceive(ctx, new Intent(Intent.ACTION_POWER_CONNECTED));
        Host.settle();
    }

    @Test
    public void chargingShowsTheStoryOnTheLockScreenAndUnlockRecordsTheTime() {
        charge();
        assertEquals(1002, prefs.getStoryid());  // the stand-in's active English lock-screen story
        assertEquals(LockScreenService.class.getName(), startedService());

        // the service brings the screen up when the screen goes off
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        ctx.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = Host.nextStarted();
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, shown).setup().get();
        Host.settle();
        assertFalse(screen.isFinishing());
        assertEquals("Social story 2: something worth a look", ((TextView) screen.findViewById(R.id.tv_header)).getText().toString());
        assertEquals("Short text of social story 2 in English.", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(TestServer.get().requests().contains("GET /img/red.png"));

        long before = System.currentTimeMillis();
        screen.findViewById(R.id.btm_bar).performClick();  // the unlock swipe
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.isFinishing());
        assertTrue(prefs.getLastlaunchedDate() >= before);
        assertEquals("", prefs.getHasstoryresponse());
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void readMoreOpensTheAppAtTheStory() {
        charge();
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        screen.findViewById(R.id.linear_readmore).performClick();
        assertTrue(screen.isFinishing());
        Session.setFirstLogin(ctx, 1);  // a returning user: the app opens on the pager
        assertEquals("1002", NotificationsTest.pagerStoryAfter(Host.launch(Host.nextStarted())));
    }

    @Test
    public void chargingWaitsForTheConnectionAndTheInterval() {
        NotificationsTest.setOnline(ctx, false);
        charge();
        assertNull(startedService());

        NotificationsTest.setOnline(ctx, true);
        Session.setLockScreenDifference(ctx, 24 * HOUR);
        prefs.setLastlaunchedDate(System.currentTimeMillis() - 23 * HOUR);
        charge();
        assertNull(startedService());

        prefs.setLastlaunchedDate(System.currentTimeMillis() - 25 * HOUR);
        charge();
        assertEquals(LockScreenService.class.getName(), startedService());
        charge();  // already running
        assertNull(startedService());
    }

    @Test
    public void keepAliveJobAndComingOnlineStartTheLockScreenToo() {
        Robolectric.buildService(KeepAliveService.class).create().get().onStartJob(null);
        Host.settle();
        assertEquals(LockScreenService.class.getName(), startedService());

        prefs.setIsServiceRunning(false);
        new OfflineNotification_BroadcastReceiver().onReceive(ctx, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.settle();
        assertEquals(LockScreenService.class.getName(), startedService());
    }
}
