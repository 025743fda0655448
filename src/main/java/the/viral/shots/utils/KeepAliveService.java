package the.viral.shots.utils;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import the.viral.shots.ui.ChargingOnReceiver;

/**
 * The job LandingScreen schedules every 30 minutes while charging and online: it runs the same
 * lock-screen story check as plugging the charger in (ChargingOnReceiver), which itself checks the
 * connection and the lock-screen interval.
 */
public class KeepAliveService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        // The check's network call ends after this job, so it is given the application context.
        new ChargingOnReceiver().onReceive(getApplicationContext(), new Intent(Intent.ACTION_POWER_CONNECTED));
        // Nothing is left for the job itself to do.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
