/*
 * Shows one story over the device lock screen with the current time, date and a pulsing source
 * icon. onCreate sets the window flags and works out a screen-dependent font size into static
 * fields. init then binds the views and shows the story cached in Preferences as a JSON string;
 * without one it asks the server for the story whose id Preferences holds. Replies arrive through
 * webServiceResponseListener, which parses the story into the String fields, stores it in the
 * local database and fills the views. Either clickable view ends in updateLastLauched, which stops
 * LockScreenService, clears the cached response and finishes.
 */
package com.zalvabex;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.zalvabex.animation.Animation;
import com.zalvabex.animation.AnimationListener;
import com.zalvabex.animation.ExplodeAnimation;
import com.zalvabex.background.Background;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.zalvabex.listener.WebServiceResponseListener;
import com.zalvabex.parser.Parser;
import com.zalvabex.service.LockScreenService;
import com.zalvabex.utills.Constant;
import com.zalvabex.utills.LockScreenActivityHolder;
import com.zalvabex.utills.Preferences;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.db.DBHelper;
import the.viral.shots.firebasecloudmessaging.MyFirebaseInstanceIDService;
import the.viral.shots.models.Story;
import the.viral.shots.ui.LandingScreen;
import the.viral.shots.usersettings.Session;

/**
 * Also serves as the click listener for the read-more and bottom bar views. init publishes the
 * live instance through LockScreenActivityHolder.
 */
public class LockScreenActivity extends AppCompatActivity implements View.OnClickListener {

    // Apps font size parameters
    private static float imageToContentRatio = -1;
    /**
     * These three arrays are parallel: index i of each belongs to the same screen-shape bucket, so
     * they must keep the same length and order.
     */
    public static float[] CONTENT_FONT_HEIGHT_CONSTANTS = {47, 46, 45, 44, 43, 41, 40};
    public static float[] DEVICE_WIDTH_HEIGHT_RATIO = {0.525f, 0.55f, 0.575f, 0.6f, 0.625f, 0.65f, 1f};
    public static float[] IMAGE_HEIGHT_RATIOS = {0.50f, 0.475f, 0.440f, 0.425f, 0.400f, 0.375f, 0.55f};
    /**
     * Static, so each new instance overwrites the values tvs_font stored for the previous one.
     */
    private static int screen_Height_For_FontSize;
    private static int screen_Width_For_FontSize;
    ImageView iv_image, iv_source;
    TextView tv_header, tv_content;
    LinearLayout btm_bar;
    LinearLayout readMore;
    ImageView iv_lock;
    Shimmer shimmer;
    ShimmerTextView tv_swipe;
    Preferences preferences;
    Context context;
    /**
     * Default to empty strings, so setValue before any parse shows blank text.
     */
    String StoryHeader = "";
    String StoryContent = "";
    String StorySmallImage = "";
    String StoryImage = "";
    String StoryId="";

    /**
     * Created lazily by getStoryDao on first use.
     */
    private RuntimeExceptionDao<Story, String> storyDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window flags and the system UI listener are set up before the layout is inflated.
        lockScreenProperty();
        setDecorView();
        setContentView(R.layout.activity_lock_screen);
        // context must be set here, before tvs_font reads display metrics through it.
        context = this;

        // Get Preference
        preferences = Preferences.getInstance(this);


        // Must run before init, because getBestFontSizeForContent reads the static ratio and
        // height stored here.
        tvs_font();

        Tracker mTracker = ((AppContainer) getApplication()).getTracker(AppContainer.TrackerName.APP_TRACKER);
        Log.i("LandingScreen", "GA screen name: " + "LandingScreen");
        mTracker.setScreenName("LockScreen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Initialization
        init();
        // Starts RetrieveFeedTask, which fires the Firebase token call on its own thread.
        logOninternalPanel();
    }

    private void logOninternalPanel() {

        new RetrieveFeedTask().execute();
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The flags are reapplied on every resume because the system clears them when the
            // user reveals the bars.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {

        }
    }

    private void setDecorView() {
        final View decorView = getWindow().getDecorView();
        // Each time the bars change visibility, the immersive flags are applied again after a 100
        // ms delay on a new Handler.
        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                decorView.setSystemUiVisibility
                                        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            }
                        }, 100); // adjust the delay as needed
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Setting the listener again replaces the previous one on the decor view; it does not
        // itself change the flags.
        if (hasFocus)
            setDecorView();
    }

    /**
     * Empty, so the back key never leaves this screen; only the two click handlers do.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Clears the holder only if it still points to this instance, so a newer instance that
        // init already registered is not cleared.
        if (LockScreenActivityHolder.mActivity == this)
            LockScreenActivityHolder.mActivity = null;
        super.onDestroy();
    }


    private void init() {
        // Published first, so other code can reach this instance while it is still being set up.
        LockScreenActivityHolder.mActivity = this;
        // An empty stored response means no cached story, so a fetch by the stored id is started.
        if (preferences.getHasstoryresponse().equals("")) {

            getStory();

        }
        tv_swipe = (ShimmerTextView) findViewById(R.id.tv_swipe);
        shimmer = new Shimmer();
        // Runs the shimmer effect on the swipe hint text.
        shimmer.start(tv_swipe);

        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        TextView tv_date = (TextView) findViewById(R.id.tv_date);
        TextView tv_am = (TextView) findViewById(R.id.tv_am);

        // Example: a 1080 by 1920 screen falls in the bucket with index 2 in tvs_font, so the size
        // is 1920 / 45, about 42.7 px.
        float fontSize = getBestFontSizeForContent();
        tv_header = (TextView) findViewById(R.id.tv_header);
        // Header size is 2 * fontSize / 1.5, that is 4/3 of the content size; 42.7 px gives about
        // 56.9 px.
        tv_header.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((fontSize + (fontSize)) / 1.5));

        tv_content = (TextView) findViewById(R.id.tv_content);
        // Lets long story text scroll inside its own TextView.
        tv_content.setMovementMethod(new ScrollingMovementMethod());
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

        iv_image = (ImageView) findViewById(R.id.iv_image);

        iv_source = (ImageView) findViewById(R.id.iv_source);

        iv_lock = (ImageView) findViewById(R.id.iv_lock);
        btm_bar = (LinearLayout) findViewById(R.id.btm_bar);
        btm_bar.setOnClickListener(this);

        readMore = (LinearLayout) findViewById(R.id.linear_readmore);
        readMore.setOnClickListener(this);

        ObjectAnimator pulseY = ObjectAnimator.ofFloat(iv_source, "scaleY", 1.0f, .8f, 1.0f);
        pulseY.setDuration(1000);
        // Each cycle scales 1.0 to 0.8 and back over 1000 ms; 70 repeats give 71 cycles, about 71
        // seconds, before the pulse stops.
        pulseY.setRepeatCount(70);

        ObjectAnimator pulseX = ObjectAnimator.ofFloat(iv_source, "scaleX", 1.0f, .8f, 1.0f);
        pulseX.setDuration(1000);
        pulseX.setRepeatCount(70);

        AnimatorSet mAnimationSet = new AnimatorSet();
        // X and Y run together so the icon shrinks evenly.
        mAnimationSet.playTogether(pulseX, pulseY);
        mAnimationSet.start();


        setTypeFaceOnTextView_and_setDateTime(tv_header, tv_content, tv_time, tv_date, tv_am);


        // A cached response is parsed and shown straight away; a JSONException leaves the views
        // with their empty defaults.
        if (!preferences.getHasstoryresponse().equals("")) {
            String storyObj = preferences.getHasstoryresponse();
            try {
                parseStory(storyObj);
                setValue();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no cached story the activity finishes at once; the getStory call below still
            // runs.
            finish();
            try {
                getStory();
            } catch (Exception e) {
            }
        }
    }

    public void tvs_font() {

        // Uses full display pixels, so the result depends on the current orientation.
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        screen_Height_For_FontSize = displaymetrics.heightPixels;
        screen_Width_For_FontSize = displaymetrics.widthPixels;

        // Width over height, for example 1080 / 1920 = 0.5625.
        float deviceWidthHeightRatio = (1f * (screen_Width_For_FontSize)) / screen_Height_For_FontSize;
        // Reset so a value left by an earlier instance cannot carry over.
        imageToContentRatio = -1;
        for (int i = 0; i < DEVICE_WIDTH_HEIGHT_RATIO.length; i++) {
            // The loop picks the first bucket whose bound is above the screen ratio. For 0.5625 it
            // passes 0.525 and 0.55 and stops at 0.575, index 2, giving 0.440.
            if (deviceWidthHeightRatio >= DEVICE_WIDTH_HEIGHT_RATIO[i])
                continue;
            else {
                imageToContentRatio = IMAGE_HEIGHT_RATIOS[i];
                break;
            }
        }
        // A ratio of 1 or more never breaks the loop, so it takes the last bucket.
        if (imageToContentRatio < 0) {
            imageToContentRatio = IMAGE_HEIGHT_RATIOS[IMAGE_HEIGHT_RATIOS.length - 1];
        }
    }

    /**
     * Finds the bucket index again by exact match of the chosen ratio, which works because every
     * IMAGE_HEIGHT_RATIOS value is distinct, then divides screen height by that bucket's constant.
     */
    public static float getBestFontSizeForContent() {

        // Stays 0 if tvs_font has not run yet, since the ratio is then -1 and matches no bucket.
        float result = 0f;
        float screenHeight = screen_Height_For_FontSize;

        for (int i = 0; i < IMAGE_HEIGHT_RATIOS.length; i++) {
            if (imageToContentRatio == IMAGE_HEIGHT_RATIOS[i]) {
                result = screenHeight / CONTENT_FONT_HEIGHT_CONSTANTS[i];
                break;
            }
        }
        return result;
    }

    public void getLockScreenApi() {
        // The tag passed to Background is what the listener compares against to route the reply;
        // here it leads to getStory.
        Background bckGrndTask = new Background(webServiceResponseListener, context, Constant.LockScreenApi);
        bckGrndTask.execute(Constant.LockScreenApi);
    }

    public void getStory()
    {
        // An id of 0 or less sends no request, so nothing changes on screen.
        long id=preferences.getStoryid();
        if(id>0) {
            // The stored id is formatted into the request body for the story-by-id call.
            String request = String.format(Constant.GetStoryIdRequest, id);
            Background bckGrndTask = new Background(webServiceResponseListener, context, Constant.GetStoryById);
            bckGrndTask.execute(Constant.GetStoryById, request);
        }
    }

    private WebServiceResponseListener webServiceResponseListener = new WebServiceResponseListener() {
        @Override
        public void onSuccess(String response, String api) {

            // The two checks are independent; a reply is handled by whichever tag it carries.
            if (Constant.LockScreenApi.equals(api)) {
                try {
                    // Parser receives the reply, then getStory reads the story id from preferences
                    // and starts the second request.
                    Parser.getStoryId(response, context);
                    getStory();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (Constant.GetStoryById.equals(api)) {
                try {
                    // Fields are set first, then setValue pushes them into the views.
                    parseStory(response);
                    setValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // A failure status is not acted upon, so the screen keeps whatever it showed.
        @Override
        public void onFaliure(int statusCode) {

        }
    };

    public void lockScreenProperty() {
        // These flags let the window appear over the keyguard and wake the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // This work only for android 4.4+
        if (Build.VERSION.SDK_INT < 19) {
            // Below API 19 only the plain hide-navigation and fullscreen flags are set.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void setTypeFaceOnTextView_and_setDateTime(TextView tv_header, TextView tv_content, TextView tv_time, TextView tv_date, TextView tv_am) {

        // hh gives 12-hour time, so the a pattern below supplies the AM or PM marker, shown after
        // a leading space.
        DateFormat dftime = new SimpleDateFormat("hh:mm");
        DateFormat dfAm = new SimpleDateFormat("a");
        // Day name, two spaces, short month name and day number in the default locale.
        DateFormat dfDate = new SimpleDateFormat("EEEE,  MMM d");

        // Only tv_time, tv_am and tv_date are written; the time is read once and not refreshed
        // while the screen stays open.
        String date = dfDate.format(Calendar.getInstance().getTime());
        String am = dfAm.format(Calendar.getInstance().getTime());
        String time = dftime.format(Calendar.getInstance().getTime());
        tv_time.setText(time);
        tv_am.setText(" " + am);
        tv_date.setText(date);

    }


    private void setValue() {
        // The image load starts before the text is set; Glide completes it asynchronously.
        loadImage();
        tv_header.setText("" + StoryHeader);
        tv_content.setText("" + StoryContent);
    }

    private void loadImage() {
        try {


            // Loads the small image first, with a bundled wallpaper as placeholder, so something
            // appears quickly.
            Glide.with(context).load(StorySmallImage).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.tvs_new_wall).crossFade()
                    .into(new GlideDrawableImageViewTarget(iv_image) {
                        @Override
                        public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            // The superclass call shows the small image before the large one is
                            // requested.
                            super.onResourceReady(resource, animation);
                            try {
                                // The large image uses the small image's drawable as placeholder,
                                // so the small one stays visible until the large one arrives.
                                Glide.with(context).load(StoryImage).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(iv_image.getDrawable()).crossFade()
                                        .into(iv_image);
                            } catch (OutOfMemoryError err) {
                                System.out.println("small image error");
                                err.printStackTrace();
                            } catch (Exception e) {
                                System.out.println("small image error");
                                e.printStackTrace();
                            }
                        }

                    });
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void parseStory(String response) throws JSONException {

        // The reply must be a JSON array; only its first element fills the fields, and an empty
        // array or a missing key throws JSONException.
        JSONArray array = new JSONArray(response);
        JSONObject storyJson = array.getJSONObject(0);
        StoryId=storyJson.getString("storyid");
        this.StoryHeader = storyJson.getString("imageheading");
        this.StoryContent = storyJson.getString("content");
        this.StorySmallImage = storyJson.getString("smallimageurl");
        this.StoryImage = storyJson.getString("imageurl");

        // Jackson maps the whole array to Story objects; if mapping fails the list stays empty and
        // the batch writes nothing, yet the fields set above still show.
        final List<Story> stories = new ArrayList<>();
        try {

            ObjectMapper mapper = new ObjectMapper();
            List<Story> parsed = mapper.readValue(response, new TypeReference<List<Story>>() {
            });
            stories.addAll(parsed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        insertNewsIntoDB(stories);

    }

    private void insertNewsIntoDB(final List<Story> stories) {

        // Ensures storyDao exists before the batch uses it.
        getStoryDao();
        try {
            // callBatchTasks runs every write in one batch rather than one database call per
            // story.
            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Story story : stories) {
                        // Marks each stored story as coming from a notification.
                        story.setFromNotification(true);
                        // createOrUpdate inserts a new id or overwrites the row with the same id,
                        // so a repeated story causes no duplicate.
                        storyDao.createOrUpdate(story);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void getStoryDao() {
        if (storyDao == null) {
            DBHelper dBHelper = DBHelper.getHelper(this);
            storyDao = dBHelper.getStoryDao();
        }
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {


            case R.id.linear_readmore:
                // Category 99 and the story id are saved in Session before LandingScreen starts.
                Session.setCategoryID(this, 99);
                Session.setLastStoryId(this, StoryId);
                Intent intentLanding = new Intent(this, LandingScreen.class);
                intentLanding.putExtra("setStoryLastVisitedScreen", 0);
                startActivity(intentLanding);
                // Also stops the service, clears the cached story and finishes this screen.
                updateLastLauched();
                trackWithFlurry("LockScreen", "READ_FULL_CLICKED");
                break;


            case R.id.btm_bar:
                // Dismissal waits for the 200 ms explode animation to end.
                new ExplodeAnimation(btm_bar)
                        .setDuration(200)
                        .setListener(new AnimationListener() {

                            @Override
                            public void onAnimationEnd(Animation mAnimation) {

                                updateLastLauched();

                            }

                        }).animate();
                // Logged when clicked, before the animation ends.
                trackWithFlurry("LockScreen", "UNLOCK_CLICKED");
                break;
        }

    }

    private void trackWithFlurry(String event, String action) {
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Action", action);
        // Sends the event name with a single Action parameter.
        FlurryAgent.logEvent(event, articleParams);
    }

    private void updateLastLauched() {
        // Milliseconds since the epoch.
        long currentDate = new Date().getTime();
        Preferences preferences = Preferences.getInstance(this);
        preferences.setLastlaunchedDate(currentDate);
        Intent intent = new Intent(this, LockScreenService.class);
        // Stopping the service and marking it stopped keep the preference in step with the
        // service.
        stopService(intent);
        preferences.setIsServiceRunning(false);
        // Clearing the cache means a later start of this activity, with no new response saved,
        // finishes at once in init.
        preferences.setHasstoryResponse("");
        finish();

    }


    /**
     * Runs once from logOninternalPanel; onPostExecute ignores the result.
     */
    class RetrieveFeedTask extends AsyncTask<String, Void, String> {

        private Exception exception;

        protected String doInBackground(String... urls) {
            try {

                // The token call runs on a separate thread, so it continues after doInBackground
                // returns.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MyFirebaseInstanceIDService.getToken_N_Call_AddAppUser();
                    }
                }).start();


                // Hands the first argument back as the task result.
                return urls[0];
            } catch (Exception e) {
                this.exception = e;
                return null;
            }
        }

        protected void onPostExecute(String feed) {
        }
    }


}
