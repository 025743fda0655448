package the.viral.shots;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test support: drives the Robolectric host the way Android would, with the app's background work. */
public final class Host {

    /** The activities started through start() or launch() and not yet closed. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private Host() {
    }

    /** Sets up an activity as Android starts it, and keeps it until close(). */
    public static <T extends Activity> ActivityController<T> start(ActivityController<T> activity) {
        started.add(activity);
        return activity.setup();
    }

    /**
     * Destroys the activities an earlier test started, so that a screen left open (a story pager
     * still laying out its pages) does not build pages from the next test's stories.
     */
    public static void close() {
        for (ActivityController<?> activity : started) {
            try {
                activity.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by the app itself
            }
        }
        started.clear();
    }

    /**
     * Lets the app's background tasks (real threads, talking to the stand-in) answer, and the main
     * thread handle what they post: at least two seconds, then on until the AsyncTask pool and the
     * main thread have both been quiet for half a second, so a slow machine is waited for too.
     */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long giveUp = System.currentTimeMillis() + 60_000L;
        try {
            for (int i = 0, quiet = 0; i < 40 || (quiet < 10 && System.currentTimeMillis() < giveUp); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                        || !shadowOf(Looper.getMainLooper()).isIdle();
                quiet = busy ? 0 : quiet + 1;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity intent the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as Android would; null when it is not one of the app's. */
    public static Activity launch(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null || !RuntimeEnvironment.getApplication().getPackageName().equals(info.activityInfo.packageName)) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            return start(Robolectric.buildActivity(type, intent)).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
