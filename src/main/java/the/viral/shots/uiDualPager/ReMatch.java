/*
 * Hosts the vertical story pager and keeps its story list in step with the server. On each resume
 * it reloads the session's story list and starts a sync. The sync reads the newest stored publish
 * time and passes it to a fetcher task, which returns new stories as JSON. That JSON is parsed
 * with Jackson and batch-inserted through an ORMLite DAO. The code then reloads the category's
 * stories into Session, refreshes the shared adapter and returns the pager to the story the user
 * was reading. On creation it also caches a wallpaper image as Base64 PNG in preferences, preloads
 * native ads into TempCache and sets up a smoother scroller; back presses close the menu first and
 * exit only on a second press within two seconds.
 */
package the.viral.shots.uiDualPager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import o.AdEventListener;
import o.AdError;
import o.AdManagerProvider;
import o.AdPreloader;
import o.AppInitializer;
import o.Ad;
import o.CacheInitializer;
import o.NativeAd;
import o.NativeAdsManager;

import the.mojis.helpers.Debugger;
import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.db.DBHelper;
import the.viral.shots.listeners.OnTaskCompleteListener;
import the.viral.shots.models.Story;
import the.viral.shots.ui.BaseActivity;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.AppPreferenceManager;
import the.viral.shots.utils.JToast;
import the.viral.shots.utils.MainParentActivityHolder;
import the.viral.shots.utils.ParentFragmentHolder;
import the.viral.shots.utils.ReMatchHolder;
import the.viral.shots.utils.TempCache;
import the.viral.shots.utils.VerticalViewPager;
import the.viral.shots.webservicehandlers.NewsFetcherLoadNew;
import the.viral.shots.webservicehandlers.StoryFetcherLoadNew;

/**
 * Implements both listener interfaces, so it gets the single-ad callbacks (onError, onAdLoaded,
 * onAdClicked) and the manager callbacks (onAdsLoaded, onAdError).
 */
public class ReMatch extends BaseActivity implements NativeAdsManager.Listener, AdEventListener {
    //<editor-fold desc="Fields">

    private static final String TAG = ReMatch.class.getSimpleName();
    /**
     * Preference key for the Base64 PNG wallpaper; onCreate downloads a new one only while this
     * value is null or blank.
     */
    public static final String LANDING_PAGE_IMAGE = "landingImage";

    /**
     * Its private mScroller field is replaced by reflection in onCreate.
     */
    VerticalViewPager viewPager;
    /**
     * Used by the page listener to send one screen view per page selection.
     */
    public Tracker track;
    /**
     * True for 2000 ms after the first back press; a second press in that window exits.
     */
    private boolean doubleBackToExitPressedOnce;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Created in initAdView and drained by both load callbacks; null before initAdView runs.
     */
    private NativeAdsManager manager;
    /**
     * Singleton cache that receives every non-null native ad the manager hands out.
     */
    private TempCache temporaryCache;
    // Set by ParallaxFragment when its share or source dialog opens.
    public boolean source_or_share_dialog_isOpen;
    // Raised by ParallaxFragment on its first two pages.
    public int rightSwipeCount;
    // The category whose stories the pager showed last; see setCategoryOnTop.
    private int categoryOnTop;
    //</editor-fold>


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_viewpager);
        AppInitializer.initialize(getApplicationContext());
        CacheInitializer.initialize(getApplicationContext());
        try {
            MainParentActivityHolder.setmParentActivityHolder(this);
            ReMatchHolder.setReMatchHolder(this);
            // Counts the launches that reach the pager; LandingScreen routes returning users by it.
            Session.setFirstLogin(this, Session.getFirstLogin(this) + 1);
            // Seeding this with the current category means the first pages built, which call
            // setCategoryOnTop, do not jump to story 0. For example, if the app launches on
            // category 3, the pages see 3 == 3 and return; after a switch to 5, the next page
            // built posts showStory(0).
            categoryOnTop = Session.getCategoryID(AppContainer.getAppContext());
            coordinatorLayout = findViewById(R.id.coordinatorLayout);

            viewPager = findViewById(R.id.viewpager);
            track = ((AppContainer) getApplication()).getTracker(AppContainer.TrackerName.APP_TRACKER);
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Every selection reports the same screen name whatever the position, to
                    // Analytics and to Flurry. A Flurry failure is swallowed so it cannot
                    // interrupt paging.
                    track.setScreenName(getResources().getString(R.string.screenname));
                    track.send(new HitBuilders.ScreenViewBuilder().build());
                    try {
                        FlurryAgent.logEvent(getResources().getString(R.string.screenname));
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            // Swap in a slower scroller so page transitions animate smoothly
            try {
                // Looks the field up by the name "mScroller". If it is absent or inaccessible, the
                // exception is printed and the pager keeps its default scroller; 700 is passed to
                // CustomScroller along with a decelerating interpolator.
                Field mScroller = VerticalViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                CustomScroller scroller = new CustomScroller(getApplicationContext(), new DecelerateInterpolator(), 700);
                mScroller.set(viewPager, scroller);
            } catch (Exception e) {
                e.printStackTrace();
            }


            String previousImage = AppPreferenceManager.get(getApplicationContext()).getString(LANDING_PAGE_IMAGE);
            // Treats null and whitespace-only values alike as no stored image.
            if (previousImage == null || previousImage.trim().length() == 0) {
                Debugger.i("Wallpaper", "load wallpaper image ");
                loadWallpaper loadWallpaper = new loadWallpaper();
                String[] url = new String[1];
                // The URL may be null; doInBackground then returns null and nothing is stored.
                url[0] = AppPreferenceManager.get(this).getString("wallpaperImageUrl");
                // Runs on the thread pool rather than the default serial executor, so the download
                // is not queued behind other AsyncTasks such as the sync fetchers.
                loadWallpaper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            } else {
                Debugger.i("Wallpaper", "No need to load wallpaper image ");
            }

            preloadNative();

            // Assigned before initAdView so that the ad callbacks, which add to this cache, find
            // it set. An exception in any earlier step skips to the catch and leaves this and the
            // ads unset.
            temporaryCache = TempCache.getInstance();
            initAdView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Downloads the image on a pool thread and encodes and stores it in onPostExecute. A null
     * link, an I/O error or data that BitmapFactory cannot decode all yield null, which stores
     * nothing, so the next launch tries again.
     */
    private class loadWallpaper extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                String link = params[0];
                if (link != null) {
                    URL url = new URL(link);
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    // decodeStream returns null when the bytes are not a decodable image.
                    Bitmap myBitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();
                    return myBitmap;
                } else return null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                try {
                    // Encoding runs inside try so that a failure leaves the preference empty
                    // rather than half-written.
                    String encodeImage = encodeToBase64(bitmap);
                    Debugger.i("WallpaperImage", encodeImage);
                    AppPreferenceManager.get(getApplicationContext()).putString(LANDING_PAGE_IMAGE, encodeImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded before the sync starts; the sync reloads it again once new stories
        // arrive.
        Session.reLoadStoryList();
        // Also written in onPause, so the stored time is that of the latest move into or out of
        // the foreground.
        Session.set_ApkPreviousLaunchTime(this, new Date().getTime());
        try {
            int catID = Session.getCategoryID(AppContainer.getAppContext());
            // 99 is the category insertNewsIntoDB gives to news items. When it is selected, only
            // news are synced; otherwise syncBoth fetches stories and then chains a silent news
            // sync.
            if (catID == 99) {
                syncNews(true, false);
            } else {
                syncBoth(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Session.set_ApkPreviousLaunchTime(this, new Date().getTime());
    }

    /**
     * Long snackbar on the coordinator layout; if onCreate failed before the layout was found, the
     * resulting exception is printed and nothing shows.
     */
    public void showSnackBar(String msg) {
        try {
            Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Indefinite snackbar that stays until its action is tapped or it is dismissed.
     */
    public void showSnackBar(String msg, String action, View.OnClickListener clickListener) {
        try {
            Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_INDEFINITE)
                    .setAction(action, clickListener)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by every story page as it is built. Only when the selected category has changed
     * since the pager last showed one does the story pager go to the first story of the current
     * category list; it is posted because pages are built while the pager is laying them out.
     */
    public void setCategoryOnTop() {
        int category = Session.getCategoryID(AppContainer.getAppContext());
        if (category == categoryOnTop)
            return;
        // Updated before posting, so other pages built in the same layout pass see an equal
        // category and post no second jump.
        categoryOnTop = category;
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                ParentFragmentHolder.getmParentFragment().showStory(0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open menu absorbs the back press; only presses made with the menu closed count toward
        // exit.
        if (ParentFragmentHolder.getmParentFragment().menu_is_open)
            ParentFragmentHolder.getmParentFragment().close_menuIncludeLayout();
        else
            finishActivity();
    }

    /**
     * The first press sets the flag and shows a hint, and a second press within 2000 ms exits. For
     * example, presses at 0 s and 1.5 s exit, while a press at 2.5 s only starts a new window.
     */
    private void finishActivity() {
        if (doubleBackToExitPressedOnce) {
            // Cancels the hint toast so it does not linger over the home screen.
            JToast.cancel();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();

            try {
                // Also finishes the activities below this one in the task; any exception is
                // printed and the exit still completes.
                finishAffinity();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        doubleBackToExitPressedOnce = true;
        JToast.makeText(getApplicationContext(), "Please press twice to exit", Toast.LENGTH_SHORT).show();
        // The Handler is made on the main thread, so the reset runs there too, on the same thread
        // that reads the flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    private String encodeToBase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument of 100. Base64.DEFAULT inserts line
        // breaks into the stored text.
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Initialises the shared preloader with a config, then asks it to preload with layout type 0,
     * ten ads and images preloaded.
     */
    public void preloadNative() {
        Debugger.i(TAG, "preloadNative()");
        AdPreloader preloader = AdManagerProvider.getInstance();
        preloader.init(preloader.createConfig("YOUR_AD_APP_ID", "YOUR_AD_APP_KEY"), getApplicationContext());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("layout_type", 0);
        params.put("unit_id", "YOUR_AD_UNIT_ID");
        params.put("admob_unitid", "YOUR_AD_UNIT_ID");
        params.put("isPreloadImg", true);
        params.put("ad_num", 10);
        preloader.preload(params);
    }


    //<editor-fold desc="FAN Native Ad Methods">
    public void initAdView() {
        Debugger.i(TAG, "fanNativeAd->initAdView()");
        NativeAd nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(this);
        nativeAd.setMediaCacheFlag(NativeAd.MediaCacheFlag.ALL);
        manager = new NativeAdsManager(this, "YOUR_PLACEMENT_ID", 10);
        manager.setListener(this);
        manager.loadAds();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Debugger.e(TAG, "fanNativeAd->onError()");
        Debugger.e(TAG, "Error Code " + adError.getErrorCode() + " Error Msg: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Debugger.i(TAG, "fanNativeAd->onAdLoaded()");

        if (manager != null) {
            // The unique-ad count bounds the loop. nextNativeAd can still return null, and those
            // entries are skipped.
            int count = manager.getUniqueNativeAdCount();
            for (int i = 0; i < count; i++) {
                NativeAd nativeAd = manager.nextNativeAd();
                if (nativeAd != null)
                {
                    temporaryCache.addNativeAd(nativeAd);
                }
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Debugger.i(TAG, "fanNativeAd->onAdClicked()");
    }

    @Override
    public void onAdsLoaded() {
        Debugger.i(TAG, "fanNativeAd->onAdsLoaded()");
        int count = manager.getUniqueNativeAdCount();
        for (int i = 0; i < count; i++) {
            NativeAd nativeAd = manager.nextNativeAd();
            if (nativeAd != null)
            {
                temporaryCache.addNativeAd(nativeAd);
            }
        }
    }

    @Override
    public void onAdError(AdError adError) {
        Debugger.e(TAG, "fanNativeAd->onAdError()");
        Debugger.e(TAG, "Error Code " + adError.getErrorCode() + " Error Msg: " + adError.getErrorMessage());
    }


    //</editor-fold>

    //<editor-fold desc="SyncNews">
    private RuntimeExceptionDao<Story, String> storyDao;

    /**
     * Starts a news sync from the id of the last story viewed in the session.
     */
    public void syncNews(final boolean showMsg, final boolean isNewsArrowClick) {
        syncNews(showMsg, isNewsArrowClick, Session.getLastStoryId(AppContainer.getAppContext()));
    }

    /**
     * Takes the newest publish time among stored news in the current language that did not come
     * from a notification and sends it to the fetcher in milliseconds. With nothing stored, or a
     * failed query, "0" is sent.
     */
    private void syncNews(final boolean finalShowMsg, final boolean fromTopButton, final String lastStoryID) {
        getStoryDao();
        QueryBuilder<Story, String> queryBuilder = storyDao.queryBuilder();
        try {
            queryBuilder.where().eq("lang", Session.getLanguage(AppContainer.getAppContext()))
                    .and().eq("isFromNotification", false).and().eq("category", 99);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Descending order puts the newest story at index 0, which the next lines read.
        queryBuilder.orderBy("publishdatetime", false);
        long dtTime = 0;
        try {
            List<Story> s = queryBuilder.query();
            if (s.size() >= 1)
                dtTime = s.get(0).getPublishdatetime().getTime();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Final so the listener can fill it. It stays empty if parsing fails, and the insert below
        // then adds nothing.
        final List<Story> newslist = new ArrayList<>();
        NewsFetcherLoadNew getNewsTask = new NewsFetcherLoadNew(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String response) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    List<Story> list = mapper.readValue(response, new TypeReference<List<Story>>() {
                    });
                    newslist.clear();
                    newslist.addAll(list);
                    // Zero new items are announced only for a top-button request. One item gets
                    // the singular message and more get the plural, with the arrow hint after
                    // either; for example, 3 items give "3 new stories added successfully".
                    if (finalShowMsg) {
                        int nsize = list.size();
                        if (nsize == 0) {
                            if (fromTopButton) {
                                showCustomAlert("No more new stories to read");
                            }
                        } else if (nsize == 1) {
                            showCustomAlert(nsize + " new story added successfully");
                            showTopArrowAlert("Tap on the 'arrow' above to go to the first story");
                        } else if (nsize > 1) {
                            showCustomAlert(nsize + " new stories added successfully");
                            showTopArrowAlert("Tap on the 'arrow' above to go to the first story");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even when parsing failed, in which case the list is empty.
                insertNewsIntoDB(newslist);
                // Read before the reload so the pager can return to the same story afterwards. The
                // id is written back after showStory, so it ends as the one read before the
                // reload.
                String viewedStoryId = Session.getLastStoryId(AppContainer.getAppContext());
                Session.loadStories(Session.getCategoryID(AppContainer.getAppContext()));
                try {
                    // The count is set before the notify, so the pager picks up pages for the
                    // reloaded list.
                    Session.adapter.setTotalCount(Session.getStoryList().size());
                    Session.adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Failures here, for example with no parent fragment registered or an id that
                    // is missing from the list, are ignored.
                    ParentFragmentHolder.getmParentFragment().showStory(Session.getIndex(viewedStoryId));
                } catch (Exception e) {
                }
                Session.setLastStoryId(AppContainer.getAppContext(), viewedStoryId);
            }
        });
        getNewsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + dtTime);
    }

    /**
     * Changes each story before saving it: category becomes 99 and the id gets an "NW" prefix, so
     * id "123" is stored as "NW123". All creates run in one batch, and an exception ends the batch
     * and is only printed.
     */
    private void insertNewsIntoDB(final List<Story> storylist) {
        getStoryDao();
        try {

            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Story story : storylist) {
                        // News items live in their own category with a prefixed id
                        story.setCategory(99);
                        story.setStoryid("NW" + story.getStoryid());
                        storyDao.create(story);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the DAO on first use and reuses it afterwards.
     */
    private void getStoryDao() {
        if (storyDao == null) {
            storyDao = DBHelper.getHelper(AppContainer.getAppContext()).getStoryDao();
        }
    }

    /**
     * Creates every story in one batch. If the batch throws, each story is created again one by
     * one, and each failure is printed without stopping the rest.
     */
    private void insertIntoDB(final List<Story> storylist) {
        getStoryDao();
        try {
            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Story story : storylist) {
                        storyDao.create(story);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            for (Story story : storylist) {
                try {
                    storyDao.create(story);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Follows the same steps as syncNews but selects stored stories outside category 99, and it
     * shows no message when nothing is new.
     */
    public void syncBoth(final boolean showMsg) {
        getStoryDao();
        QueryBuilder<Story, String> queryBuilder = storyDao.queryBuilder();
        try {
            queryBuilder.where().eq("lang", Session.getLanguage(AppContainer.getAppContext()))
                    .and().eq("isFromNotification", false).and().ne("category", 99);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        queryBuilder.orderBy("publishdatetime", false);
        long dtTime = 0;
        try {
            List<Story> s = queryBuilder.query();
            if (s.size() >= 1)
                dtTime = s.get(0).getPublishdatetime().getTime();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        final List<Story> storylist = new ArrayList<>();
        StoryFetcherLoadNew getStory = new StoryFetcherLoadNew(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String response) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    List<Story> list = mapper.readValue(response, new TypeReference<List<Story>>() {
                    });
                    storylist.clear();
                    storylist.addAll(list);
                    if (showMsg) {
                        int nsize = list.size();
                        if (nsize == 1) {
                            showCustomAlert(nsize + " new story added successfully");
                            showTopArrowAlert("Tap on the 'arrow' above to go to the first story");
                        } else if (nsize > 1) {
                            showCustomAlert(nsize + " new stories added successfully");
                            showTopArrowAlert("Tap on the 'arrow' above to go to the first story");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                insertIntoDB(storylist);
                String viewedStoryId = Session.getLastStoryId(AppContainer.getAppContext());
                Session.loadStories(Session.getCategoryID(AppContainer.getAppContext()));

                try {
                    Session.adapter.setTotalCount(Session.getStoryList().size());
                    Session.adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    ParentFragmentHolder.getmParentFragment().showStory(Session.getIndex(viewedStoryId));
                } catch (Exception e) {
                }
                Session.setLastStoryId(AppContainer.getAppContext(), viewedStoryId);
                // Chains a silent news sync, so news are fetched only after the stories have been
                // inserted and the pager has been repositioned.
                syncNews(false,false,viewedStoryId);
            }
        });
        getStory.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + dtTime);
    }


    /**
     * Inflates custom_toast with the application context and shows it as a long toast, centred at
     * the bottom and offset 25 px upward.
     */
    public void showCustomAlert(String msg) {
        LayoutInflater inflater = (LayoutInflater) AppContainer.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_toast,
                null);
        TextView msgTextView = layout.findViewById(R.id.custom_toast_message);
        msgTextView.setText(msg);
        Toast toast = new Toast(AppContainer.getAppContext());
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 25);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Uses the same layout and placement as showCustomAlert. Called right after it, so the two
     * toasts queue and the arrow hint shows second.
     */
    public void showTopArrowAlert(String msg) {
        LayoutInflater inflater = (LayoutInflater) AppContainer.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_toast,
                null);
        TextView msgTextView = layout.findViewById(R.id.custom_toast_message);
        msgTextView.setText(msg);
        Toast toast = new Toast(AppContainer.getAppContext());
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 25);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Sets the bookmark flag on each story before creating it. Unlike the other overload, a failed
     * batch is only printed and is not retried per story.
     */
    private void insertIntoDB(final List<Story> storylist, final boolean isBookMarked) {
        getStoryDao();
        try {
            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Story story : storylist) {
                        story.setIsBookMarked(isBookMarked);
                        storyDao.create(story);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
//</editor-fold>

}
