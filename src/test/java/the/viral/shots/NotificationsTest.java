package the.viral.shots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.zalvabex.service.LockScreenService;
import com.zalvabex.utills.Preferences;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import the.viral.shots.AlarmBasedNotifications_Online.AlarmReceiverAppWall;
import the.viral.shots.AlarmBasedNotifications_Online.AlarmReceiverInstant;
import the.viral.shots.AlarmBasedNotifications_Online.DeviceBootReceiver;
import the.viral.shots.db.FreshDatabase;
import the.viral.shots.firebasecloudmessaging.MyFirebaseMessagingService;
import the.viral.shots.models.Story;
import the.viral.shots.ui.LandingScreen;
import the.viral.shots.ui.OfflineNotification_BroadcastReceiver;
import the.viral.shots.uiDualPager.ReMatch;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.ServerToApkAlarmSettings;

/** Push, daily and offline notifications, each from the event Android delivers (J13, J14, J15). */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    static final long HOUR = 60 * 60 * 1000L;
    private Context ctx;
    private RuntimeExceptionDao<Story, String> dao;
    private NotificationManager nm;
    private AlarmManager am;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        ctx = AppContainer.getAppContext();
        dao = FreshDatabase.open();
        forgetStatics();
        nm = ctx.getSystemService(NotificationManager.class);
        am = ctx.getSystemService(AlarmManager.class);
        Session.setLanguage(ctx, "en");
        Session.setFirstLogin(ctx, 1);  // a returning user
    }

    /** The lock-screen Preferences are cached in a static that outlives a test. */
    public static void forgetStatics() throws Exception {
        Field f = Preferences.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private void push(String... keysAndValues) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("x@gcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) b.addData(keysAndValues[i], keysAndValues[i + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(b.build());
        Host.settle();
    }

    private List<Notification> posted() {
        return shadowOf(nm).getAllNotifications();
    }

    private static String text(Notification n) {
        return "" + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** Android delivers an alarm's PendingIntent to the receiver it names. */
    static void fire(Context ctx, ScheduledAlarm alarm) throws Exception {
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        ((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getConstructor().newInstance())
                .onReceive(ctx, intent);
        Host.settle();
    }

    /** Taps the notification: Android starts its PendingIntent's activity; then the screens it starts. */
    public static String pagerStoryAfter(Activity first) {
        assertTrue(first instanceof LandingScreen);
        Host.settle();
        Intent next = Host.nextStarted();
        assertEquals(ReMatch.class.getName(), next.getComponent().getClassName());
        Activity pager = Host.launch(next);
        Host.settle();
        int at = ((ViewPager) pager.findViewById(R.id.story_viewpager)).getCurrentItem();
        return Session.getStoryList().get(at).getStoryid();
    }

    @Test
    public void storyPushStoresTheStoryShowsItWithImageAndTapOpensThePagerThere() {
        String image = System.getProperty("viralshots.server") + "/img/red.png";
        push("storyid", "1002", "imageheading", "Social story 2: something worth a look", "storylanguage", "en",
                "cat", "3", "imageurl", image);

        Story row = dao.queryForId("1002");
        assertEquals("Social story 2: something worth a look", row.getImageheading());
        assertTrue(row.isFromNotification());
        assertTrue(TestServer.get().requests().contains("GET /img/red.png"));
        Notification n = posted().get(0);
        assertEquals("Social story 2: something worth a look", text(n));
        assertNotNull(n.bigContentView);  // the downloaded image

        Session.setLanguage(ctx, "hi");
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("1002", pagerStoryAfter(Host.launch(tap)));
        assertEquals("en", Session.getLanguage(ctx));
    }

    @Test
    public void newsPushStoresNwRowTextOnlyAndTheAppOpensAtIt() {
        push("storyid", "NW5003", "imageheading", "News item 3: what happened today", "storylanguage", "en");

        Story row = dao.queryForId("NW5003");
        assertEquals(99, row.getCategory());
        Notification n = posted().get(0);
        assertNull(n.bigContentView);  // no imageurl: text only
        assertEquals("NW5003", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("storyID"));
        // opened from the launcher instead of the notification: the pager still starts at the news item
        Activity landing = Robolectric.buildActivity(LandingScreen.class,
                ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())).setup().get();
        assertEquals("NW5003", pagerStoryAfter(landing));
    }

    @Test
    public void pushFlagsAndLockScreenPushShowNoNotification() {
        push("viralEmojiPopup", "true", "imageheading", "A heading long enough", "storylanguage", "en");
        assertTrue(Session.getShowViralEmojiPopUp(ctx));
        assertFalse(Session.getShowreferralPopUp(ctx));
        push("referralPopup", "true", "imageheading", "A heading long enough", "storylanguage", "en");
        assertTrue(Session.getShowreferralPopUp(ctx));
        assertTrue(posted().isEmpty());

        push("lockScreen", "true", "storyid", "1003", "imageheading", "A heading long enough", "storylanguage", "en");
        assertTrue(posted().isEmpty());
        assertEquals(1003, Preferences.getInstance(ctx).getStoryid());
        assertTrue(Preferences.getInstance(ctx).getHasstoryresponse().contains("Weird story 1"));
        assertEquals(LockScreenService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        push("lockScreen", "true", "imageheading", "A heading long enough", "storylanguage", "en");  // no story id
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(posted().isEmpty());

        push("storyid", "1005", "imageheading", "short", "storylanguage", "en");  // 5 characters or fewer: no notice
        assertTrue(posted().isEmpty());
        assertNotNull(dao.queryForId("1005"));
    }

    @Test
    public void dailyAlarmAtTheLanguageTimeFetchesStoresAndNotifiesOncePer12Hours() throws Exception {
        ServerToApkAlarmSettings.setAlarmManagerForNotifications();
        List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ScheduledAlarm alarm = alarms.get(0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(24 * HOUR, alarm.interval);

        fire(ctx, alarm);
        assertTrue(dao.queryForId("1001").isFromNotification());
        assertTrue(dao.queryForId("1006").isFromNotification());
        assertEquals(1, posted().size());
        Notification n = posted().get(0);
        assertEquals("Social story 1: something worth a look", text(n));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LandingScreen.class.getName(), tap.getComponent().getClassName());
        assertEquals("1001", tap.getStringExtra("storyID"));

        fire(ctx, alarm);  // within 12 h of the last one
        assertEquals(1, posted().size());
        Session.setAPKNotificationTime(ctx, System.currentTimeMillis() - 13 * HOUR);
        fire(ctx, alarm);
        assertEquals(2, posted().size());

        Session.setLanguage(ctx, "hi");  // calling again replaces the alarm, at the Hindi time
        ServerToApkAlarmSettings.setAlarmManagerForNotifications();
        alarms = shadowOf(am).getScheduledAlarms();
        assertEquals(1, alarms.size());
        at.setTimeInMillis(alarms.get(0).triggerAtTime);
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
    }

    @Test
    public void dailyAlarmArmedAfterItsHourIsDueTomorrow() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((23 - utcHour) * (int) HOUR, "late"));  // now 23:xx here
        try {
            ServerToApkAlarmSettings.setAlarmManagerForNotifications();
            long due = shadowOf(am).getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
            assertTrue(due > 19 * HOUR && due < 20 * HOUR);  // 19:00 tomorrow
            new DeviceBootReceiver().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
            due = shadowOf(am).getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
            assertTrue(due > 19 * HOUR && due < 20 * HOUR);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void bootRearmsTheDailyAlarmForReturningUsersOnly() throws Exception {
        Session.setFirstLogin(ctx, 0);
        new DeviceBootReceiver().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(am).getNextScheduledAlarm());

        Session.setFirstLogin(ctx, 3);
        new DeviceBootReceiver().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(24 * HOUR, alarm.interval);
        fire(ctx, alarm);
        assertEquals(1, posted().size());
    }

    @Test
    public void instantAndAppWallReceiversNotify() {
        Story old = FreshDatabase.story("2001", "en", 3, 2 * HOUR), newest = FreshDatabase.story("2002", "en", 3, HOUR);
        old.setImageheading("An older story to notify");
        newest.setImageheading("The newest story to notify");
        for (Story s : new Story[]{old, newest}) {
            s.setNotification("YES");
            dao.create(s);
        }
        dao.create(FreshDatabase.story("2003", "en", 3, 0));  // newer, but not marked for notification
        new AlarmReceiverInstant().onReceive(ctx, new Intent(ctx, AlarmReceiverInstant.class));
        assertEquals("The newest story to notify", text(posted().get(0)));

        new AlarmReceiverAppWall().onReceive(ctx, new Intent(ctx, AlarmReceiverAppWall.class));
        Host.settle();
        assertEquals("Try our other apps", dao.queryForId("APPWALL01").getImageheading());
        assertEquals(2, posted().size());
        assertTrue(TestServer.get().requests().stream().anyMatch(r -> r.contains("/stories/getAppWallStory.json")));
    }

    public static void setOnline(Context ctx, boolean online) {
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    private void connectivityChange() {
        new OfflineNotification_BroadcastReceiver().onReceive(ctx, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void goingOfflineArmsTheFiveMinuteNoticeAndComingBackCancelsIt() throws Exception {
        ctx.getSystemService(WifiManager.class).setWifiEnabled(false);
        Preferences.getInstance(ctx).setLastlaunchedDate(System.currentTimeMillis());  // no lock screen now
        Session.set_ApkPreviousLaunchTime(ctx, System.currentTimeMillis() - 4 * HOUR);
        setOnline(ctx, false);
        connectivityChange();
        ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        long wait = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(wait > 4 * 60_000L && wait <= 5 * 60_000L);

        fire(ctx, alarm);  // still offline after 5 minutes
        Notification n = shadowOf(nm).getNotification(123);
        int[] day = {0, R.string.offlineNotification_Sunday, R.string.offlineNotification_Monday,
                R.string.offlineNotification_Tuesday, R.string.offlineNotification_Wednesday,
                R.string.offlineNotification_Thursday, R.string.offlineNotification_Friday,
                R.string.offlineNotification_Saturday};
        assertEquals(ctx.getString(day[Calendar.getInstance().get(Calendar.DAY_OF_WEEK)]), text(n));
        assertEquals(LandingScreen.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        setOnline(ctx, true);
        connectivityChange();
        assertNull(shadowOf(nm).getNotification(123));
    }

    @Test
    public void offlineNoticeWaits3HoursAfterLaunchAnd12HoursAfterTheLastNotice() throws Exception {
        long now = System.currentTimeMillis();
        setOnline(ctx, false);
        Session.set_ApkPreviousLaunchTime(ctx, now - 2 * HOUR);
        connectivityChange();
        assertNull(shadowOf(am).getNextScheduledAlarm());

        Session.set_ApkPreviousLaunchTime(ctx, now - 4 * HOUR);
        Session.set_OfflineNotify_LastVisibleTime(ctx, now - 6 * HOUR);
        connectivityChange();
        assertNull(shadowOf(am).getNextScheduledAlarm());

        Session.set_OfflineNotify_LastVisibleTime(ctx, now - 13 * HOUR);
        connectivityChange();
        ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertNotNull(alarm);

        ctx.getSystemService(WifiManager.class).setWifiEnabled(false);
        setOnline(ctx, true);  // back online when the alarm fires: no notice
        fire(ctx, alarm);
        assertNull(shadowOf(nm).getNotification(123));
        setOnline(ctx, false);
        fire(ctx, alarm);
        assertNotNull(shadowOf(nm).getNotification(123));
        assertTrue(Session.get_OfflineNotify_LastVisibleTime(ctx) >= now);
    }
}
