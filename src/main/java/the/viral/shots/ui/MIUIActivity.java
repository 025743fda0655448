/*
 * Shows a screen that sends the user to a system auto-start settings page and, once they return,
 * moves on in sign-up. A tap sets a flag and launches that settings activity. onResume also runs
 * when the user comes back; it reads the flag and opens language selection if the OTP is verified,
 * or mobile verification if not. Either way this activity then finishes.
 */
package the.viral.shots.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.usersettings.Session;

public class MIUIActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only in onClick on a matching device. While it stays false, onResume leaves the user on
     * this screen.
     */
    private boolean alreadyGoneToMIUIAutoStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miui);
        findViewById(R.id.layoutEnableAutoStart).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (alreadyGoneToMIUIAutoStart){
            if (Session.getOTPVerified(getApplicationContext())) {
                Intent gotoActivity = new Intent(AppContainer.getAppContext(), Select_Language_FirstLogin.class);
                startActivity(gotoActivity);
                finish();
            } else {
                Intent gotoActivity = new Intent(AppContainer.getAppContext(), Mobile_Verification.class);
                startActivity(gotoActivity);
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Only this manufacturer string, compared ignoring case, leads to the settings page.
            // On any other device a tap does nothing.
            if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                // Set before startActivity so the onResume that follows the user's return routes
                // onward. If startActivity throws, the flag is still set.
                alreadyGoneToMIUIAutoStart = true;
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
