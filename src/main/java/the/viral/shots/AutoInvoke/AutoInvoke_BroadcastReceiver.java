package the.viral.shots.AutoInvoke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.Date;

import the.viral.shots.uiDualPager.ReMatch;
import the.viral.shots.usersettings.Session;

/**
 * Receiver that may bring up the re-match screen; it acts only when a full day has passed since
 * the stored last launch time and OTP is still unverified.
 */
public class AutoInvoke_BroadcastReceiver extends BroadcastReceiver {
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("under AutoInvoke_BroadcastReceiver");
        this.context = context;
        Date today = new Date();
        // Force the re-match screen once a day until OTP is verified
        if (today.getTime() - Session.get_App_AutoInvoke_LastLaunchTime(context) >= 86400000L) {
            System.out.println("under AutoInvoke_BroadcastReceiver: 1");
            if (!Session.getOTPVerified(context)) {
                startRematchActivity(context);
            }
        }
    }

    private void startRematchActivity(Context context) {
        System.out.println("under AutoInvoke_BroadcastReceiver: StartRematchActivity");
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The wake lock turns the screen on so the activity is visible; it is released once the
        // activity is started.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        wl.acquire();

        Intent intent = new Intent(context, ReMatch.class);
        // setFlags replaces any flags, so CLEAR_TASK must come before NEW_TASK is added; starting
        // from a receiver context requires NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        wl.release();

    }
}
