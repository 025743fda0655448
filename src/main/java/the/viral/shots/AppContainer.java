/*
 * Application class that, at startup, stores itself and its application context in static fields.
 * It starts Flurry analytics with logging and location reporting, loads a shared font from assets
 * and initializes AdMob. getTracker lazily creates one Google Analytics tracker per TrackerName
 * and caches it, so repeated calls return the same object.
 */
package the.viral.shots;

import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AppContainer extends MultiDexApplication {
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
    private static final String TITILLIUM_LIGHT_PATH = "fonts/Titillium-Light.otf";


    /**
     * Set in onCreate; getAppContainer returns null before then.
     */
    static AppContainer appContainer;

    public static String urbanID = "";

    private static Context context;
    // Type Face
    public static Typeface titilliumLight;
    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }


    public static AppContainer getAppContainer() {
        return appContainer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(getBaseContext());
        context = getApplicationContext();
        appContainer = this;

        new FlurryAgent.Builder()
            .withLogEnabled(true)
            .build(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.onStartSession(context);
        FlurryAgent.setReportLocation(true);

        initTypeface();

        /*AdMob Implementation*/
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
    }


    private void initTypeface() {
        // Loaded once and shared through the static field, so views need not read the asset again.
        titilliumLight = Typeface.createFromAsset(getAssets(), TITILLIUM_LIGHT_PATH);
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Synchronized so that two threads cannot both miss the cache and create two trackers for the
     * same name.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {            
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            // APP_TRACKER uses the app_tracker XML config and GLOBAL_TRACKER uses the property id.
            // ECOMMERCE_TRACKER falls into the else branch and gets the global_tracker XML config.
            if(trackerId == TrackerName.APP_TRACKER){
                t = analytics.newTracker(R.xml.app_tracker);
            }else if(trackerId == TrackerName.GLOBAL_TRACKER){
                t = analytics.newTracker(PROPERTY_ID);
            }else{
                t = analytics.newTracker(R.xml.global_tracker);
            }
            // Advertising id collection is turned on for every new tracker.
            t.enableAdvertisingIdCollection(true);
            mTrackers.put(trackerId, t);            
        }
        return mTrackers.get(trackerId);
    }
}
