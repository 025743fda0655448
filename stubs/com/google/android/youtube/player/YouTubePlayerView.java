// Stand-in for the YouTube Android Player API's YouTubePlayerView (not served by any registry): an
// empty FrameLayout whose initialize() answers onInitializationSuccess on the main looper with a
// player that shows nothing but keeps time: its position advances with
// SystemClock.uptimeMillis() while it plays.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private TimedPlayer player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (player == null) {
            player = new TimedPlayer();
        }
        final TimedPlayer initialized = player;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, initialized, false);
            }
        });
    }

    /** The player handed out by initialize(), or null before it was called. */
    public TimedPlayer getPlayer() {
        return player;
    }

    /** A player without video: it only keeps the loaded id, the position and the playing state. */
    public static class TimedPlayer implements YouTubePlayer {
        private String videoId;
        private int positionMillis;
        private long playingSince;
        private boolean playing;

        // Nothing is shown, so the style and the full-screen settings have nothing to apply to.
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
        }

        @Override
        public void loadVideo(String videoId, int startTimeMillis) {
            Log.i("YouTubePlayer", "loadVideo " + videoId + " at " + startTimeMillis + " ms");
            this.videoId = videoId;
            this.positionMillis = Math.max(0, startTimeMillis);
            this.playingSince = SystemClock.uptimeMillis();
            this.playing = true;
        }

        /** Resumes playback; without a loaded video there is nothing to play. */
        @Override
        public void play() {
            if (videoId != null && !playing) {
                playingSince = SystemClock.uptimeMillis();
                playing = true;
            }
        }

        @Override
        public void pause() {
            if (playing) {
                positionMillis = getCurrentTimeMillis();
                playing = false;
            }
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void seekToMillis(int millis) {
            positionMillis = Math.max(0, millis);
            playingSince = SystemClock.uptimeMillis();
        }

        @Override
        public int getCurrentTimeMillis() {
            if (!playing) {
                return positionMillis;
            }
            return (int) (positionMillis + SystemClock.uptimeMillis() - playingSince);
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
