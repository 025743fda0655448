/*
 * Serves as a pass-through screen after the policy is accepted. It marks the policy accepted in
 * Session, starts a background call to
 * MyFirebaseInstanceIDService.getToken_N_Call_AddAppUserFirstTime, launches ReMatch in a fresh
 * task and finishes itself, so the user never stays here.
 */
package the.viral.shots.uiPreApp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.firebasecloudmessaging.MyFirebaseInstanceIDService;
import the.viral.shots.ui.BaseActivity;
import the.viral.shots.uiDualPager.ReMatch;
import the.viral.shots.usersettings.Session;

public class PlainActivity extends BaseActivity{
    private static final String TAG = PlainActivity.class.getSimpleName();
    private static final String FRODO_API_KEY = "YOUR_FRODO_API_KEY";
    @SuppressWarnings("unused")
    private boolean alreadyGoneToMIUIAutoStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_plain);


        Session.setPolicyAccepted(AppContainer.getAppContext(),true);


        // Runs on the thread pool executor rather than the serial default, so it does not queue
        // behind other AsyncTasks; navigation below does not wait for it.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                MyFirebaseInstanceIDService.getToken_N_Call_AddAppUserFirstTime();
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        Intent gotoMainActivity = new Intent(AppContainer.getAppContext(),ReMatch.class);
        // CLEAR_TASK with NEW_TASK empties the current task, so back from ReMatch cannot return
        // here or to the onboarding pages.
        gotoMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        gotoMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(gotoMainActivity);
        try {
            overridePendingTransition(R.anim.slide_in_right_anim,R.anim.slide_out_left_anim);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        finish();

    }



}
