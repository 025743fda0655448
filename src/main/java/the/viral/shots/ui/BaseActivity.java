package the.viral.shots.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the AppCompat screens (ReMatch, MIUIActivity, PlainActivity).
 */
public class BaseActivity extends AppCompatActivity {
}
