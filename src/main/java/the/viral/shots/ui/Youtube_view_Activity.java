/*
 * Plays one YouTube video, starting at a position and optionally pausing after an end position,
 * both passed in seconds through the launching intent. onCreate reads the intent extras and
 * initializes the player view with the developer key. The player arrives later in
 * onInitializationSuccess, which loads the video and starts a once-a-second check on a main-thread
 * Handler. The player field is shared by these callbacks and is cleared on back press and on
 * destroy; the check tests it for null before each use. Screen views and activity start and stop
 * are reported to Google Analytics.
 */
package the.viral.shots.ui;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import the.viral.shots.AppContainer;
import the.viral.shots.R;

public class Youtube_view_Activity extends YouTubeFailureRecoveryActivity implements
        View.OnTouchListener {
    private static final String GOOGLE_DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    static String imei = null;
    Util u;
    String vid_url = null;
    /**
     * Both times are in seconds and are multiplied by 1000 before reaching the player; an endTime
     * of 0 means playback is never paused by the end check.
     */
    int startTime = 0, endTime = 0;
    private YouTubePlayerView playerView;
    private YouTubePlayer player;
    private boolean fullscreen;
    private CompoundButton checkbox;
    private View otherViews;
    private Button fullscreenButton;
    private Handler handler;
    String androidSerialNumber;

    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_activity);

        Tracker track = ((AppContainer) getApplication()).getTracker(AppContainer.TrackerName.APP_TRACKER);
        Log.i(Youtube_view_Activity.class.getSimpleName(), "GA screen name: " + Youtube_view_Activity.class.getSimpleName());
        track.setScreenName(Youtube_view_Activity.class.getSimpleName());
        track.send(new HitBuilders.ScreenViewBuilder().build());
        WifiManager wifiManager = null;

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        String macAddress = wInfo.getMacAddress();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

        playerView = (YouTubePlayerView) findViewById(R.id.player);

        fullscreenButton = (Button) findViewById(R.id.fullscreen_button);

        checkbox = (CompoundButton) findViewById(R.id.landscape_fullscreen_checkbox);
        otherViews = findViewById(R.id.other_views);

        // This activity is passed as the listener, so the result comes back through
        // onInitializationSuccess rather than being available here.
        playerView.initialize(GOOGLE_DEVELOPER_KEY, this);


        // The extras are read here, but the video is loaded in onInitializationSuccess, which uses
        // these fields.
        vid_url = getIntent().getStringExtra("video_url");

        startTime = getIntent().getIntExtra("starttime", 0);
        System.out.println("starttime = " + startTime);

        endTime = getIntent().getIntExtra("endtime", 0);
        System.out.println("endtime = " + endTime);


        // The literal string "null" is treated the same as a missing extra. Either way the code
        // only logs and continues.
        if (vid_url == null || vid_url.equals("null") || vid_url == "null") {
            Log.e("null video url", "null value in intent");
        } else {
            if (vid_url.equals("") || vid_url == "") {
                Log.e("null video url", "null value in intent");
            }
        }

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
                                        boolean wasRestored) {
        this.player = youTubePlayer;
        System.out.println("init success");
        // wasRestored is true when the player brings back its own earlier state. In that case the
        // style, the fullscreen listener and the video load are all skipped.
        if (!wasRestored) {
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            player.setShowFullscreenButton(false);

            // When fullscreen changes while playback is stopped, playback resumes from the
            // requested start. For example, starttime 30 seeks to 30000 ms.
            player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {

                @Override
                public void onFullscreen(boolean isFullscreen) {
                    if (!player.isPlaying()) {
                        player.seekToMillis(startTime * 1000);
                        player.play();
                        player.seekToMillis(startTime * 1000);
                    }
                }
            });
            if (vid_url == null || vid_url.equals("null") || vid_url == "null") {
                Log.e("null video url", "null value in intent");
            } else {
                System.out.println("in else");
                try {
                    player.seekToMillis(20000);
                    // loadVideo takes its start offset in milliseconds. For example, starttime 15
                    // starts playback at 15000 ms.
                    player.loadVideo(vid_url, startTime * 1000);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
        // Pause playback once the requested end time has been passed
        handler = new Handler();
        // Every second this reposts itself while the position is at or before endTime * 1000, then
        // pauses once past it. For example, endtime 45 keeps polling up to 45000 ms. If endTime is
        // 0 or player is null, the runnable does not repost and the loop ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (endTime != 0) {
                    if (player != null) {
                        if (player.getCurrentTimeMillis() <= endTime * 1000) {
                            handler.postDelayed(this, 1000);
                        } else {
                            handler.removeCallbacks(this);
                            player.pause();
                        }
                    }
                }

            }
        }, 1000);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Returns the same view that was initialized in onCreate as the player provider.
        return playerView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves touch events unconsumed, so the views still handle them.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing player makes the next tick of the end-time check find null and stop reposting.
        player = null;

    }
}
