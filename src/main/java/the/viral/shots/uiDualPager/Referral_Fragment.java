/*
 * Drives a referral screen made of four panels in one view tree: a start panel, a name-and-number
 * form, an invite panel and a list of recent winners. The panels switch by fading, and
 * visibleScreenLayout records which one is current. Tapping start leads to the form, or straight
 * to the invite panel once a name is stored in Session. A valid form opens a confirmation dialog
 * whose confirm action hands the details to a background sender task, saves them in Session and
 * shows the invite panel. The bottom text fetches winners, upserts them into a local ORMLite
 * table, rebuilds the list from the newest stored rows and toggles between the winners panel and
 * the start panel.
 */
package the.viral.shots.uiDualPager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.flurry.android.FlurryAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.db.DBHelper;
import the.viral.shots.listeners.OnTaskCompleteListener;
import the.viral.shots.models.ReferralWinnerGroup;
import the.viral.shots.models.ReferralsPreviousWinners;
import the.viral.shots.ui.Util;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.FontUtils;
import the.viral.shots.webservicehandlers.Referrals_DataSenderAysncTask;
import the.viral.shots.webservicehandlers.Referrals_WinnersDetailsFetcher;

/**
 * Views, the DAO and the panel state live in fields so that the listeners created in onCreateView
 * and the helper methods below all work on the same objects.
 */
public class Referral_Fragment extends Fragment {

    /**
     * Whichever of the four panels was last made current; the bottom toggle reads it to decide
     * which panel to fade out and where to go next. Every branch that shows a panel reassigns it.
     */
    private LinearLayout visibleScreenLayout;
    private Context context;
    /**
     * Last values read from the form's two edit texts, written only after the network check in the
     * submit handler passes.
     */
    private String userName, userNumber;
    private Referrals_previousWinnerAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    private LinearLayout layout4_noWinnersLayout;
    private RecyclerView layout4_recyclerView;
    /**
     * Stays null until getReferralWinnerDao runs, so every method that touches it calls that
     * method first.
     */
    private RuntimeExceptionDao<ReferralsPreviousWinners, String> referralsPreviousWinnersDao;
    /**
     * Backs the winners adapter; a refresh clears it and then replaces both the list and the
     * adapter with new instances.
     */
    private List<ReferralWinnerGroup> preWinnersList;
    private LayoutInflater inflater;
    private String lang;
    /**
     * Applied to every text view on the screen and in the confirmation dialog, so it must be set
     * in onCreate before onCreateView runs.
     */
    private Typeface contentFont;

    /**
     * Runs before onCreateView and prepares the shared state it needs: an analytics event, the
     * application context, the language and the content font. Analytics failures are swallowed so
     * they cannot stop the screen from opening.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        try {
            FlurryAgent.logEvent("Referral_Fragment");
        } catch (Exception e) {
        }
        // The application context outlives the activity; the listeners use it for system services
        // and Session lookups after the view is built.
        context = getActivity().getApplicationContext();
        lang = Session.getLanguage(AppContainer.getAppContext());
        contentFont = FontUtils.getEnglishfont_TitilliumLight();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates the layout, puts the four panels in their start state, fills the winners list from
     * the local database and attaches every click listener. Panel references are final locals so
     * the anonymous listeners can capture them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.referrals_layout, container, false);

        TextView headerTextView = (TextView) rootView.findViewById(R.id.referrals_headerTextview);
        TextView referralslayout_bottomWinnerTextview = (TextView) rootView.findViewById(R.id.referrals_winners_textview);
        headerTextView.setTypeface(contentFont);
        referralslayout_bottomWinnerTextview.setTypeface(contentFont);

        final LinearLayout layout1_startInvitingNow = (LinearLayout) rootView.findViewById(R.id.referrals_layout1_startInvitingNow);
        final LinearLayout layout2_submitDetails = (LinearLayout) rootView.findViewById(R.id.referrals_layout2_submitDetails);
        final LinearLayout layout3_inviteFriends = (LinearLayout) rootView.findViewById(R.id.referrals_layout3_invite);
        final LinearLayout layout4_previousWinners = (LinearLayout) rootView.findViewById(R.id.referrals_layout4_previousWinnersList);

        //START OF DEFAULT LAYOUT
        layout1_startInvitingNow.setVisibility(View.VISIBLE);
        // Only the start panel is visible at first, and visibleScreenLayout must point at it so
        // the first bottom-text tap fades out the right panel.
        visibleScreenLayout = layout1_startInvitingNow;
        layout2_submitDetails.setVisibility(View.GONE);
        layout3_inviteFriends.setVisibility(View.GONE);
        layout4_previousWinners.setVisibility(View.GONE);
        //END OF DEFAULT LAYOUT

        //START OF LAYOUT - 1 FIND VIEWS AND SET FONTS
        final TextView layout1TextView1 = (TextView) rootView.findViewById(R.id.referrals_layout1_textview1);
        final TextView layout1TextView2 = (TextView) rootView.findViewById(R.id.referrals_layout1_textview2);
        layout1TextView1.setTypeface(contentFont);
        layout1TextView2.setTypeface(contentFont);
        //START OF LAYOUT - 2 FIND VIEWS AND SET FONTS
        final TextView layout2TextView1 = (TextView) rootView.findViewById(R.id.referrals_layout2_textview1);
        TextView layout1TextView2Copy = (TextView) rootView.findViewById(R.id.referrals_layout1_textview2);
        final EditText layout2_enterName_editText1 = (EditText) rootView.findViewById(R.id.referrals_layout2_editText1);
        final EditText layout2_enterNumber_editText2 = (EditText) rootView.findViewById(R.id.referrals_layout2_editText2);
        TextView layout2SubmitTextView = (TextView) rootView.findViewById(R.id.referrals_layout2_submitTextview);
        layout2TextView1.setTypeface(contentFont);
        layout1TextView2Copy.setTypeface(contentFont);
        layout2_enterName_editText1.setTypeface(contentFont);
        layout2_enterNumber_editText2.setTypeface(contentFont);
        layout2SubmitTextView.setTypeface(contentFont);
        //START OF LAYOUT - 3 FIND VIEWS AND SET FONTS
        TextView layout3TextView1 = (TextView) rootView.findViewById(R.id.referrals_layout3_textview1);
        final TextView layout3_text_textview2 = (TextView) rootView.findViewById(R.id.referrals_layout3_textview2);
        // INVISIBLE rather than GONE keeps this text's space in the layout; it becomes visible
        // once a valid name and number pass validation.
        layout3_text_textview2.setVisibility(View.INVISIBLE);
        TextView layout3TextView3 = (TextView) rootView.findViewById(R.id.referrals_layout3_textview3);
        TextView layout3TextView4 = (TextView) rootView.findViewById(R.id.referrals_layout3_textview4);
        final ImageView whatsappImageView = (ImageView) rootView.findViewById(R.id.referrals_layout3_whatsappImageview);
        layout3TextView1.setTypeface(contentFont);
        layout3_text_textview2.setTypeface(contentFont);
        layout3TextView3.setTypeface(contentFont);
        layout3TextView4.setTypeface(contentFont);
        //START OF LAYOUT - 4 FIND VIEWS AND SET FONTS
        TextView noWinnersTextView1 = (TextView) rootView.findViewById(R.id.referrals_layout4_noWinnersLayout_textview1);
        TextView noWinnersTextView2 = (TextView) rootView.findViewById(R.id.referrals_layout4_noWinnersLayout_textview2);
        layout4_noWinnersLayout = (LinearLayout) rootView.findViewById(R.id.referrals_layout4_noWinnersLayout);
        layout4_recyclerView = (RecyclerView) rootView.findViewById(R.id.referrals_layout4_recycler_view);
        // Fills the list from rows already stored, so earlier winners can show without a network
        // call. Fresh data arrives only when the bottom text is tapped.
        preWinnersList = getWinnerGroupList();
        // A span count of 1 makes the grid behave as a single-column list.
        mLayoutManager = new GridLayoutManager(context, 1);
        layout4_recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new Referrals_previousWinnerAdapter(preWinnersList);
        layout4_recyclerView.setAdapter(mAdapter);
        // An empty result shows the no-winners panel in place of the recycler; the fetch callback
        // repeats the same choice after each refresh.
        if (preWinnersList.size() > 0) {
            layout4_recyclerView.setVisibility(View.VISIBLE);
            layout4_noWinnersLayout.setVisibility(View.GONE);
        } else {
            layout4_recyclerView.setVisibility(View.GONE);
            layout4_noWinnersLayout.setVisibility(View.VISIBLE);
        }
        noWinnersTextView1.setTypeface(contentFont);
        noWinnersTextView2.setTypeface(contentFont);
        //END OF LAYOUT - 4 FIND VIEWS AND SET FONTS

        layout1TextView2.setOnClickListener(new View.OnClickListener() {
            // Plays a press animation on the start text, then fades out the start panel, and only
            // after both have finished chooses the next panel. Nesting the listeners keeps that
            // order.
            @Override
            public void onClick(final View view) {
                try {
                    FlurryAgent.logEvent("Referral_Fragment: START_INVITING_NOW");
                } catch (Exception e) {
                }

                // Start inviting now click animation
                ObjectAnimator scaleDown_scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1f, 0.9F, 1f});
                // Each press animation scales from 1 to 0.9 and back to 1 over 800 ms on both
                // axes, so the view returns to full size when it ends.
                scaleDown_scaleY.setDuration((long) 800);
                ObjectAnimator scaleDown_scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1f, 0.9F, 1f});
                scaleDown_scaleX.setDuration((long) 800);
                AnimatorSet onClickScale = new AnimatorSet();
                onClickScale.playTogether(scaleDown_scaleX, scaleDown_scaleY);
                // The listener is attached right after start; this still works because
                // onAnimationEnd fires only after the 800 ms run has finished.
                onClickScale.start();
                onClickScale.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Takes the start panel's alpha from 1 to 0. It stays at 0 afterwards,
                        // which is why the return path in the bottom toggle fades it back in from
                        // 0.
                        ObjectAnimator fadeOut_layout1 = ObjectAnimator.ofFloat(layout1_startInvitingNow, "alpha", new float[]{1f, 0.0f});
                        fadeOut_layout1.setDuration((long) 800);
                        AnimatorSet fadeOut_set_layout1 = new AnimatorSet();
                        fadeOut_set_layout1.play(fadeOut_layout1);
                        fadeOut_set_layout1.start();
                        fadeOut_set_layout1.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            // Runs once the start panel is fully transparent, so the panel swap
                            // does not show mid-fade.
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The stored name equal to first takes the form branch. Any other
                                // value, such as a name saved by the confirm handler, goes
                                // straight to the invite panel.
                                if (Session.get_referrals_username(context).equals("first")) { // 1. If USERNAME IS EMPTY YET
                                    // STARTING ANIMATION SHOWING LAYOUT-2
                                    visibleScreenLayout = layout2_submitDetails;
                                    // All four visibilities are set explicitly, so no earlier
                                    // panel stays on screen whatever state the toggle left behind.
                                    layout1_startInvitingNow.setVisibility(View.GONE);
                                    layout2_submitDetails.setVisibility(View.VISIBLE);
                                    layout3_inviteFriends.setVisibility(View.GONE);
                                    layout4_previousWinners.setVisibility(View.GONE);
                                    // The target panel is faded from alpha 0 to 1, which also
                                    // resets an alpha left at 0 by an earlier fade-out.
                                    ObjectAnimator fadeIn_layout2 = ObjectAnimator.ofFloat(layout2_submitDetails, "alpha", new float[]{0.0f, 1f});
                                    fadeIn_layout2.setDuration((long) 800);
                                    AnimatorSet fadeIn_set = new AnimatorSet();
                                    fadeIn_set.play(fadeIn_layout2);
                                    fadeIn_set.start();
                                } else { // 2. IF USERNAMEIS ALREADY THERE
                                    // STARTING ANIMATION SHOWING LAYOUT-3
                                    visibleScreenLayout = layout3_inviteFriends;
                                    // Same explicit four-way visibility reset as the form branch,
                                    // this time leaving only the invite panel shown.
                                    layout1_startInvitingNow.setVisibility(View.GONE);
                                    layout2_submitDetails.setVisibility(View.GONE);
                                    layout3_inviteFriends.setVisibility(View.VISIBLE);
                                    layout4_previousWinners.setVisibility(View.GONE);
                                    ObjectAnimator fadeIn_layout3 = ObjectAnimator.ofFloat(layout3_inviteFriends, "alpha", new float[]{0.0f, 1f});
                                    fadeIn_layout3.setDuration((long) 800);
                                    AnimatorSet fadeIn_set = new AnimatorSet();
                                    fadeIn_set.play(fadeIn_layout3);
                                    fadeIn_set.start();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });


            }

        });

        layout2SubmitTextView.setOnClickListener(new View.OnClickListener() {
            // Validates the form after the press animation ends. A valid name and number open the
            // confirmation dialog; nothing is sent from here.
            @Override
            public void onClick(final View view) {
                try {
                    FlurryAgent.logEvent("Referral_Fragment: SUBMIT");
                } catch (Exception e) {
                }

                // layout2SubmitTextView Customizing Animation
                ObjectAnimator scaleDown_scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1f, 0.9F, 1f});
                scaleDown_scaleY.setDuration((long) 800);
                ObjectAnimator scaleDown_scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1f, 0.9F, 1f});
                scaleDown_scaleX.setDuration((long) 800);
                AnimatorSet onClickScale = new AnimatorSet();
                onClickScale.playTogether(scaleDown_scaleX, scaleDown_scaleY);
                onClickScale.start();
                onClickScale.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // getActiveNetworkInfo returns null when no network is active, so the null
                        // test must come before isConnected.
                        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                        if (netInfo != null && netInfo.isConnected()) {
                            userName = layout2_enterName_editText1.getText().toString();
                            userNumber = layout2_enterNumber_editText2.getText().toString();
                            // Names shorter than 3 characters are rejected, so "Al" fails while
                            // "Ann" passes. The name is checked first, so at most one error shows
                            // per tap.
                            if (userName.equals("") || userName.equals(" ") || userName.equals(null) || userName.equals("null") || userName.length() < 3) {
                                layout2_enterName_editText1.setError("Please enter your valid name");
                            } else if (userNumber.equals("") || userNumber.equals(" ") || userNumber.equals(null) || userNumber.equals("null") || userNumber.length() < 10) {
                                // Only the length is checked: "98765" fails with 5 characters,
                                // while any 10 characters, digits or not, pass.
                                layout2_enterNumber_editText2.setError("Please enter your valid 10-digit mobile number");
                            } else {
                                // The panel references go to the dialog so its confirm action can
                                // switch to the invite panel itself.
                                openUserDetailsConfirmationDialog(userName, userNumber, layout1_startInvitingNow, layout2_submitDetails, layout3_inviteFriends, layout4_previousWinners);
                                // Set as soon as the dialog opens, before the user confirms or
                                // edits.
                                layout3_text_textview2.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Shown with the custom toast; the form keeps what the user typed.
                            showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                });
            }
        });

        whatsappImageView.setOnClickListener(new View.OnClickListener() {
            // After the press animation, reports the stored referral details again and opens a
            // share intent, but only when a network is active. The report is sent whether or not
            // the target app turns out to be installed.
            @Override
            public void onClick(final View view) {
                try {
                    FlurryAgent.logEvent("Referral_Fragment: WHATSAPP");
                } catch (Exception e) {
                }

                //whatsappImageView Customizing Animation
                ObjectAnimator scaleDown_scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1f, 0.9F, 1f});
                scaleDown_scaleY.setDuration((long) 800);
                ObjectAnimator scaleDown_scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1f, 0.9F, 1f});
                scaleDown_scaleX.setDuration((long) 800);
                AnimatorSet onClickScale = new AnimatorSet();
                onClickScale.playTogether(scaleDown_scaleX, scaleDown_scaleY);
                onClickScale.start();

                onClickScale.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                        // The sender gets the account email and the name and number from Session,
                        // not from the edit texts. Its completion callback is empty, so nothing on
                        // screen depends on its result.
                        if (netInfo != null && netInfo.isConnected()) {
                            // REPORT REFERRAL DETAILS TO SERVER WHEN WHATSAPP SHARE CLICKED
                            new Referrals_DataSenderAysncTask(new OnTaskCompleteListener() {

                                @Override
                                public void onTaskComplete(String result) {

                                }
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Util.getEmailId() + "", Session.get_referrals_username(context) + "", Session.get_referrals_usernumber(context) + "");

                            // The install check comes before the share intent is built, so a
                            // missing app shows a toast instead of firing an intent that nothing
                            // can handle.
                            if (isAppInstalled(context.getApplicationContext(), "com.whatsapp")) {
                                String app_share_msg = getResources().getString(R.string.app_share_msg);
                                String playStore_link = "http://app-share.example/download";
                                // The share text is the localized message from resources with a
                                // fixed download address appended straight after it, with no
                                // separator added.
                                String whoCanDownload = app_share_msg.toString() + playStore_link;
                                try {
                                    Intent whatsappIntent = new Intent();
                                    whatsappIntent.setAction(Intent.ACTION_SEND);
                                    // setPackage limits the ACTION_SEND intent to that single app,
                                    // so no chooser is shown.
                                    whatsappIntent.setPackage("com.whatsapp");
                                    whatsappIntent.setType("text/plain");
                                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, whoCanDownload);
                                    whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(whatsappIntent);
                                } catch (Exception e) {
                                    // A failure to start the activity is only printed; the user
                                    // gets no toast for it.
                                    e.printStackTrace();
                                }
                            } else {
                                // Reached only when isAppInstalled returns false for the package
                                // name.
                                showCustomAlert("Whatsapp is not currently installed on your phone");
                            }
                        } else {
                            showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                });
            }

        });

        //START  OF BOTTOM TEXTVIEW LISTENER
        referralslayout_bottomWinnerTextview.setOnClickListener(new View.OnClickListener() {

            // Does two independent things on each tap: it starts a winners fetch when online, and
            // it always runs the panel toggle. The toggle does not wait for the fetch, so the list
            // may refresh while it is already on screen.
            @Override
            public void onClick(View view) {
                try {
                    FlurryAgent.logEvent("Referral_Fragment: PREVIOUS_WINNERS");
                } catch (Exception e) {
                }
                //START SERVER REQUEST TO GET PREVIOUS WINNER LIST WHENEVER USER CLICKED ON BOTTOM TEXTVIEW

                ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                // Offline taps skip the fetch but still toggle panels, which then show whatever is
                // already stored.
                if (netInfo != null && netInfo.isConnected()) {
                    new Referrals_WinnersDetailsFetcher(new OnTaskCompleteListener() {
                        @Override
                        public void onTaskComplete(String result) {
                            System.out.println("Referrals_previousWinnersFetchResponse is = " + result);
                            // A null result changes nothing, so the list stays as it was. Any
                            // non-null result, even one that fails to parse, rebuilds the list
                            // from the database.
                            if (result != null) {
                                ArrayList<ReferralsPreviousWinners> fetchedWinners = new ArrayList<>();
                                try {
                                    ObjectMapper objectMapper = new ObjectMapper();
                                    // If parsing fails, fetchedWinners stays an empty list. Nothing new is
                                    // inserted, and the view is rebuilt from what is already
                                    // stored.
                                    fetchedWinners = (ArrayList<ReferralsPreviousWinners>) objectMapper.readValue(result, new TypeReference<List<ReferralsPreviousWinners>>() {
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // INSERT WINNERS LIST INTO DB
                                insertWinnersListIntoDB(fetchedWinners);
                                // RETRIEVE WINNER LIST FROM DB AND CONVERT THAT INTO WINNERSDATEGROUP LIST
                                preWinnersList.clear();
                                // The old list is cleared first, then replaced by a new query
                                // result, and a new adapter is attached; the recycler therefore
                                // always shows the database contents, not the raw response.
                                preWinnersList = getWinnerGroupList();
                                mAdapter.notifyDataSetChanged();
                                mAdapter = new Referrals_previousWinnerAdapter(preWinnersList);
                                layout4_recyclerView.setAdapter(mAdapter);
                                Log.d("referralFragment", "pre bbb is " + fetchedWinners.size());
                                Log.d("referralFragment", "pre ccc is " + preWinnersList.size());
                                // The empty check runs after the rebuild, so a refresh that finds
                                // no stored winners within the window swaps in the no-winners
                                // panel.
                                if (preWinnersList.size() > 0) {
                                    layout4_recyclerView.setVisibility(View.VISIBLE);
                                    layout4_noWinnersLayout.setVisibility(View.GONE);
                                } else {
                                    layout4_recyclerView.setVisibility(View.GONE);
                                    layout4_noWinnersLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                }
                //END SERVER REQUEST TO GET PREVIOUS WINNER LIST WHENEVER USER CLICKED ON BOTTOM TEXTVIEW

                // BOTTOM TOGGLE ANIMATION BETWEEN WINNERS LIST LAYOUT AND THE OTHER LAYOUTS
                ObjectAnimator fadeOut_layout = ObjectAnimator.ofFloat(visibleScreenLayout, "alpha", new float[]{1f, 0.0f});
                // Fades out whatever visibleScreenLayout points at; the destination is decided
                // only after that fade ends.
                fadeOut_layout.setDuration((long) 800);
                AnimatorSet fadeOut_set = new AnimatorSet();
                fadeOut_set.play(fadeOut_layout);
                fadeOut_set.start();
                fadeOut_set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Reference equality on the three non-winner panels; anything else means
                        // the winners panel is current.
                        if (visibleScreenLayout.equals(layout1_startInvitingNow) || visibleScreenLayout.equals(layout2_submitDetails)
                                || visibleScreenLayout.equals(layout3_inviteFriends)) {   // ALL LAYOUTS OTHER THAN LAYOUT-4
                            layout1_startInvitingNow.setVisibility(View.GONE);
                            layout2_submitDetails.setVisibility(View.GONE);
                            layout3_inviteFriends.setVisibility(View.GONE);
                            layout4_previousWinners.setVisibility(View.VISIBLE);
                            //ANIMATION
                            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(layout4_previousWinners, "alpha", new float[]{0.0f, 1f});
                            fadeIn.setDuration((long) 800);
                            AnimatorSet fadeIn_set = new AnimatorSet();
                            fadeIn_set.play(fadeIn);
                            fadeIn_set.start();
                            visibleScreenLayout = layout4_previousWinners;
                            // The bottom text's label tracks the panel it will lead to, so it
                            // reads as the way back while the winners list is shown.
                            referralslayout_bottomWinnerTextview.setText("Start Inviting Now");
                        } else { // IF LAYOUT-4 (WINNERS LIST LAYOUT) IS SHOWN
                            // Leaving the winners panel always returns to the start panel, even
                            // when the user had reached the form or invite panel before.
                            layout1_startInvitingNow.setVisibility(View.VISIBLE);
                            layout2_submitDetails.setVisibility(View.GONE);
                            layout3_inviteFriends.setVisibility(View.GONE);
                            layout4_previousWinners.setVisibility(View.GONE);
                            //ANIMATION
                            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(layout1_startInvitingNow, "alpha", new float[]{0.0f, 1f});
                            fadeIn.setDuration((long) 800);
                            AnimatorSet fadeIn_set = new AnimatorSet();
                            fadeIn_set.play(fadeIn);
                            fadeIn_set.start();
                            visibleScreenLayout = layout1_startInvitingNow;
                            referralslayout_bottomWinnerTextview.setText("Previous Winners");
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                // END OF BOTTOM TOGGLE ANIMATION

            }
        });
        ////END  OF BOTTOM TEXTVIEW LISTENER

        return rootView;
    }

    /**
     * Shows a full-screen confirmation of the entered number, with edit and confirm actions. The
     * panel references let the confirm path switch the fragment to the invite panel once its fade
     * ends.
     */
    public void openUserDetailsConfirmationDialog(final String userName, final String userNumber,
                                                    final LinearLayout layout1,
                                                    final LinearLayout layout2,
                                                    final LinearLayout layout3,
                                                    final LinearLayout layout4) {
        // A translucent, title-less theme combined with the transparent background below lets only
        // the popup's own layout draw over the screen.
        final Dialog confirmation_dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        confirmation_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = confirmation_dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        confirmation_dialog.getWindow().setAttributes(layoutParams);
        // MATCH_PARENT in both directions makes the dialog window cover the whole screen, so
        // touches outside the popup's content still land inside the window.
        confirmation_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        confirmation_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_AlphaVisibility;
        confirmation_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmation_dialog.setCanceledOnTouchOutside(true);
        confirmation_dialog.setContentView(R.layout.referral_mobilenumber_popup);
        // Back and outside taps both dismiss the dialog, which leaves the form panel as it was,
        // with nothing sent or saved.
        confirmation_dialog.setCancelable(true);
        confirmation_dialog.show();

        TextView mobileNumberPopupTextView1 = (TextView) confirmation_dialog.findViewById(R.id.referrals_mobilePopup_textview1);
        TextView mobileNumberPopupTextView2 = (TextView) confirmation_dialog.findViewById(R.id.referrals_mobilePopup_textview2);
        TextView mobileNumberPopupTextView3 = (TextView) confirmation_dialog.findViewById(R.id.referrals_mobilePopup_textview3);
        TextView mobileNumberPopupTextView4 = (TextView) confirmation_dialog.findViewById(R.id.referrals_mobilePopup_textview4);
        TextView mobileNumberPopupTextView5 = (TextView) confirmation_dialog.findViewById(R.id.referrals_mobilePopup_textview5);
        TextView mobileNumberPopupTextView6 = (TextView) confirmation_dialog.findViewById(R.id.referrals_mobilePopup_textview6);
        TextView mobileNumberPopupTextView7 = (TextView) confirmation_dialog.findViewById(R.id.referrals_mobilePopup_textview7);
        TextView mobileNumberPopupTextView8 = (TextView) confirmation_dialog.findViewById(R.id.referrals_mobilePopup_textview8);
        TextView mobileNumberPopupTextView9 = (TextView) confirmation_dialog.findViewById(R.id.referrals_mobilePopup_textview9);
        TextView mobileNumberPopupTextView10 = (TextView) confirmation_dialog.findViewById(R.id.referrals_mobilePopup_textview10);

        // Only the number is echoed back, in brackets, for the user to check; the name is not
        // shown.
        mobileNumberPopupTextView2.setText("(" + userNumber + ")");
        mobileNumberPopupTextView1.setTypeface(contentFont);
        mobileNumberPopupTextView2.setTypeface(contentFont);
        mobileNumberPopupTextView3.setTypeface(contentFont);
        mobileNumberPopupTextView4.setTypeface(contentFont);
        mobileNumberPopupTextView5.setTypeface(contentFont);
        mobileNumberPopupTextView6.setTypeface(contentFont);
        mobileNumberPopupTextView7.setTypeface(contentFont);
        mobileNumberPopupTextView8.setTypeface(contentFont);
        mobileNumberPopupTextView9.setTypeface(contentFont);
        mobileNumberPopupTextView10.setTypeface(contentFont);


        final LinearLayout editNumberLayout = (LinearLayout) confirmation_dialog.findViewById(R.id.referrals_mobilePopup_EditNumberLayout);
        final LinearLayout confirmLayout = (LinearLayout) confirmation_dialog.findViewById(R.id.referrals_mobilePopup_ConfirmLayout);


        editNumberLayout.setOnClickListener(new View.OnClickListener() {
            // Dismisses the dialog without sending or saving anything, so the form panel and its
            // typed values stay as they were for editing.
            @Override
            public void onClick(View view) {
                try {
                    FlurryAgent.logEvent("Referral_Fragment: EDIT_NUMBER");
                } catch (Exception e) {
                }
                // CALLED WHILE CLICKING "EDIT" TEXTVIEW IN CUSTOM WINDOW
                editNumberLayout.setFocusable(true);
                confirmation_dialog.dismiss();
            }
        });

        confirmLayout.setOnClickListener(new View.OnClickListener() {
            // Sends and saves the details, then switches to the invite panel. The network is
            // checked first, so an offline tap shows a toast and leaves the dialog open.
            @Override
            public void onClick(final View view) {
                try {
                    FlurryAgent.logEvent("Referral_Fragment: CONFIRM");
                } catch (Exception e) {
                }

                ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {

                    // Referrals Confirm Button Customizing Animation
                    ObjectAnimator scaleDown_scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1f, 0.9F, 1f});
                    scaleDown_scaleY.setDuration((long) 800);
                    ObjectAnimator scaleDown_scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1f, 0.9F, 1f});
                    scaleDown_scaleX.setDuration((long) 800);
                    AnimatorSet onClickScale = new AnimatorSet();
                    onClickScale.playTogether(scaleDown_scaleX, scaleDown_scaleY);
                    onClickScale.start();

                    // The sender receives the values captured when the dialog opened. The saves to
                    // Session below run at once, without waiting for this task to finish.
                    new Referrals_DataSenderAysncTask(new OnTaskCompleteListener() {
                        @Override
                        public void onTaskComplete(String result) {
                            // A server status of 1 is stored only when the task calls back; the
                            // name and number saved below do not depend on it.
                            Session.set_Referral_ServerStatus(context, 1);
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Util.getEmailId() + "", userName + "", userNumber + "");


                    // Once a name is stored here, the start-panel handler sends later taps
                    // straight to the invite panel.
                    Session.set_referrals_username(context, userName);
                    Session.set_referrals_usernumber(context, userNumber);


                    // Fades the invite panel from alpha 0 to 1 over 800 ms while the dialog is
                    // still showing.
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(layout3, "alpha", new float[]{0.0f, 1f});
                    fadeIn.setDuration((long) 800);
                    AnimatorSet fadeIn_set = new AnimatorSet();
                    fadeIn_set.play(fadeIn);
                    fadeIn_set.start();
                    fadeIn_set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        // The panel swap and the dialog dismissal wait for the fade to end, so
                        // confirm leaves the dialog on screen for those 800 ms.
                        @Override
                        public void onAnimationEnd(Animator animation) {

                            //CONFIRMATION BUTTON CLICKED VISIBLITY FOR LAYOUT2 AND LAYOUT3
                            visibleScreenLayout = layout3;
                            layout1.setVisibility(View.GONE);
                            layout2.setVisibility(View.GONE);
                            layout3.setVisibility(View.VISIBLE);
                            layout4.setVisibility(View.GONE);
                            // Dismissed last, after visibleScreenLayout and all four visibilities
                            // are already updated.
                            confirmation_dialog.dismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                } else {
                    // The dialog stays open, so the user can retry once connected.
                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                }
            }
        });
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed; the
     * method turns that exception into false and a successful lookup into true.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the message in the custom_toast layout, shown long, near the bottom centre, offset 25
     * pixels up from the edge. It uses getActivity, so it must run while the fragment is attached.
     */
    public void showCustomAlert(String message) {
        Context context = getContext().getApplicationContext();
        LayoutInflater li = getActivity().getLayoutInflater();
        View layout = li.inflate(R.layout.custom_toast, null);
        TextView custom_toast_message = (TextView) layout.findViewById(R.id.custom_toast_message);
        String displayMessage = message.toString();
        custom_toast_message.setText(displayMessage);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 25);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /*
   LAZILY INITIALISE THE REFERRAL WINNERS DAO
   */
    private void getReferralWinnerDao() {
        // Built from the activity's application context on first use and reused afterwards; it
        // needs the fragment attached to an activity the first time it runs.
        if (referralsPreviousWinnersDao == null) {
            referralsPreviousWinnersDao = DBHelper.getHelper(getActivity().getApplicationContext()).getReferralsPreviousWinnersDao();
        }
    }

    /*
        INSERT REFERRAL WINNERS LIST OBJECT INTO DB
         */
    private void insertWinnersListIntoDB(final List<ReferralsPreviousWinners> winnersList) {
        // Makes sure the DAO exists before the batch below dereferences it.
        getReferralWinnerDao();
        try {
            // callBatchTasks runs every upsert in the callable as one batch. An exception from any
            // row ends the batch and is only printed here, so the caller cannot tell whether
            // anything was saved.
            referralsPreviousWinnersDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (ReferralsPreviousWinners referralsPreviousWinners : winnersList) {
                        // createOrUpdate keys on the String id, so winners fetched again update
                        // their existing rows instead of adding copies. An empty list writes
                        // nothing.
                        referralsPreviousWinnersDao.createOrUpdate(referralsPreviousWinners);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Winners of the last 8 days, newest first, at most 21 entries, grouped
    private List<ReferralWinnerGroup> getWinnerGroupList() {
        // Makes sure the DAO exists before its query builder is requested on the next line.
        getReferralWinnerDao();
        List<ReferralWinnerGroup> winnerGroupList = new ArrayList<ReferralWinnerGroup>();
        QueryBuilder<ReferralsPreviousWinners, String> referralsWinnersQb = referralsPreviousWinnersDao.queryBuilder();
        try {
            // 11520 minutes times 60 seconds times 1000 gives 691,200,000 ms, which fits in an
            // int. Dividing by the 86,400,000 ms in a day gives the 8-day cutoff, and only rows
            // newer than it match.
            referralsWinnersQb.where().gt("time", new Date(new Date().getTime() - 11520 * 60 * 1000));
            // false sorts time descending, so the newest winners come first and the sublist below
            // keeps the most recent ones.
            referralsWinnersQb.orderBy("time", false);
            List<ReferralsPreviousWinners> recentWinners = referralsWinnersQb.query();
            if (recentWinners.size() > 0) {
                // 30 matching rows are cut to the 21 newest, while 5 rows are all kept; the
                // explicit size check stops subList from going past the end.
                List<ReferralsPreviousWinners> newestWinners = recentWinners.subList(0, (recentWinners.size() <= 21) ? recentWinners.size() : 21);
                // The trimmed rows are passed to ReferralWinnerGroup.getWinnerGroupList, and its
                // result is what the adapter displays.
                winnerGroupList = ReferralWinnerGroup.getWinnerGroupList(newestWinners);
            } else {
                winnerGroupList = new ArrayList<ReferralWinnerGroup>();
            }
        } catch (SQLException e) {
            // On a query failure the empty list created at the start is returned, so callers show
            // the no-winners panel instead of crashing.
            e.printStackTrace();
        }
        return winnerGroupList;
    }

}
