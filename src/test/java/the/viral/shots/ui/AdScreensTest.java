package the.viral.shots.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import o.ColombiaContentAdView;
import o.ColombiaItemResponse;
import o.ColombiaMediaListener;
import the.viral.shots.Host;
import the.viral.shots.R;
import the.viral.shots.TestServer;
import the.viral.shots.db.FreshDatabase;
import the.viral.shots.uiDualPager.AdTestFragment;
import the.viral.shots.uiDualPager.ReMatch;
import the.viral.shots.utils.TempCache;

/** The native-ad screens: each requests its ad and fills its ad views from what the SDK delivers. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    /** Taps the request text and returns the ad view placed in the placeholder, or null. */
    private static ColombiaContentAdView requestAd(View screen) {
        screen.findViewById(R.id.fullscreen_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup placeholder = screen.findViewById(R.id.fl_adplaceholder);
        assertTrue(placeholder.getChildCount() <= 1);
        return placeholder.getChildCount() == 0 ? null : (ColombiaContentAdView) placeholder.getChildAt(0);
    }

    private static String text(View ad, int id) {
        return ((TextView) ad.findViewById(id)).getText().toString();
    }

    @Test
    public void colombiaScreenFillsItsAdViewAndOpensTheLandingPage() {
        ActivityController<ColombiaActivity> screen = Robolectric.buildActivity(ColombiaActivity.class).setup();
        View content = screen.get().findViewById(android.R.id.content);
        assertEquals(0, ((ViewGroup) content.findViewById(R.id.fl_adplaceholder)).getChildCount());  // nothing before the tap
        ColombiaContentAdView ad = requestAd(content);
        assertEquals("Stand-in ad title", text(ad, R.id.contentad_headline));
        assertEquals("Stand-in ad body text.", text(ad, R.id.contentad_body));
        assertEquals("Stand-in brand", text(ad, R.id.contentad_advertiser));
        assertTrue(((ImageView) ad.findViewById(R.id.contentad_image)).getDrawable() != null);
        assertTrue(ad.isCommitted());
        assertTrue(ad.getItem() != null);

        ad.performClick();
        Intent landing = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals("https://ads.example/landing", landing.getDataString());

        assertTrue(requestAd(content) != ad);  // a new tap replaces the ad
        screen.pause().stop();  // the manager is released on stop and built again on restart
        screen.restart().start().resume();
        ColombiaContentAdView kept = (ColombiaContentAdView) ((ViewGroup) content.findViewById(R.id.fl_adplaceholder)).getChildAt(0);
        assertTrue(requestAd(content) != kept);
    }

    @Test
    public void adTestFragmentFillsItsAdView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdTestFragment fragment = new AdTestFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ColombiaContentAdView ad = requestAd(fragment.getView());
        assertEquals("Stand-in ad title", text(ad, R.id.colombia_contentad_headline));
        assertEquals("Stand-in brand", text(ad, R.id.colombia_contentad_advertiser));
        assertEquals("Ad", text(ad, R.id.colombia_adAttributionText));
        assertTrue(ad.isCommitted());
    }

    @Test
    public void adTestFragmentKeepsItsPlaceholderWhenNoAdIsDelivered() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdTestFragment fragment = new AdTestFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Field listener = AdTestFragment.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        Constructor<ColombiaItemResponse> result = ColombiaItemResponse.class.getDeclaredConstructor(List.class, List.class);
        result.setAccessible(true);
        ((ColombiaMediaListener) listener.get(fragment)).onItemLoaded(null, result.newInstance(Collections.emptyList(), Collections.emptyList()));
        assertEquals(0, ((ViewGroup) fragment.getView().findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    @Test
    public void mainScreenFillsTheNativeAdCache() throws Exception {
        TestServer.get();
        FreshDatabase.open();
        TempCache.flushCache();
        Host.start(Robolectric.buildActivity(ReMatch.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, TempCache.getInstance().getNativeAd().size());  // every ad the manager loaded, once
    }
}
