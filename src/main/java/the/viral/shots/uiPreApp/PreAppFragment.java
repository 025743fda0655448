/*
 * Renders one onboarding page from its fragment arguments and, on the registration page, drives
 * policy acceptance. Tapping accept plays a pulse animation. When it ends, the fragment records
 * acceptance and checks the local story count for the current language. If that count is zero it
 * fetches a first batch, then falls back to a full story sync; once stories exist it opens
 * PlainActivity and closes the host. Fetched JSON is parsed with Jackson into Story lists and
 * written through a lazily obtained ORMLite DAO. News rows are stored as category 99 with an "NW"
 * id prefix, which the count excludes.
 */
package the.viral.shots.uiPreApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.flurry.android.FlurryAgent;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.db.DBHelper;
import the.viral.shots.listeners.OnMultiTaskCompleteListener;
import the.viral.shots.listeners.OnTaskCompleteListener;
import the.viral.shots.models.Story;
import the.viral.shots.ui.InAppBrowser_webviewActivity;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.FontUtils;
import the.viral.shots.webservicehandlers.FirstStoryNewsFetcher;
import the.viral.shots.webservicehandlers.NewsFetcherLoadDelete;
import the.viral.shots.webservicehandlers.StoryFetcherLoadDelete;

public class PreAppFragment extends Fragment {

    private PreAppAdapter pagesAdapter;
    private Typeface headingFont;
    Typeface contentFont;
    ProgressBar progressBar;
    private Activity activity;
    /**
     * Filled lazily by getStoryDao; every database method calls that first, so this is never read
     * before it is set.
     */
    private RuntimeExceptionDao<Story, String> storyDao;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Prefixing "" turns a missing key_trans into the string "null" rather than null, so the
        // equals check below cannot throw. Only the exact value "registration" selects the policy
        // layout.
        final String keyTrans = "" +  getArguments().getString("key_trans");

        getArguments().getInt("page");
        activity = getActivity();

        final View v;

        // English uses the logo font for headings and Titillium for body text. Any other language
        // code uses the regional font for both.
        if(Session.getLanguage(getContext()).equals("en")) {
            headingFont = FontUtils.getLogoFont();
            contentFont = FontUtils.getEnglishfont_TitilliumRegular();
        } else {
            headingFont = FontUtils.getRegionalFont();
            contentFont = FontUtils.getRegionalFont();
        }


        if(keyTrans.equals("registration")){
            v = inflater.inflate(R.layout.privacypolicy_page3, container, false);



            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            // The spinner stays hidden until accept is tapped. gotoNext, the no-network branch and
            // the failed-sync branch hide it again.
            progressBar.setVisibility(View.INVISIBLE);

            final TextView heading = (TextView) v.findViewById(R.id.heading_text);
            heading.setTypeface(headingFont);
            heading.setText(getArguments().getString("headingText"));

            final TextView text11 = (TextView) v.findViewById(R.id.text11);
            text11.setTypeface(contentFont);


            final TextView privacyButton = (TextView) v.findViewById(R.id.policy_button);
            privacyButton.setTypeface(contentFont);
            // text1 goes through String.format with no arguments and is rendered as HTML, then
            // underlined so it reads as a link; text3 below is treated the same way.
            privacyButton.setText(Html.fromHtml(String.format(getArguments().getString("text1"))));
            privacyButton.setPaintFlags(privacyButton.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);

            final Button acceptButton =  (Button) v.findViewById(R.id.accept_button) ;
            acceptButton.setTypeface(contentFont);
            acceptButton.setText(getArguments().getString("text2"));

            final TextView declineButton = (TextView) v.findViewById(R.id.decline_button);
            declineButton.setTypeface(contentFont);
            declineButton.setText(Html.fromHtml(String.format(getArguments().getString("text3"))));
            declineButton.setPaintFlags(declineButton.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);



            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spinner shows at once, but recording acceptance and any loading wait for
                    // the 800 ms pulse to end.
                    showAnimaion(view);
                    progressBar.setVisibility(View.VISIBLE);

                }
            });
            declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    trackWithFlurry("POLICY_DECLINED");
                    // Decline closes only the host activity; acceptance is not recorded and no
                    // story loading starts.
                    getActivity().finish();
                }
            });

            privacyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    privacy();
                }
            });
        } else{
            v = inflater.inflate(R.layout.privacypolicy_page1_page2, container, false);
            final TextView headingText = (TextView) v.findViewById(R.id.heading_text);
            headingText.setTypeface(headingFont);
            headingText.setText(getArguments().getString("headingText"));


            final TextView text1 = (TextView) v.findViewById(R.id.text1);
            text1.setTypeface(contentFont);
            text1.setText(getArguments().getString("text1"));


            final TextView text2 = (TextView) v.findViewById(R.id.text2);
            text2.setTypeface(contentFont);
            text2.setText(getArguments().getString("text2"));


            final TextView text3 = (TextView) v.findViewById(R.id.text3);
            text3.setTypeface(contentFont);
            text3.setText(getArguments().getString("text3"));


        }

        return v;
    }

    /**
     * Shrinks the view to 90% and back on both axes together over 800 ms. The listener is attached
     * right after start(), and onAnimationEnd still fires because the run ends later.
     */
    public void showAnimaion(View view) {



        final ObjectAnimator pulseY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1f)
                .setDuration(800);

        final ObjectAnimator pulseX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f)
                .setDuration(800);

        AnimatorSet mAnimationSet = new AnimatorSet();
        mAnimationSet.playTogether(pulseX, pulseY);

        mAnimationSet.start();


        mAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }


            @Override
            public void onAnimationEnd(Animator animator) {
                trackWithFlurry("POLICY_ACCEPT");
                Session.setPolicyAccepted(AppContainer.getAppContext(),true);
                // A count of 0 means no stored stories in the session language outside category
                // 99. In that case reload fetches them; otherwise the user goes straight on.
                if (getCount() == 0)
                    reload();
                else
                    gotoNext();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

        });


    }

    /**
     * Fetches only with an active, connected network. When offline it hides the spinner and shows
     * a toast, leaving accept available to tap again.
     */
    private void reload() {
        final ConnectivityManager cn = (ConnectivityManager) AppContainer.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo nf = cn.getActiveNetworkInfo();
        if (nf != null && nf.isConnected()) {
            new FirstStoryNewsFetcher(new OnTaskCompleteListener() {
                @Override
                public void onTaskComplete(String response) {
                    if (null != response) {
                        List<Story> list = new ArrayList<>();
                        try {
                            // A parse failure leaves the list empty, so nothing is inserted and
                            // the count check below decides what happens next.
                            list = new ObjectMapper().readValue(response, new TypeReference<List<Story>>() {});
                        } catch (Exception ignore) {

                        }

                        // The batch is stored with fromNotification set to true through the
                        // two-argument insertIntoDB.
                        insertIntoDB(list, true);

                    }
                    // The count is taken again after inserting. If it is still 0, which includes a
                    // null response, a full sync via loadNormal follows; otherwise the fragment
                    // navigates.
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
            Toast.makeText(AppContainer.getAppContext(),"Internet Connection Error! Please connect to working Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
    private void loadNormal() {
        syncStories(0);
    }

    /**
     * Counts rows whose lang equals the current session language and whose category is not 99, so
     * the news rows written by insertNewsIntoDB never count. Any query error returns 0, which
     * every caller treats as no stories and answers with a fetch or a failure toast.
     */
    private long getCount() {
        getStoryDao();
        long count = 0;
        try {
            QueryBuilder<Story, String> qb = storyDao.queryBuilder();
            qb.where().eq("lang", Session.getLanguage(AppContainer.getAppContext()))
                    .and()
                    .ne("category",99);
            count = qb.countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    private void getStoryDao() {
        if (storyDao == null) {
            storyDao = DBHelper.getHelper(AppContainer.getAppContext()).getStoryDao();
        }
    }

    /**
     * Flags each story with isFromNotification, then runs createOrUpdate, so an existing id is
     * updated rather than duplicated. callBatchTasks runs the loop as one batch. An exception is
     * printed and swallowed, leaving the caller to notice through getCount.
     */
    private void insertIntoDB(final List<Story> list, final boolean isFromNotification) {
        getStoryDao();
        try {
            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Story entity : list) {
                        entity.setFromNotification(isFromNotification);
                        storyDao.createOrUpdate(entity);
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
                    for (Story entity : newsList) {
                        // Category 99 is the value getCount excludes. The prefix changes the
                        // stored id: for example, id 123 becomes NW123. The entity objects
                        // themselves are modified in place.
                        entity.setCategory(99);
                        entity.setFromNotification(isFromNotification);
                        entity.setStoryid("NW" + entity.getStoryid());
                        storyDao.createOrUpdate(entity);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same batch upsert as the flagged variant, but fromNotification is left as parsed.
     */
    private void insertIntoDB(final List<Story> list) {
        getStoryDao();
        try {
            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Story entity : list) {
                        storyDao.createOrUpdate(entity);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertNewsIntoDB(final List<Story> newsList) {
        getStoryDao();
        try {
            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Story entity : newsList) {
                        entity.setCategory(99);
                        entity.setStoryid("NW" + entity.getStoryid());
                        storyDao.createOrUpdate(entity);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The spinner is hidden before the isAdded check, so it goes away even when the fragment is
     * detached. The isAdded guard matters because async callbacks can arrive after the fragment is
     * removed, when getActivity would return null. PlainActivity opens in a new cleared task and
     * the host activity finishes.
     */
    private void gotoNext(){
        progressBar.setVisibility(View.INVISIBLE);
        if (!isAdded())
            return;
        Intent gotoMainActivity = new Intent(AppContainer.getAppContext(),PlainActivity.class);
        gotoMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        gotoMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(gotoMainActivity);
        getActivity().overridePendingTransition(R.anim.slide_in_right_anim,R.anim.slide_out_left_anim);
        getActivity().finish();
    }
    public void setAdapter(PreAppAdapter adapter) {
        pagesAdapter = adapter;
    }

    /**
     * Logs POLICY_READ and opens the policy page in InAppBrowser_webviewActivity, passing the
     * address under the "source_url" extra.
     */
    public void privacy(){

        trackWithFlurry("POLICY_READ");
        String url = "http://www.app-site.example/policy.php";
        Intent i = new Intent(getActivity(),InAppBrowser_webviewActivity.class);
        i.putExtra("source_url",url);
        startActivity(i);
    }
    /**
     * Every event is logged under the single name "PRIVACY POLICY", with the specific action
     * carried in the "Action" parameter.
     */
    private void trackWithFlurry(String action){
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Action",action);
        FlurryAgent.logEvent("PRIVACY POLICY",articleParams);
    }
    /**
     * lastTime is passed to the fetcher as a decimal string; loadNormal passes 0. On success,
     * navigation happens first and the news sync is started afterwards, so news rows are written
     * while the next screen is already opening.
     */
    private void syncStories(long lastTime) {
        new StoryFetcherLoadDelete(new OnMultiTaskCompleteListener() {
            @Override
            public void onMultiTaskComplete(String response) {
                List<Story> list = new ArrayList<>();
                if (null != response) {
                    try {
                        list = new ObjectMapper().readValue(response, new TypeReference<List<Story>>() {
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    insertIntoDB(list);

                }
                // If the count is still zero, the fragment shows a toast and hides the spinner but
                // stays on the page, so the user can tap accept again to retry the whole chain.
                if (getCount() == 0) {
                    Toast.makeText(AppContainer.getAppContext(), "Stories could not be loaded, please try again", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    gotoNext();
                    syncNews(0);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + lastTime);
    }

    private void syncNews(long lastNewsTime) {
        new NewsFetcherLoadDelete(new OnMultiTaskCompleteListener() {
            @Override
            public void onMultiTaskComplete(String jsonString) {
                if (jsonString != null) {
                    ArrayList<Story> newsList = new ArrayList<>();
                    try {
                        // Jackson's default List implementation is ArrayList, so the cast holds.
                        // Any parse or cast exception is ignored and leaves the list empty, so
                        // nothing is inserted.
                        newsList = (ArrayList<Story>) new ObjectMapper().readValue(jsonString, new TypeReference<List<Story>>() {
                        });
                    } catch (Exception ignore) {
                    }
                    insertNewsIntoDB(newsList);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + lastNewsTime);
    }
}
