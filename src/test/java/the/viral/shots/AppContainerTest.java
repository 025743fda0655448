package the.viral.shots;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application named in the manifest is created and sets up what the app relies on. */
@RunWith(RobolectricTestRunner.class)
public class AppContainerTest {

    @Test
    public void applicationFromManifestSetsUpContextFontAndTrackers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContainer);
        AppContainer app = AppContainer.getAppContainer();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertNotNull(AppContainer.getAppContext());
        assertNotNull(AppContainer.titilliumLight);
        assertTrue(MobileAds.isInitialized());
        assertTrue(FlurryAgent.isSessionActive());

        Tracker appTracker = app.getTracker(AppContainer.TrackerName.APP_TRACKER);
        assertSame(appTracker, app.getTracker(AppContainer.TrackerName.APP_TRACKER));
        assertNotSame(appTracker, app.getTracker(AppContainer.TrackerName.GLOBAL_TRACKER));
    }
}
