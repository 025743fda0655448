package the.viral.shots.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static the.viral.shots.db.FreshDatabase.story;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import the.viral.shots.AlarmBasedNotifications_Online.AlarmReceiver;
import the.viral.shots.AppContainer;
import the.viral.shots.Host;
import the.viral.shots.R;
import the.viral.shots.TestServer;
import the.viral.shots.AutoInvoke.AutoInvoke_BroadcastReceiver;
import the.viral.shots.db.DBHelper;
import the.viral.shots.db.FreshDatabase;
import the.viral.shots.firebasecloudmessaging.MyFirebaseInstanceIDService;
import the.viral.shots.models.Story;
import the.viral.shots.uiDualPager.ReMatch;
import the.viral.shots.uiPreApp.PlainActivity;
import the.viral.shots.usersettings.Session;

/** The first-run jobs: verification, language, registration, categories, Xiaomi autostart, re-engagement. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    private static final int NEW_AND_CLEAR = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    private Context ctx;
    private RuntimeExceptionDao<Story, String> dao;
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        ctx = AppContainer.getAppContext();
        dao = FreshDatabase.open();
        TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_SMS);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    // ---------------------------------------------------------------- helpers

    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void click(View view) {
        view.performClick();
        animate();
    }

    /** The next activity the app started, which must be of this class; flags checked when given. */
    private static Intent next(Class<?> expected, int flags) {
        Intent intent = Host.nextStarted();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertEquals(flags, intent.getFlags() & flags);
        return intent;
    }

    private static Mobile_Verification verificationScreen() {
        return Robolectric.buildActivity(Mobile_Verification.class).setup().get();
    }

    /** Types the number, Continue, Yes on the confirmation: returns the wait dialog. */
    private static Dialog askForCode(Mobile_Verification screen, String number) {
        ((EditText) screen.findViewById(R.id.editText_EnterNumber)).setText(number);
        click(screen.findViewById(R.id.ContinueLayout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mobileverify_dialog_YesLayout));
        Host.settle();
        return ShadowDialog.getLatestDialog();
    }

    /** The code arrives as the phone delivers it: the verify service is started with it. */
    private static void deliverCode(String code) {
        Robolectric.buildService(MobileNumber_Verify_Service.class, new Intent().putExtra("otp", code))
                .create().startCommand(0, 1);
        Host.settle();
    }

    /** How many requests the stand-in has seen whose path contains this. */
    private static long sent(String part) {
        return TestServer.get().requests().stream().filter(r -> r.contains(part)).count();
    }

    private static Map<String, Object> lastRegistration() {
        List<Map<String, Object>> users = TestServer.get().registeredUsers();
        return users.get(users.size() - 1);
    }

    // ---------------------------------------------------------------- J2 verify the mobile number

    @Test
    public void numberIsVerifiedWithTheCodeTheServerSent() {
        shadowOf(AccountManager.get(ctx)).addAccount(new Account("reader@example.com", "com.google"));
        Mobile_Verification screen = verificationScreen();
        Dialog wait = askForCode(screen, "9876543210");

        assertTrue(wait.isShowing());
        assertTrue(Integer.parseInt(((TextView) wait.findViewById(R.id.mobileverify_otpsent_text_Timer)).getText().toString()) > 100);
        assertEquals("9876543210", Session.get_AppUer_MobileNumber(ctx));
        assertEquals("reader@example.com", Session.get_AppUer_EmailID(ctx));
        String code = TestServer.get().lastOtp("9876543210");
        assertNotNull(code);

        deliverCode(code);
        assertTrue(Session.getOTPVerified(ctx));
        assertTrue(TestServer.get().verifiedNumbers().contains("919876543210"));
        assertFalse(wait.isShowing());
        next(Select_Language_FirstLogin.class, NEW_AND_CLEAR);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongCodeFailsAndTryAgainSendsANewCode() {
        Mobile_Verification screen = verificationScreen();
        Dialog wait = askForCode(screen, "9876500001");

        deliverCode("1");
        assertFalse(Session.getOTPVerified(ctx));
        assertNull(Host.nextStarted());
        assertTrue(wait.isShowing());

        long asked = sent("/app_users/get_otp.json");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));  // the wait runs out
        Host.settle();
        assertEquals(asked + 3, sent("/app_users/get_otp.json"));  // resent at 90, 60, 40 s
        Dialog failed = ShadowDialog.getLatestDialog();
        assertFalse(wait.isShowing());
        assertEquals("9876500001", ((TextView) failed.findViewById(R.id.mobileverify_oops_text3)).getText().toString());

        long retries = sent("/app_users/retry.json");
        click(failed.findViewById(R.id.mobileverify_oops_text_TryAgain_eng));
        Host.settle();
        assertEquals(retries + 1, sent("/app_users/retry.json"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());  // waiting again

        deliverCode(TestServer.get().lastOtp("9876500001"));
        assertTrue(Session.getOTPVerified(ctx));
        next(Select_Language_FirstLogin.class, NEW_AND_CLEAR);
    }

    @Test
    public void unansweredCodeIsSentAgainAfterTheServiceStops() {
        ServiceController<MobileNumber_Verify_Service> service = Robolectric.buildService(MobileNumber_Verify_Service.class,
                new Intent().putExtra("otp", "1")).create().startCommand(0, 1);
        Host.settle();
        service.destroy();  // as Android does once the intent is handled
        long verifies = sent("/app_users/verify_otp.json");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(81));
        Host.settle();
        assertEquals(verifies + 2, sent("/app_users/verify_otp.json"));  // again at 80 and 40 s left
    }

    @Test
    public void emptyOrShortNumberShowsTheMessageAndSendsNothing() {
        Mobile_Verification screen = verificationScreen();
        EditText number = screen.findViewById(R.id.editText_EnterNumber);
        long asked = sent("/app_users/get_otp.json");
        for (String typed : new String[]{"", "98765"}) {
            number.setError(null);
            number.setText(typed);
            click(screen.findViewById(R.id.ContinueLayout));
            assertEquals("Please enter a valid 10-digit mobile number", "" + number.getError());
        }
        Host.settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(asked, sent("/app_users/get_otp.json"));
        assertTrue(Session.getPolicyAccepted(ctx));  // Continue accepts the policy
    }

    @Test
    public void policyLinkOpensThePageAndSkipOpensTheLanguageScreen() {
        Mobile_Verification screen = verificationScreen();
        screen.findViewById(R.id.text_7_eng).performClick();
        InAppBrowser_webviewActivity browser = (InAppBrowser_webviewActivity) Host.launch(next(InAppBrowser_webviewActivity.class, 0));
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://newsapp.example/policy.php", shadowOf(page).getLastLoadedUrl());

        screen.findViewById(R.id.skip).performClick();
        assertTrue(Session.getPolicyAccepted(ctx));
        assertTrue(Session.getOTPVerified(ctx));
        next(Select_Language_FirstLogin.class, NEW_AND_CLEAR);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionAnswerReadsBothAccountsAndSms() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_SMS);
        Mobile_Verification screen = verificationScreen();
        ShadowActivity.PermissionsRequest first = shadowOf(screen).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_SMS), List.of(first.requestedPermissions));
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;

        screen.onRequestPermissionsResult(200, first.requestedPermissions, new int[]{denied, granted});
        assertSame(first, shadowOf(screen).getLastRequestedPermission());  // SMS granted: not asked again
        screen.onRequestPermissionsResult(200, first.requestedPermissions, new int[]{denied, denied});
        assertNotSame(first, shadowOf(screen).getLastRequestedPermission());
    }

    // ---------------------------------------------------------------- J17 re-engagement alarm

    @Test
    public void reEngagementAlarmOpensThePagerADayLaterWhileUnverified() throws Exception {
        verificationScreen();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AutoInvoke_BroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, alarm.triggerAtTime, 60_000);

        fire(alarm);  // less than a day since the screen was shown
        assertNull(Host.nextStarted());

        Session.set_App_AutoInvoke_LastLaunchTime(ctx, System.currentTimeMillis() - AlarmManager.INTERVAL_DAY - 1);
        fire(alarm);
        next(ReMatch.class, NEW_AND_CLEAR);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        Session.setOTPVerified(true, ctx);
        fire(alarm);
        assertNull(Host.nextStarted());
    }

    private static void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- J3 choose the language

    @Test
    public void languageTapStoresStoriesArmsTheAlarmAndOpensThePagerInThatLanguage() {
        Session.setPolicyAccepted(ctx, true);
        Select_Language_FirstLogin screen = Robolectric.buildActivity(Select_Language_FirstLogin.class).setup().get();
        click(screen.findViewById(R.id.layout_hindi));
        Host.settle();

        assertEquals("hi", Session.getLanguage(ctx));
        assertEquals("hi", Locale.getDefault().getLanguage());
        assertTrue(dao.queryForEq("lang", "hi").size() >= 7);
        assertFalse(dao.queryForEq("lang", "en").isEmpty());  // every language is downloaded
        boolean armed = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            armed |= AlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(armed);
        Intent plain = next(PlainActivity.class, NEW_AND_CLEAR);
        assertEquals("hi", plain.getStringExtra("lang"));

        Host.launch(plain);
        Host.settle();
        assertEquals("hi", lastRegistration().get("lang"));
        Host.launch(next(ReMatch.class, NEW_AND_CLEAR));
        Host.settle();
        assertFalse(Session.getStoryList().isEmpty());
        for (Story s : Session.getStoryList()) assertEquals("hi", s.getLang());
    }

    @Test
    public void enoughStoredStoriesSkipTheDownload() {
        for (int i = 0; i < 16; i++) dao.create(story("h" + i, "hi", 3, i * 60_000L));
        Select_Language_FirstLogin screen = Robolectric.buildActivity(Select_Language_FirstLogin.class).setup().get();
        long fetches = sent("filterStories.json?lang=all");
        click(screen.findViewById(R.id.layout_hindi));
        Host.settle();
        assertEquals(fetches, sent("filterStories.json?lang=all"));
        assertEquals(16, dao.countOf());
        next(PlainActivity.class, NEW_AND_CLEAR);
    }

    // ---------------------------------------------------------------- J4 register the device and token

    @Test
    public void firstRegistrationPostsTheUserAndStoresItsStatus() {
        Session.setLanguage(ctx, "en");
        Session.setNotiCategorySelected(ctx, 99, true);
        int before = TestServer.get().registeredUsers().size();
        Host.launch(new Intent(ctx, PlainActivity.class));
        Host.settle();

        assertEquals(before + 1, TestServer.get().registeredUsers().size());
        Map<String, Object> user = lastRegistration();
        assertEquals("en", user.get("lang"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), user.get("awsid"));
        assertEquals(Util.getImei(), user.get("deviceid"));
        assertEquals(true, user.get("newsNotification"));
        assertTrue(Session.getUserStatus().matches("ACTIVE|VERIFIED"));
        next(ReMatch.class, NEW_AND_CLEAR);
    }

    @Test
    public void tokenRefreshRegistersOnlyOnceThePolicyIsAccepted() {
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        int before = TestServer.get().registeredUsers().size();
        service.onTokenRefresh();
        assertEquals(before, TestServer.get().registeredUsers().size());

        Session.setPolicyAccepted(ctx, true);
        Session.setLanguage(ctx, "hi");
        service.onTokenRefresh();
        assertEquals(before + 1, TestServer.get().registeredUsers().size());
        assertEquals("hi", lastRegistration().get("lang"));
        assertEquals("", Session.getUserStatus());  // only the first-time call stores the status
    }

    // ---------------------------------------------------------------- J12 notification categories

    private Select_Categories_For_Notifications categoriesOnThe100thLaunch() {
        Session.setPolicyAccepted(ctx, true);
        Session.setOTPVerified(true, ctx);
        Session.setFirstLogin(ctx, 100);
        Host.launch(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
        Host.settle();
        return (Select_Categories_For_Notifications) Host.launch(next(Select_Categories_For_Notifications.class, NEW_AND_CLEAR));
    }

    @Test
    public void chosenCategoriesAreStoredScoredAndSentToTheServer() {
        Select_Categories_For_Notifications screen = categoriesOnThe100thLaunch();
        TextView submit = screen.findViewById(R.id.submit_textview);
        int orange = ctx.getResources().getColor(R.color.new_orange_color), grey = ctx.getResources().getColor(R.color.new_grey_color);
        assertEquals(grey, submit.getCurrentTextColor());

        for (int id : new int[]{R.id.news_emptyLayout, R.id.social_emptyLayout, R.id.weird_emptyLayout, R.id.weird_filledLayout}) {
            click(screen.findViewById(id));
        }
        assertEquals(View.GONE, screen.findViewById(R.id.social_emptyLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.social_filledLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.weird_emptyLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.weird_filledLayout).getVisibility());
        assertEquals(orange, submit.getCurrentTextColor());
        assertTrue(Session.getNotiCategorySelected(ctx, 99) && Session.getNotiCategorySelected(ctx, 3));
        assertFalse(Session.getNotiCategorySelected(ctx, 16));

        int before = TestServer.get().registeredUsers().size();
        click(submit);
        Host.settle();
        assertEquals(5, DBHelper.getHelper(ctx).getCategoryScoreDao().queryForId(3).getScore());
        assertNull(DBHelper.getHelper(ctx).getCategoryScoreDao().queryForId(16));
        assertEquals(3, Session.getNotiCategoryPref(ctx, 1));
        assertEquals(before + 1, TestServer.get().registeredUsers().size());
        assertEquals(true, lastRegistration().get("newsNotification"));
        assertEquals(3, lastRegistration().get("notification1"));
        next(ReMatch.class, NEW_AND_CLEAR);
    }

    @Test
    public void skipAndBackOpenThePagerWithoutScoring() {
        Select_Categories_For_Notifications screen = categoriesOnThe100thLaunch();
        click(screen.findViewById(R.id.social_emptyLayout));
        click(screen.findViewById(R.id.text1));
        next(ReMatch.class, NEW_AND_CLEAR);
        screen.onBackPressed();
        next(ReMatch.class, NEW_AND_CLEAR);
        assertEquals(0, DBHelper.getHelper(ctx).getCategoryScoreDao().countOf());
    }

    // ---------------------------------------------------------------- J20 Xiaomi autostart

    @Test
    public void xiaomiFirstLaunchAsksForAutostartThenGoesOn() {
        String maker = Build.MANUFACTURER;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "xiaomi");
        try {
            Host.launch(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
            Host.settle();
            Intent prompt = next(MIUIActivity.class, 0);
            for (boolean verified : new boolean[]{false, true}) {
                Session.setOTPVerified(verified, ctx);
                ActivityController<MIUIActivity> miui = Robolectric.buildActivity(MIUIActivity.class, prompt).setup();
                miui.get().findViewById(R.id.layoutEnableAutoStart).performClick();
                assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity",
                        Host.nextStarted().getComponent().getClassName());
                miui.pause().stop().restart().start().resume();  // back from the settings
                next(verified ? Select_Language_FirstLogin.class : Mobile_Verification.class, 0);
                assertTrue(miui.get().isFinishing());
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }
}
