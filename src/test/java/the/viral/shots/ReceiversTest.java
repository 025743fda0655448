package the.viral.shots;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.zenmerel.lib.utils.BroadcastReceiver;
import com.zenmerel.lib.utils.NetworkChangeReceiver;
import com.zenmerel.lib.utils.PCReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.PackageChangeHandler;
import o.ServerSync;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import the.viral.shots.db.DBHelper;
import the.viral.shots.db.FreshDatabase;
import the.viral.shots.models.JavaPanelEvents;
import the.viral.shots.ui.InstallationBroadcastReceiver;
import the.viral.shots.ui.ReferralReceiver;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.JavaPanel_EventsTracker;

/** Event upload (J24) and the install / package / network receivers. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private Context ctx;
    private RuntimeExceptionDao<JavaPanelEvents, Long> events;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        ctx = AppContainer.getAppContext();
        FreshDatabase.open();
        NotificationsTest.forgetStatics();
        events = DBHelper.getHelper(ctx).getjavaPannelEventDao();
    }

    private List<Object> uploaded(String category) {
        List<Object> labels = new ArrayList<>();
        for (Map<String, Object> e : TestServer.get().events()) if (category.equals(e.get("category"))) labels.add(e.get("label"));
        return labels;
    }

    private void startUpload() {
        Robolectric.buildService(JavaPanel_EventsTracking_Service.class).create().startCommand(0, 1);
        Host.settle();
    }

    @Test
    public void eventServicePostsStoredEventsAndDeletesThemOnSuccess() {
        JavaPanel_EventsTracker.javaEventsTracking("only", "x", "UPLOAD_TEST_1");
        startUpload();  // a single event waits for more
        assertEquals(List.of(), uploaded("UPLOAD_TEST_1"));
        assertEquals(1, events.countOf());

        JavaPanel_EventsTracker.javaEventsTracking("second", "y", "UPLOAD_TEST_1");
        startUpload();
        assertEquals(List.of("only", "second"), uploaded("UPLOAD_TEST_1"));
        assertEquals(0, events.countOf());
    }

    @Test
    public void referrerIsStoredWhenShort() {
        new ReferralReceiver().onReceive(ctx, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "friend42"));
        assertEquals("friend42", Session.get_PlayStoreReferralMessage(ctx));
        new ReferralReceiver().onReceive(ctx, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=google-play&utm_medium=organic"));
        assertEquals("", Session.get_PlayStoreReferralMessage(ctx));
    }

    @Test
    public void installOfTheOfferedAppIsRecorded() {
        Session.setLastInstallationPackage(ctx, "com.example.offered");
        new InstallationBroadcastReceiver().onReceive(ctx, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        assertEquals(0, events.countOf());
        new InstallationBroadcastReceiver().onReceive(ctx, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.offered")));
        JavaPanelEvents e = events.queryForAll().get(0);
        assertEquals("INTERNAL_CARD_INSTALL_DONE", e.getCategory());
        assertEquals("com.example.offered", e.getLabelExtraValue());
    }

    @Test
    public void zenmerelReceiversHandTheirEventsToTheSdk() {
        shadowOf(ctx.getPackageManager()).setNameForUid(10123, "com.example.game");
        int before = PackageChangeHandler.getPackageEvents().size();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")).putExtra(Intent.EXTRA_UID, 10123);
        new PCReceiver().onReceive(ctx, added);
        new PCReceiver().onReceive(ctx, new Intent(added).putExtra(Intent.EXTRA_REPLACING, true));  // upgrade: dropped
        new PCReceiver().onReceive(ctx, new Intent(Intent.ACTION_PACKAGE_REMOVED, added.getData())
                .putExtra(Intent.EXTRA_UID, 10123).putExtra(Intent.EXTRA_DATA_REMOVED, true));
        assertEquals("[install 10123 com.example.game, uninstall 10123 com.example.game]",
                PackageChangeHandler.getPackageEvents().subList(before, PackageChangeHandler.getPackageEvents().size()).toString());

        before = PackageChangeHandler.getStoreChanges().size();
        Intent change = new Intent("com.zenmerel.lib.PACKAGE_CHANGE").putExtra("store", "store-a");
        new BroadcastReceiver().onReceive(ctx, new Intent(change).putExtra("sender", ctx.getPackageName()));  // its own: ignored
        new BroadcastReceiver().onReceive(ctx, new Intent(change).putExtra("sender", "com.example.other"));
        assertEquals(List.of("store-a"), PackageChangeHandler.getStoreChanges().subList(before, PackageChangeHandler.getStoreChanges().size()));
    }

    @Test
    public void networkChangeSyncsOnceAtATimeWithWritePermission() {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        int before = ServerSync.getSyncCount();
        new NetworkChangeReceiver().onReceive(ctx, change);  // no storage permission
        NotificationsTest.setOnline(ctx, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new NetworkChangeReceiver().onReceive(ctx, change);  // offline
        Host.settle();
        assertEquals(before, ServerSync.getSyncCount());

        NotificationsTest.setOnline(ctx, true);
        new NetworkChangeReceiver().onReceive(ctx, change);
        Host.settle();
        assertEquals(before + 1, ServerSync.getSyncCount());
        // the sync thread keeps the lock for 10 s after syncing: a change meanwhile is dropped
        assertEquals(0, NetworkChangeReceiver.lock.availablePermits());
        new NetworkChangeReceiver().onReceive(ctx, change);
        Host.settle();
        assertEquals(before + 1, ServerSync.getSyncCount());
    }
}
