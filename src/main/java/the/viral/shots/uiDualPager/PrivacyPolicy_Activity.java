/*
 * Shows a localized intro and privacy screen and handles the user's acceptance, which sets a
 * session flag and makes sure stories are stored before moving on. Tapping the underlined line
 * opens the policy in an in-app browser. Tapping the accept line shows the progress bar and pulses
 * that line; when the animation ends it logs the acceptance and checks the story count. If stories
 * exist it goes to PlainActivity; otherwise it tries a combined story and news download, then a
 * separate story sync. The lazily created story DAO is shared by the count query and every insert
 * helper, so each of them calls getStoryDao first.
 */
package the.viral.shots.uiDualPager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.flurry.android.FlurryAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.db.DBHelper;
import the.viral.shots.listeners.OnMultiTaskCompleteListener;
import the.viral.shots.listeners.OnTaskCompleteListener;
import the.viral.shots.models.Story;
import the.viral.shots.models.StoryNewsCombo;
import the.viral.shots.ui.InAppBrowser_webviewActivity;
import the.viral.shots.uiPreApp.PlainActivity;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.LanvirenHelper;
import the.viral.shots.utils.FontUtils;
import the.viral.shots.webservicehandlers.FirstStoryNewsFetcher;
import the.viral.shots.webservicehandlers.NewsFetcherLoadDelete;
import the.viral.shots.webservicehandlers.StoryFetcherLoadDelete;

public class PrivacyPolicy_Activity extends Activity {

    /**
     * Hidden at start, made visible when accept is tapped, and set back to invisible on every
     * ending path: no network, failed sync, or navigation.
     */
    private ProgressBar progressBar;
    /**
     * Null until getStoryDao runs; every method that touches the database calls getStoryDao first,
     * so none of them uses a null DAO.
     */
    private RuntimeExceptionDao<Story, String> storyDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacypolicy_screen);
        Typeface logofont;
        Typeface textfont;
        // Only the language code "en" picks the logo font plus the Titillium text font; any other
        // language uses the regional font for both headings and body text.
        if (Session.getLanguage(getApplicationContext()).equals("en")) {
            logofont = FontUtils.getLogoFont();
            textfont = FontUtils.getEnglishfont_TitilliumRegular();
        } else {
            logofont = FontUtils.getRegionalFont();
            textfont = FontUtils.getRegionalFont();
        }

        progressBar = (ProgressBar) findViewById(R.id.tutorialscreen_ProgressBar);
        // Stays gone until the user taps accept, so nothing shows as loading while the screen is
        // only being read.
        progressBar.setVisibility(View.GONE);

        TextView text_head1 = (TextView) findViewById(R.id.heading_text1);
        TextView text_head2 = (TextView) findViewById(R.id.heading_text2);

        TextView text1 = (TextView) findViewById(R.id.text1);
        TextView text2 = (TextView) findViewById(R.id.text2);
        TextView text3 = (TextView) findViewById(R.id.text3);
        TextView text4 = (TextView) findViewById(R.id.text4);

        TextView text5 = (TextView) findViewById(R.id.text5);
        TextView text6 = (TextView) findViewById(R.id.text6);

        TextView text7 = (TextView) findViewById(R.id.text7);
        TextView text8 = (TextView) findViewById(R.id.text8);
        TextView text9 = (TextView) findViewById(R.id.text9);

        text_head1.setTypeface(logofont);
        text_head2.setTypeface(logofont);

        text1.setTypeface(textfont);
        text2.setTypeface(textfont);
        text3.setTypeface(textfont);
        text4.setTypeface(textfont);

        text5.setTypeface(textfont);
        text6.setTypeface(textfont);

        text7.setTypeface(textfont);
        text8.setTypeface(textfont);
        text9.setTypeface(textfont);

        // The view ids and string names don't line up in order, for example text1 shows about_3
        // and text2 shows explore_1, so match them by id when editing the layout or the strings.
        text_head1.setText(getResources().getString(R.string.explore_heading));
        text_head2.setText(getResources().getString(R.string.about_heading));

        text1.setText(getResources().getString(R.string.about_3));
        text2.setText(getResources().getString(R.string.explore_1));
        text3.setText(getResources().getString(R.string.explore_2));
        text4.setText(getResources().getString(R.string.explore_3));

        text5.setText(getResources().getString(R.string.about_1));
        text6.setText(getResources().getString(R.string.about_2));

        text7.setText(getResources().getString(R.string.start_1));
        text8.setText(getResources().getString(R.string.start_11));
        // The OR adds the underline to the flags the view already has instead of replacing them,
        // which marks text8 as the link line.
        text8.setPaintFlags(text8.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        text9.setText(getResources().getString(R.string.start_2));

        text8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacy();
            }
        });

        // text9 is the accept action: the bar appears at once, but acceptance is only recorded
        // when the pulse animation ends inside showProgressBar.
        text9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                showProgressBar(v);
            }
        });
    }

    /**
     * Pulses the given view by scaling both axes from 1.0 to 0.9 and back over 800 ms, played
     * together. The listener's end callback carries the whole acceptance flow, so this method is
     * the only route from the accept tap to navigation.
     */
    public void showProgressBar(View myView) {
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(myView, "scaleY", new float[]{1.0f, 0.9f, 1.0f});
        scaleY.setDuration(800L);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(myView, "scaleX", new float[]{1.0f, 0.9f, 1.0f});
        scaleX.setDuration(800L);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(scaleX, scaleY);
        animSetXY.start();


        animSetXY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                trackWithFlurry("POLICY_ACCEPT");
                LanvirenHelper.logEvent("PRIVACY_POLICY_ACCEPTED");
                LanvirenHelper.logUserdetails();
                // The flag is saved before any download is tried, so it stays true even when
                // loading stories later fails and the user remains on this screen.
                Session.setPolicyAccepted(AppContainer.getAppContext(), true);
                // The count excludes news rows, so stored news alone still counts as zero and
                // starts a reload.
                if (getCount() == 0)
                    reload();
                else
                    gotoNext();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Downloads initial content only when a connected network is reported; with no active network,
     * or one that isn't connected, it hides the bar, shows a toast and leaves the user here to tap
     * accept again.
     */
    private void reload() {
        ConnectivityManager connManager = (ConnectivityManager) AppContainer.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {

            // The fetcher runs on the shared thread pool with an empty string argument, and its
            // result handler decides between navigating and falling back to the separate story
            // sync.
            new FirstStoryNewsFetcher(new OnTaskCompleteListener() {
                @Override
                public void onTaskComplete(String result) {
                    // A null result skips the inserts, but the count check below still runs. If
                    // parsing throws, it is printed and the empty StoryNewsCombo created here is
                    // what gets inserted.
                    if (result != null) {
                        StoryNewsCombo storyNewsCombo = new StoryNewsCombo();
                        try {
                            // Parse the response to the shots:- stories + news
                            storyNewsCombo = new ObjectMapper().readValue(result, new TypeReference<StoryNewsCombo>() {
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Insert stories to db
                        insertIntoDB(storyNewsCombo.getStory(), true);
                        insertNewsIntoDB(storyNewsCombo.getNews(), true);

                    }
                    // If the combined fetch still left no stories, this falls back to the separate
                    // story sync, which is the last try: if it leaves none either, the user stays
                    // on this screen and can tap accept again.
                    if (getCount() == 0) {
                        Toast.makeText(AppContainer.getAppContext(), "Stories are being loaded, please wait..", Toast.LENGTH_SHORT).show();
                        loadNormal();
                    } else {
                        gotoNext();
                    }
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            progressBar.setVisibility(View.INVISIBLE);

            Toast.makeText(AppContainer.getAppContext(), "Internet Connection Error! Please connect to working Internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the separate story sync from id 0.
     */
    private void loadNormal() {
        syncStories(0);
    }

    /**
     * Counts stored stories matching the current session language and a condition on category 99,
     * which the news inserts use to mark news. Any query failure is printed and treated as zero,
     * which sends the caller down the reload path instead of onward.
     */
    private long getCount() {
        getStoryDao();
        try {
            // The filter keeps rows in the current session language whose category isn't 99, so a
            // language switch changes the count without touching stored rows.
            QueryBuilder<Story, String> builder = storyDao.queryBuilder();
            builder.where()
                    .eq("lang", Session.getLanguage(AppContainer.getAppContext()))
                    .and().ne("category", 99);

            return builder.countOf();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Fetches the DAO from DBHelper once and keeps it in the field for the rest of this activity's
     * life.
     */
    private void getStoryDao() {
        if (storyDao == null) {
            storyDao = DBHelper.getHelper(AppContainer.getAppContext()).getStoryDao();
        }
    }

    /**
     * Runs all writes as one batch; createOrUpdate replaces a row with the same id and inserts
     * otherwise, so repeated ids in the list leave the last one stored. A thrown exception is
     * printed and swallowed, and the caller's count check decides what happens next.
     */
    private void insertIntoDB(final ArrayList<Story> storyList, final boolean isFromNotification) {
        getStoryDao();
        try {
            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Story story : storyList) {
                        story.setFromNotification(isFromNotification);
                        storyDao.createOrUpdate(story);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertNewsIntoDB(final List<Story> newsList, final boolean isFromNotification) {
        getStoryDao();
        try {
            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Story story : newsList) {
                        story.setCategory(99); // category 99 marks news
                        story.setFromNotification(isFromNotification);
                        // The prefix keeps news ids apart from story ids in the shared table: a
                        // news item with id "123" is stored as "NW123" and can't overwrite story
                        // "123". The prefix is written onto the passed object itself.
                        story.setStoryid("NW" + story.getStoryid()); // prefix news ids with NW
                        storyDao.createOrUpdate(story);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload leaves each story's notification flag as it was parsed; it is used by the
     * separate story sync.
     */
    private void insertIntoDB(final List<Story> storyList) {
        getStoryDao();
        try {
            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Story story : storyList)
                        storyDao.createOrUpdate(story);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same category and id rewriting as the news overload above, but without setting the
     * notification flag; it is used by the separate news sync.
     */
    private void insertNewsIntoDB(final List<Story> newsList) {
        getStoryDao();
        try {
            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Story story : newsList) {
                        story.setCategory(99); // category 99 marks news
                        story.setStoryid("NW" + story.getStoryid()); // prefix news ids with NW
                        storyDao.createOrUpdate(story);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the read event, then opens the policy page in the in-app browser activity, passing the
     * address in the "source_url" extra.
     */
    public void privacy() {
        trackWithFlurry("POLICY_READ");
        Intent intent = new Intent(getApplicationContext(), InAppBrowser_webviewActivity.class);
        intent.putExtra("source_url", "http://app-publisher.example/policy.php");
        startActivity(intent);
    }

    /**
     * Both events on this screen go under the "PRIVACY POLICY" name with one Action parameter,
     * either POLICY_READ or POLICY_ACCEPT.
     */
    private void trackWithFlurry(String action) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Action", action);
        FlurryAgent.logEvent("PRIVACY POLICY", params);
    }

    /**
     * Fetches stories above minId on the shared thread pool, passing the id as text, so 0 becomes
     * "0". It navigates only when the stored count rises above zero.
     */
    private void syncStories(long minId) {
        new StoryFetcherLoadDelete(new OnMultiTaskCompleteListener() {
            @Override
            public void onMultiTaskComplete(String result) {
                // The list starts empty, so a failed parse inserts nothing and the count check
                // below still runs.
                List<Story> list = new ArrayList<Story>();
                if (result != null) {
                    try {
                        list = new ObjectMapper().readValue(result, new TypeReference<List<Story>>() {
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    insertIntoDB(list);
                }
                // A count of zero after the sync ends the first download: the progress bar is
                // hidden and the user stays on this screen and can tap accept again.
                if (getCount() == 0) {
                    Toast.makeText(AppContainer.getAppContext(), "Stories could not be loaded, please try again", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    // Navigation comes before the news sync starts, so the user doesn't wait for
                    // news; the news fetch and its inserts still run after this activity finishes.
                    gotoNext();
                    syncNews(0);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, minId + "");
    }

    /**
     * Fetches news above minNewsId and stores it with the news markings. It doesn't check the
     * count or navigate, because news rows are excluded from getCount anyway.
     */
    private void syncNews(long minNewsId) {
        new NewsFetcherLoadDelete(new OnMultiTaskCompleteListener() {
            @Override
            public void onMultiTaskComplete(String result) {
                if (result != null) {
                    // Stays empty if parsing fails, so nothing is inserted in that case.
                    ArrayList<Story> list = new ArrayList<Story>();
                    try {
                        // Parse the response to get list of all news
                        list = (ArrayList<Story>) new ObjectMapper().readValue(result, new TypeReference<List<Story>>() {
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Insert news to db
                    insertNewsIntoDB(list);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, minNewsId + "");
    }

    private void gotoNext() {
        progressBar.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(AppContainer.getAppContext(), PlainActivity.class);
        // Clearing the task together with the new-task flag makes PlainActivity the only activity
        // left, so back can't return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right_anim, R.anim.slide_out_left_anim);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so the analytics library sees when this screen
        // is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Log.i("", "start");
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        Log.i("", "stop");
    }

    @Override
    protected void onResume() {
        Log.i("", "resume");
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i("", "restart");
    }

}
