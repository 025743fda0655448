package the.viral.shots.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import the.viral.shots.AppContainer;
import the.viral.shots.db.DBHelper;
import the.viral.shots.listeners.OnTaskCompleteListener;
import the.viral.shots.models.Story;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.LanvirenHelper;
import the.viral.shots.utils.CodeNameResolver;
import the.viral.shots.utils.Connectivity;
import the.viral.shots.utils.DateUtils;
import the.viral.shots.utils.FontUtils;
import the.viral.shots.utils.JavaPanel_EventsTracker;
import the.viral.shots.utils.MATHelper;
import the.viral.shots.utils.ParallaxFragmentHolder;
import the.viral.shots.utils.ReMatchHolder;
import the.viral.shots.utils.Views_Id_Resolver;
import the.viral.shots.webservicehandlers.FeedbackTask;
import the.viral.shots.webservicehandlers.NewsFetcherLoadMore;
import the.viral.shots.webservicehandlers.StoryFetcherLoadMore;

/**
 * Fragment shown for one feed position. The position arrives through the "val" argument set by
 * init, and the fragment registers itself with ParallaxFragmentHolder in its constructor, in
 * onAttach and in onCreate, so the holder refers to whichever instance made the latest of those
 * calls.
 */
public class ParallaxFragment extends Fragment {

    private static final String FAN_TAG = "FAN";

    /**
     * Static and shared by every instance. onCreateView declares a local of the same name, so the
     * page's listeners read that local and not this field.
     */
    private static Story data;
    /**
     * Filled on first use by getStoryDao, so every method that queries or writes stories calls
     * getStoryDao before touching it.
     */
    private RuntimeExceptionDao<Story, String> storyDao;
    private StoryAdapter mStoryAdapter;
    /**
     * Language code read from Session. "en" and "hi" pick their own fonts and line spacing, and
     * any other value falls through to the regional font. Static, so all pages share it.
     */
    static String lang;
    /**
     * Static context shared by every page. onAttach stores the activity, and onCreate then
     * replaces it with the application context, so after creation it is not an activity. Because
     * activities are started from it, those intents add FLAG_ACTIVITY_NEW_TASK.
     */
    static Context context;
    /**
     * Index into Session.getStoryList(). onCreate reads it from the arguments and onCreateView
     * clamps it to the list bounds before using it.
     */
    private int fragVal;
    /**
     * Typefaces picked in onCreate from the current language; Ads_Font is set to the English light
     * face whatever the language.
     */
    private Typeface contentFont,headingFont,categoryFont,source_share_readMoreOnFont,Ads_Font,appInstallFont;
    /**
     * Static inflater built in onCreate from the application context. Glide requests in this class
     * take their context from it, so image loads are not bound to the fragment's own view context.
     */
    private static LayoutInflater inflater;

    /**
     * Registers the instance with ParallaxFragmentHolder as soon as it is constructed, before any
     * lifecycle callback runs.
     */
    public ParallaxFragment() {
        ParallaxFragmentHolder.setParallaxFragmentHolder(this);
    }

    /**
     * Stores the activity as the shared context before super runs; onCreate overwrites it with the
     * application context shortly after.
     */
    @Override
    public void onAttach(Activity activity) {
        context=(FragmentActivity)activity;
        super.onAttach(activity);
        ParallaxFragmentHolder.setParallaxFragmentHolder(this);
    }

    /**
     * Factory that stores the position under the "val" key. Arguments survive fragment
     * re-creation, so a restored page finds the same position. The shared language is refreshed
     * here as well, before the page is built.
     */
    public static ParallaxFragment init(int val) {
        lang = Session.getLanguage(AppContainer.getAppContext());

        ParallaxFragment fragment = new ParallaxFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Sets up language-dependent fonts, the shared inflater and the page position. It runs before
     * onCreateView, which depends on all three.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        ParallaxFragmentHolder.setParallaxFragmentHolder(this);

        context=getActivity().getApplicationContext();

        // Three font sets: English uses two Titillium weights, Hindi uses the single Hindi face
        // for every role, and any other language uses the regional face for every role.
        lang = Session.getLanguage(AppContainer.getAppContext());
        if(lang.equals("en")){
            contentFont = FontUtils.getEnglishfont_TitilliumLight();
            headingFont = FontUtils.getEnglishfont_TitilliumRegular();
            categoryFont = FontUtils.getEnglishfont_TitilliumRegular();
            source_share_readMoreOnFont=FontUtils.getEnglishfont_TitilliumLight();
            appInstallFont=FontUtils.getEnglishfont_TitilliumRegular();
        }else if(lang.equals("hi")){
            contentFont = FontUtils.getHindiFont();
            headingFont = FontUtils.getHindiFont();
            categoryFont = FontUtils.getHindiFont();
            source_share_readMoreOnFont=FontUtils.getHindiFont();
            appInstallFont=FontUtils.getHindiFont();
        }else{
            contentFont = FontUtils.getRegionalFont();
            headingFont = FontUtils.getRegionalFont();
            categoryFont = FontUtils.getRegionalFont();
            source_share_readMoreOnFont = FontUtils.getRegionalFont();
            appInstallFont=FontUtils.getRegionalFont();
        }

        Ads_Font=FontUtils.getEnglishfont_TitilliumLight();

        // Built from the application context assigned just above. Image loads further down take
        // their Glide context from this inflater.
        inflater = LayoutInflater.from(context);

        // Without arguments, for example when the fragment is created through the plain
        // constructor, the page falls back to position 1.
        fragVal = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    /**
     * Builds the page: picks the story, may trigger loading more stories, then shows one of the
     * layout variants held in new_app_design according to content type. Returns null and sends the
     * user to LandingScreen when there is no usable story.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Every variant lives in this one layout; the code below hides and shows sections rather
        // than inflating a layout per type.
        View layoutView = inflater.inflate(the.viral.shots.R.layout.new_app_design, container, false);

        // Must run before getBestFontSizeForContent is called further down, because it sets the
        // static screen height and ratio that method reads.
        tvs_font();

        // Clamps the position to the list. With 20 stories and val 25, fragVal becomes 19. With an
        // empty list, max - 1 is -1 and the second check raises it to 0, and the size check below
        // leaves the story null.
        int max = Session.getStoryList().size();
        if(fragVal >= max)
            fragVal = max - 1;
        if(fragVal<0)
            fragVal=0;

        Story tempdata = null;
        if(Session.getStoryList().size() > 0)
            tempdata = Session.getStoryList().get(fragVal);
        // Final so the anonymous listeners below can capture it; this local shadows the static
        // data field of the same name.
        final Story data = tempdata;

        // No story at this position: the user is sent to LandingScreen with
        // setStoryLastVisitedScreen set to 0, this activity finishes, and no view is returned.
        if (data == null){
            Log.d("DATA_Loading","1");
            Intent landing=new Intent(getActivity(),LandingScreen.class);
            landing.putExtra("setStoryLastVisitedScreen",0);
            getActivity().startActivity(landing);
            getActivity().finish();
            return null;
        }else{
            // A story without a story type also sends the user to the landing screen, and no view
            // is created for this page.
            if (data.getStorytype()==null) {
                Log.d("DATA","2");
                Intent landing=new Intent(getActivity(),LandingScreen.class);
                landing.putExtra("setStoryLastVisitedScreen",0);
                getActivity().startActivity(landing);
                getActivity().finish();
                return null;
            }
            int i = new Date().getSeconds() % 10 + 1;

            // Content types 4, 5, 6 and 7 skip the load-more check, the slow-network notice and
            // all content filling, and get the inflated layout with nothing filled in. They still
            // reach the ReMatchHolder calls at the end.
            if (!data.getContent_type().toString().equals("4") && !data.getContent_type().equals("5") && !data.getContent_type().toString().equals("6") && !data.getContent_type().toString().equals("7")){

            // The bookmark count is subtracted together with the fixed offset when working out the
            // trigger positions below.
            long bookMarks = Session.getNoOfBookMarks();
            // Triggers when the page is 10 or 5 positions before the list size less the bookmark
            // count. With 50 stories and 2 bookmarks, pages 38 and 43 start a fetch and other
            // positions do not, so a user scrolling forward gets two chances to fetch before
            // reaching the end.
            if ((fragVal == Session.getStoryList().size() - (10 + bookMarks)) || (fragVal == Session.getStoryList().size() - (5 + bookMarks))) {

                // A non-bookmarked story at a trigger position always fetches. A bookmarked one
                // fetches only if it was published within the last 24 hours, that is 1000 * 60 *
                // 60 * 24 = 86,400,000 ms before now.
                if(!data.isBookMarked() || data.getPublishdatetime().getTime() >= new Date().getTime()-(1000 * 60 * 60 * 24)){

                    // Category 99 is the one syncNews fills, since insertNewsIntoDB stores every
                    // row under 99; any other selected category id goes to loadMoreStories.
                    if (Session.getCategoryID(AppContainer.getAppContext()) == 99)
                        syncNews();
                    else
                        loadMoreStories(Session.getCategoryID(AppContainer.getAppContext()));
                }
            }

            // Shown at most once while Session.slowNetDialogShown stays true, so later pages on a
            // slow connection do not repeat the notice. The check uses the application context,
            // not the fragment.
            if (!(Session.slowNetDialogShown) && (!Connectivity.isConnectedFast(AppContainer.getAppContext()))) {
                Toast connectionToast = Toast.makeText(getContext(),
                        "You seem to be on a slow internet connection, image loading may take time",
                        Toast.LENGTH_LONG);
                connectionToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                connectionToast.show();
                Session.slowNetDialogShown = true;
            }

            if (data == null || data.getStorytype() == null) {
                Intent landing=new Intent(getActivity(),LandingScreen.class);
                landing.putExtra("setStoryLastVisitedScreen",0);
                getActivity().startActivity(landing);
                getActivity().finish();
            }
                // Content type 3 builds an interactive card. Types other than 2 fall through to
                // the story layouts, where only 0 and 1 are filled; type 2 gets the bare layout.
                if(data.getContent_type()!=null) {
                    if (data.getContent_type().toString().equals("3")) {

                            // Shows the card container; the action_name branches below decide
                            // which of its sub-panels appear and may hide the container again.
                            LinearLayout internalcards_main_Layout = (LinearLayout) layoutView.findViewById(the.viral.shots.R.id.new_internalcards_mainLayout);
                            internalcards_main_Layout.setVisibility(View.VISIBLE);

                            final ImageView internalcards_imageView = (ImageView) layoutView.findViewById(the.viral.shots.R.id.Newlayout_1_Internalcards_Imageview);

                            // Without a small image URL the full image loads directly behind the
                            // wall placeholder with a cross-fade. The catches log errors raised
                            // while the request is built, including OutOfMemoryError, so a failure
                            // there does not end view creation.
                            if (data.getSmallimageurl().isEmpty()) {
                                try {
                                    Glide.with(inflater.getContext()).load(data.getImageurl())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(the.viral.shots.R.drawable.tvs_new_wall)
                                            .crossFade().into(internalcards_imageView);
                                } catch (OutOfMemoryError err) {
                                    err.printStackTrace();
                                    Log.d("Glide OutOfMemoryError", "Glide OutOfMemoryError is " + err.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("Glide Exception", "Glide Exception is " + e);
                                }

                            } else {
                                // Two-stage load: the small image is fetched first, and once it is
                                // on screen its callback starts a second request for the full
                                // image into the same view, which replaces it. Both stages use the
                                // ALL disk cache strategy.
                                try {
                                    Glide.with(inflater.getContext()).load(data.getSmallimageurl())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(the.viral.shots.R.drawable.tvs_new_wall)
                                            .crossFade().into(new GlideDrawableImageViewTarget(internalcards_imageView) {

                                        @Override
                                        public void onResourceReady(GlideDrawable drawable,
                                                                    GlideAnimation anim) {
                                            // super puts the small image on screen before the
                                            // full-size request starts.
                                            super.onResourceReady(drawable, anim);
                                            // Small image is shown, now load the full image
                                            try {
                                                Glide.with(inflater.getContext())
                                                        .load(data.getImageurl())
                                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        .into(internalcards_imageView);
                                            } catch (OutOfMemoryError err) {
                                                System.out.println("small image error");
                                                err.printStackTrace();
                                            } catch (Exception e) {
                                                System.out.println("small image error");
                                                e.printStackTrace();
                                            }

                                        }

                                    });
                                } catch (OutOfMemoryError err) {
                                    err.printStackTrace();
                                    Log.d("Glide OutOfMemoryError", "Glide OutOfMemoryError is " + err.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("Glide Exception", "Glide Exception is " + e);
                                }

                            }


                            // Both card texts use the logo font regardless of the language chosen
                            // in onCreate.
                            TextView internalcards_textview1 = (TextView) layoutView.findViewById(the.viral.shots.R.id.Newlayout_internalcards_text1);
                            internalcards_textview1.setText(data.getImageheading());
                            internalcards_textview1.setTypeface(FontUtils.getLogoFont());

                            TextView internalcards_textview2 = (TextView) layoutView.findViewById(the.viral.shots.R.id.Newlayout_internalcards_text2);
                            internalcards_textview2.setText(data.getContent());

                            internalcards_textview2.setTypeface(FontUtils.getLogoFont());

                            // Three sub-panels: app share, the two-choice rate-us panel, and the
                            // star row. Each action_name branch below sets all three visibilities
                            // explicitly, so their starting state in the layout does not matter.
                            LinearLayout internalcards_appshareLayout = (LinearLayout) layoutView.findViewById(the.viral.shots.R.id.NewLayout_internalcards_appShareLayout);
                            LinearLayout internalcards_rateUsLayout = (LinearLayout) layoutView.findViewById(the.viral.shots.R.id.NewLayout_internalcards_rateUsLayout);
                            LinearLayout internalcards_rateUs_part2_Layout = (LinearLayout) layoutView.findViewById(the.viral.shots.R.id.NewLayout_internalcards_rateUsLayout_Part2);

                            // Star row: stars 1 to 3 lead to a feedback dialog, while stars 4 and
                            // 5 lead to the store listing. Each star click fills that many star
                            // images for the length of its pulse and clears them when the pulse
                            // ends.
                            if (data.getAction_name() == 4) {
                                internalcards_appshareLayout.setVisibility(View.GONE);
                                internalcards_rateUsLayout.setVisibility(View.GONE);
                                internalcards_rateUs_part2_Layout.setVisibility(View.VISIBLE);

                                RelativeLayout internalcards_star1 = (RelativeLayout) layoutView.findViewById(the.viral.shots.R.id.internalcardsLayout_star1);
                                RelativeLayout internalcards_star2 = (RelativeLayout) layoutView.findViewById(the.viral.shots.R.id.internalcardsLayout_star2);
                                RelativeLayout internalcards_star3 = (RelativeLayout) layoutView.findViewById(the.viral.shots.R.id.internalcardsLayout_star3);
                                RelativeLayout internalcards_star4 = (RelativeLayout) layoutView.findViewById(the.viral.shots.R.id.internalcardsLayout_star4);
                                RelativeLayout internalcards_star5 = (RelativeLayout) layoutView.findViewById(the.viral.shots.R.id.internalcardsLayout_star5);

                                final ImageView internalcards_star1_image = (ImageView) layoutView.findViewById(the.viral.shots.R.id.internalcardsLayout_star1_fillImage);
                                final ImageView internalcards_star2_image = (ImageView) layoutView.findViewById(the.viral.shots.R.id.internalcardsLayout_star2_fillImage);
                                final ImageView internalcards_star3_image = (ImageView) layoutView.findViewById(the.viral.shots.R.id.internalcardsLayout_star3_fillImage);
                                final ImageView internalcards_star4_image = (ImageView) layoutView.findViewById(the.viral.shots.R.id.internalcardsLayout_star4_fillImage);
                                final ImageView internalcards_star5_image = (ImageView) layoutView.findViewById(the.viral.shots.R.id.internalcardsLayout_star5_fillImage);

                                // Fill images start hidden; a click shows them only while its
                                // animation runs.
                                internalcards_star1_image.setVisibility(View.GONE);
                                internalcards_star2_image.setVisibility(View.GONE);
                                internalcards_star3_image.setVisibility(View.GONE);
                                internalcards_star4_image.setVisibility(View.GONE);
                                internalcards_star5_image.setVisibility(View.GONE);

                            /* Share Feedback */
                                final Dialog shareFeedback_Dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                                // One feedback dialog is built here and reused by the star 1, 2
                                // and 3 listeners, so text typed and left unsent is still in the
                                // field when it is opened again.
                                shareFeedback_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                WindowManager.LayoutParams WMLP = shareFeedback_Dialog.getWindow().getAttributes();
                                WMLP.gravity = Gravity.CENTER;
                                shareFeedback_Dialog.getWindow().setAttributes(WMLP);

                                // Touching outside and the back key both close the dialog, along
                                // with the two tap targets wired below.
                                shareFeedback_Dialog.setCanceledOnTouchOutside(true);

                                shareFeedback_Dialog.setContentView(the.viral.shots.R.layout.new_share_feedback);

                                shareFeedback_Dialog.setCancelable(true);

                                LinearLayout mainLayout = (LinearLayout) shareFeedback_Dialog.findViewById(the.viral.shots.R.id.newShareFeedback_mainLayout);
                                LinearLayout closeIcon_Layout = (LinearLayout) shareFeedback_Dialog.findViewById(the.viral.shots.R.id.newShareFeedback_closeLayout);
                                LinearLayout submitButton_Layout = (LinearLayout) shareFeedback_Dialog.findViewById(the.viral.shots.R.id.newShareFeedback_submitLayout);

                                final EditText editText = (EditText) shareFeedback_Dialog.findViewById(the.viral.shots.R.id.newShareFeedback_editText);
                                editText.setTypeface(contentFont);
                                // The length filter stops input at 160 characters; pasted text
                                // longer than that is cut to what fits.
                                int maxLength = 160;
                                editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });

                                // Keeps the soft keyboard hidden when the dialog window takes
                                // focus; it shows once the user taps the text field.
                                shareFeedback_Dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                                TextView text1 = (TextView) shareFeedback_Dialog.findViewById(the.viral.shots.R.id.newShareFeedback_text1);
                                text1.setTypeface(headingFont);

                                TextView text2 = (TextView) shareFeedback_Dialog.findViewById(the.viral.shots.R.id.newShareFeedback_text2);
                                text2.setTypeface(headingFont);

                                TextView submit_text = (TextView) shareFeedback_Dialog.findViewById(the.viral.shots.R.id.newShareFeedback_submitText);
                                submit_text.setTypeface(headingFont);

                                // A tap on the dialog's root layout dismisses it, the same as the
                                // close icon below.
                                mainLayout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        shareFeedback_Dialog.dismiss();
                                    }
                                });

                                closeIcon_Layout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        shareFeedback_Dialog.dismiss();
                                    }
                                });

                                // Submit plays a shrink-and-return pulse and does its work only
                                // when the pulse ends, about 800 ms after the tap.
                                submitButton_Layout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 1f);
                                        pulseY.setDuration(800);
                                        ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 1f);
                                        pulseX.setDuration(800);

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

                                                // Connectivity is checked when the animation
                                                // finishes, not at the tap; a null active network
                                                // counts as no connection.
                                                ConnectivityManager cn = (ConnectivityManager) context
                                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                                                NetworkInfo nf = cn.getActiveNetworkInfo();
                                                if (nf != null && nf.isConnected() == true) {

                                                    // An empty field keeps the dialog open and shows a
                                                    // prompt; a non-empty one is sent.
                                                    if (!(editText.getText().toString().isEmpty())) {
                                                        final String msg = editText.getText().toString();

                                                        // The text is copied into msg before the field is
                                                        // cleared, so the reused dialog opens empty next
                                                        // time while the task still receives the message.
                                                        editText.setText("");

                                                        // FeedbackTask gets the user's email id and the
                                                        // message as its two string parameters; its
                                                        // completion callback shows the thank-you notice.
                                                        new FeedbackTask(new OnTaskCompleteListener() {

                                                            public void onTaskComplete(String response) {
                                                                showCustomAlert("Your feedback has been sent sucessfully");
                                                            }
                                                        }).execute("" + Util.getEmailId(), "" + msg);

                                                        // The dialog closes right away, without waiting for
                                                        // the task to finish.
                                                        shareFeedback_Dialog.dismiss();


                                                    } else {
                                                        showCustomAlert("Kindly type your feedback and then submit. We love to hear from you!");
                                                    }
                                                }else{
                                                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }
                                        });
                                    }
                                });

                                // Star 1 fills one star, pulses only the tapped star, then hides
                                // the fill and, if online, opens the shared feedback dialog.
                                internalcards_star1.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        internalcards_star1_image.setVisibility(View.VISIBLE);

                                        ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 1f);
                                        pulseY.setDuration(800);
                                        ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 1f);
                                        pulseX.setDuration(800);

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
                                                // Fill images are hidden again before the dialog or
                                                // the alert appears.
                                                internalcards_star1_image.setVisibility(View.GONE);

                                                ConnectivityManager cn = (ConnectivityManager) context
                                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                                                NetworkInfo nf = cn.getActiveNetworkInfo();
                                                if (nf != null && nf.isConnected() == true) {
                                                    shareFeedback_Dialog.show();
                                                }else{
                                                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }
                                        });

                                    }
                                });

                                // Star 2 fills stars 1 and 2 and pulses both together. The deeper
                                // 0.8 scale and 1000 ms duration differ from star 1's 0.9 scale
                                // and 800 ms.
                                internalcards_star2.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        internalcards_star1_image.setVisibility(View.VISIBLE);
                                        internalcards_star2_image.setVisibility(View.VISIBLE);

                                        ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.8f, 1f);
                                        ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.8f, 1f);
                                        ObjectAnimator star1_X = ObjectAnimator.ofFloat(internalcards_star1, "scaleX", 1f, 0.8f, 1f);
                                        ObjectAnimator star1_Y = ObjectAnimator.ofFloat(internalcards_star1, "scaleY", 1f, 0.8f, 1f);

                                        AnimatorSet mAnimationSet = new AnimatorSet();
                                        mAnimationSet.playTogether(pulseX, star1_X, pulseY, star1_Y);

                                        // A duration set on the AnimatorSet applies to every child
                                        // animator, so all four run for 1000 ms together.
                                        mAnimationSet.setDuration(1000);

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
                                                internalcards_star1_image.setVisibility(View.GONE);
                                                internalcards_star2_image.setVisibility(View.GONE);

                                                ConnectivityManager cn = (ConnectivityManager) context
                                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                                                NetworkInfo nf = cn.getActiveNetworkInfo();
                                                if (nf != null && nf.isConnected() == true) {
                                                    shareFeedback_Dialog.show();
                                                }else{
                                                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }
                                        });

                                    }
                                });

                                // Star 3 works like star 2 with three stars filled and pulsed,
                                // ending at the same shared feedback dialog.
                                internalcards_star3.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        internalcards_star1_image.setVisibility(View.VISIBLE);
                                        internalcards_star2_image.setVisibility(View.VISIBLE);
                                        internalcards_star3_image.setVisibility(View.VISIBLE);

                                        ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.8f, 1f);
                                        ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.8f, 1f);
                                        ObjectAnimator star1_X = ObjectAnimator.ofFloat(internalcards_star1, "scaleX", 1f, 0.8f, 1f);
                                        ObjectAnimator star1_Y = ObjectAnimator.ofFloat(internalcards_star1, "scaleY", 1f, 0.8f, 1f);
                                        ObjectAnimator star2_X = ObjectAnimator.ofFloat(internalcards_star2, "scaleX", 1f, 0.8f, 1f);
                                        ObjectAnimator star2_Y = ObjectAnimator.ofFloat(internalcards_star2, "scaleY", 1f, 0.8f, 1f);

                                        AnimatorSet mAnimationSet = new AnimatorSet();
                                        mAnimationSet.playTogether(pulseX, star1_X, star2_X, pulseY, star1_Y, star2_Y);

                                        mAnimationSet.setDuration(1000);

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
                                                internalcards_star1_image.setVisibility(View.GONE);
                                                internalcards_star2_image.setVisibility(View.GONE);
                                                internalcards_star3_image.setVisibility(View.GONE);

                                                ConnectivityManager cn = (ConnectivityManager) context
                                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                                                NetworkInfo nf = cn.getActiveNetworkInfo();
                                                if (nf != null && nf.isConnected() == true) {
                                                    shareFeedback_Dialog.show();
                                                }else{
                                                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                }

                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }
                                        });

                                    }
                                });

                                // Star 4 fills and pulses four stars, but when the animation ends
                                // it opens the store listing through an ACTION_VIEW intent instead
                                // of the feedback dialog.
                                internalcards_star4.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        internalcards_star1_image.setVisibility(View.VISIBLE);
                                        internalcards_star2_image.setVisibility(View.VISIBLE);
                                        internalcards_star3_image.setVisibility(View.VISIBLE);
                                        internalcards_star4_image.setVisibility(View.VISIBLE);

                                        ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.8f, 1f);
                                        ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.8f, 1f);
                                        ObjectAnimator star1_X = ObjectAnimator.ofFloat(internalcards_star1, "scaleX", 1f, 0.8f, 1f);
                                        ObjectAnimator star1_Y = ObjectAnimator.ofFloat(internalcards_star1, "scaleY", 1f, 0.8f, 1f);
                                        ObjectAnimator star2_X = ObjectAnimator.ofFloat(internalcards_star2, "scaleX", 1f, 0.8f, 1f);
                                        ObjectAnimator star2_Y = ObjectAnimator.ofFloat(internalcards_star2, "scaleY", 1f, 0.8f, 1f);
                                        ObjectAnimator star3_X = ObjectAnimator.ofFloat(internalcards_star3, "scaleX", 1f, 0.8f, 1f);
                                        ObjectAnimator star3_Y = ObjectAnimator.ofFloat(internalcards_star3, "scaleY", 1f, 0.8f, 1f);

                                        AnimatorSet mAnimationSet = new AnimatorSet();
                                        mAnimationSet.playTogether(pulseX, star1_X, star2_X, star3_X, pulseY, star1_Y, star2_Y,
                                                star3_Y);

                                        mAnimationSet.setDuration(1000);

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
                                                internalcards_star1_image.setVisibility(View.GONE);
                                                internalcards_star2_image.setVisibility(View.GONE);
                                                internalcards_star3_image.setVisibility(View.GONE);
                                                internalcards_star4_image.setVisibility(View.GONE);

                                                ConnectivityManager cn = (ConnectivityManager) context
                                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                                                NetworkInfo nf = cn.getActiveNetworkInfo();
                                                if (nf != null && nf.isConnected() == true) {
                                                    // The ACTION_VIEW intent goes to whichever app
                                                    // handles this web address, which may be a store app
                                                    // or a browser.
                                                    String app_link = "https://play.google.com/store/apps/details?id=the.viral.shots";
                                                    try {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link)));
                                                    } catch (ActivityNotFoundException e) {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link)));
                                                    }
                                                }else{
                                                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }
                                        });

                                    }
                                });

                                // Star 5 works like star 4 with all five stars, also ending at the
                                // store listing.
                                internalcards_star5.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        internalcards_star1_image.setVisibility(View.VISIBLE);
                                        internalcards_star2_image.setVisibility(View.VISIBLE);
                                        internalcards_star3_image.setVisibility(View.VISIBLE);
                                        internalcards_star4_image.setVisibility(View.VISIBLE);
                                        internalcards_star5_image.setVisibility(View.VISIBLE);

                                        ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.8f, 1f);
                                        ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.8f, 1f);
                                        ObjectAnimator star1_X = ObjectAnimator.ofFloat(internalcards_star1, "scaleX", 1f, 0.8f, 1f);
                                        ObjectAnimator star1_Y = ObjectAnimator.ofFloat(internalcards_star1, "scaleY", 1f, 0.8f, 1f);
                                        ObjectAnimator star2_X = ObjectAnimator.ofFloat(internalcards_star2, "scaleX", 1f, 0.8f, 1f);
                                        ObjectAnimator star2_Y = ObjectAnimator.ofFloat(internalcards_star2, "scaleY", 1f, 0.8f, 1f);
                                        ObjectAnimator star3_X = ObjectAnimator.ofFloat(internalcards_star3, "scaleX", 1f, 0.8f, 1f);
                                        ObjectAnimator star3_Y = ObjectAnimator.ofFloat(internalcards_star3, "scaleY", 1f, 0.8f, 1f);
                                        ObjectAnimator star4_X = ObjectAnimator.ofFloat(internalcards_star4, "scaleX", 1f, 0.8f, 1f);
                                        ObjectAnimator star4_Y = ObjectAnimator.ofFloat(internalcards_star4, "scaleY", 1f, 0.8f, 1f);

                                        AnimatorSet mAnimationSet = new AnimatorSet();
                                        mAnimationSet.playTogether(pulseX, star1_X, star2_X, star3_X, star4_X, pulseY, star1_Y,
                                                star2_Y, star3_Y, star4_Y);

                                        mAnimationSet.setDuration(1000);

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
                                                internalcards_star1_image.setVisibility(View.GONE);
                                                internalcards_star2_image.setVisibility(View.GONE);
                                                internalcards_star3_image.setVisibility(View.GONE);
                                                internalcards_star4_image.setVisibility(View.GONE);
                                                internalcards_star5_image.setVisibility(View.GONE);

                                                ConnectivityManager cn = (ConnectivityManager) context
                                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                                                NetworkInfo nf = cn.getActiveNetworkInfo();
                                                if (nf != null && nf.isConnected() == true) {
                                                    String app_link = "https://play.google.com/store/apps/details?id=the.viral.shots";
                                                    try {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link)));
                                                    } catch (ActivityNotFoundException e) {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link)));
                                                    }
                                                }else{
                                                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }
                                        });

                                    }
                                });

                            } else if (data.getAction_name() == 1) {

                                // Rate-us panel: two choices, one leading to a feedback dialog and
                                // one to a thank-you dialog that links to the store.
                                internalcards_appshareLayout.setVisibility(View.GONE);
                                internalcards_rateUsLayout.setVisibility(View.VISIBLE);
                                internalcards_rateUs_part2_Layout.setVisibility(View.GONE);

                                TextView internalcards_rateUsText1 = (TextView) layoutView
                                        .findViewById(the.viral.shots.R.id.internalcards_rateUsLayout_text1);
                                internalcards_rateUsText1.setTypeface(headingFont);

                                TextView internalcards_rateUsText2 = (TextView) layoutView
                                        .findViewById(the.viral.shots.R.id.internalcards_rateUsLayout_text2);
                                internalcards_rateUsText2.setTypeface(headingFont);

                                internalcards_layout_rateUsImprovement = (LinearLayout) layoutView
                                        .findViewById(the.viral.shots.R.id.internalcardsLayout_needImprovement);
                                internalcards_layout_rateUsLoveIt = (LinearLayout) layoutView
                                        .findViewById(the.viral.shots.R.id.internalcardsLayout_iLoveIt);

                                // Improvement choice: after the pulse, if online, builds and shows
                                // a new feedback dialog on every tap, unlike the star row, which
                                // reuses one dialog.
                                internalcards_layout_rateUsImprovement.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 1f);
                                        pulseY.setDuration(800);
                                        ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 1f);
                                        pulseX.setDuration(800);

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

                                                ConnectivityManager cn = (ConnectivityManager) context
                                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                                                NetworkInfo nf = cn.getActiveNetworkInfo();
                                                if (nf != null && nf.isConnected() == true) {

                                                    // Built inside the animation callback, so
                                                    // getActivity() must still return the activity when
                                                    // the pulse ends, 800 ms after the tap.
                                                    Dialog shareFeedback_Dialog = new Dialog(getActivity(),
                                                            android.R.style.Theme_Translucent_NoTitleBar);
                                                    shareFeedback_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                                    WindowManager.LayoutParams WMLP = shareFeedback_Dialog.getWindow().getAttributes();
                                                    WMLP.gravity = Gravity.CENTER;
                                                    shareFeedback_Dialog.getWindow().setAttributes(WMLP);

                                                    shareFeedback_Dialog.setCanceledOnTouchOutside(true);

                                                    shareFeedback_Dialog.setContentView(the.viral.shots.R.layout.new_share_feedback);

                                                    shareFeedback_Dialog.setCancelable(true);

                                                    shareFeedback_Dialog.show();
                                                    final Dialog shareFeedback_Dialog_disable = shareFeedback_Dialog;

                                                    LinearLayout mainLayout = (LinearLayout) shareFeedback_Dialog
                                                            .findViewById(the.viral.shots.R.id.newShareFeedback_mainLayout);
                                                    LinearLayout closeIcon_Layout = (LinearLayout) shareFeedback_Dialog
                                                            .findViewById(the.viral.shots.R.id.newShareFeedback_closeLayout);
                                                    LinearLayout submitButton_Layout = (LinearLayout) shareFeedback_Dialog
                                                            .findViewById(the.viral.shots.R.id.newShareFeedback_submitLayout);

                                                    final EditText editText = (EditText) shareFeedback_Dialog
                                                            .findViewById(the.viral.shots.R.id.newShareFeedback_editText);
                                                    editText.setTypeface(contentFont);
                                                    int maxLength = 160;
                                                    editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });

                                                    shareFeedback_Dialog.getWindow()
                                                            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                                                    TextView text1 = (TextView) shareFeedback_Dialog
                                                            .findViewById(the.viral.shots.R.id.newShareFeedback_text1);
                                                    text1.setTypeface(headingFont);

                                                    TextView text2 = (TextView) shareFeedback_Dialog
                                                            .findViewById(the.viral.shots.R.id.newShareFeedback_text2);
                                                    text2.setTypeface(headingFont);

                                                    TextView submit_text = (TextView) shareFeedback_Dialog
                                                            .findViewById(the.viral.shots.R.id.newShareFeedback_submitText);
                                                    submit_text.setTypeface(headingFont);

                                                    mainLayout.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            shareFeedback_Dialog_disable.dismiss();
                                                        }
                                                    });

                                                    closeIcon_Layout.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            shareFeedback_Dialog_disable.dismiss();
                                                        }
                                                    });

                                                    submitButton_Layout.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 1f);
                                                            pulseY.setDuration(800);
                                                            ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 1f);
                                                            pulseX.setDuration(800);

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
                                                                    ConnectivityManager cn = (ConnectivityManager) context
                                                                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                                                                    NetworkInfo nf = cn.getActiveNetworkInfo();
                                                                    if (nf != null && nf.isConnected() == true) {

                                                                        // Unlike the star row's dialog, an empty message
                                                                        // here just closes the dialog without a prompt.
                                                                        if (!(editText.getText().toString().isEmpty())) {
                                                                            final String msg = editText.getText().toString();

                                                                            editText.setText("");

                                                                            new FeedbackTask(new OnTaskCompleteListener() {

                                                                                public void onTaskComplete(String response) {
                                                                                    showCustomAlert(
                                                                                            "Your feedback has been sent successfully");
                                                                                }
                                                                            }).execute("" + Util.getEmailId(), "" + msg);

                                                                            shareFeedback_Dialog.dismiss();

                                                                        } else {
                                                                            shareFeedback_Dialog.dismiss();
                                                                        }
                                                                    }else{
                                                                        showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                                    }
                                                                }

                                                                @Override
                                                                public void onAnimationCancel(Animator animator) {

                                                                }
                                                            });
                                                        }
                                                    });

                                                }else{
                                                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }
                                        });

                                    }
                                });

                                // Love-it choice: after the pulse, if online, opens a thank-you
                                // dialog whose button leads to the store listing.
                                internalcards_layout_rateUsLoveIt.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 1f);
                                        pulseY.setDuration(800);
                                        ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 1f);
                                        pulseX.setDuration(800);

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

                                                ConnectivityManager cn = (ConnectivityManager) context
                                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                                                NetworkInfo nf = cn.getActiveNetworkInfo();
                                                if (nf != null && nf.isConnected() == true) {

                                                    // A new thank-you dialog per tap, set up like the
                                                    // feedback dialogs: centered, translucent, and
                                                    // closed by an outside touch or the back key.
                                                    final Dialog rateUsThanku_Dialog = new Dialog(getActivity(),
                                                            android.R.style.Theme_Translucent_NoTitleBar);
                                                    rateUsThanku_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                                    WindowManager.LayoutParams WMLP = rateUsThanku_Dialog.getWindow().getAttributes();
                                                    WMLP.gravity = Gravity.CENTER;
                                                    rateUsThanku_Dialog.getWindow().setAttributes(WMLP);

                                                    rateUsThanku_Dialog.setCanceledOnTouchOutside(true);

                                                    rateUsThanku_Dialog.setContentView(the.viral.shots.R.layout.new_rateus_thanku);

                                                    rateUsThanku_Dialog.setCancelable(true);

                                                    rateUsThanku_Dialog.show();

                                                    LinearLayout mainLayout = (LinearLayout) rateUsThanku_Dialog
                                                            .findViewById(the.viral.shots.R.id.newrateus_thanku_mainLayout);
                                                    LinearLayout closeIcon_Layout = (LinearLayout) rateUsThanku_Dialog
                                                            .findViewById(the.viral.shots.R.id.newrateus_thanku_closeLayout);
                                                    LinearLayout rateNowButton_Layout = (LinearLayout) rateUsThanku_Dialog
                                                            .findViewById(the.viral.shots.R.id.newrateus_thanku_submitLayout);

                                                    TextView text1 = (TextView) rateUsThanku_Dialog
                                                            .findViewById(the.viral.shots.R.id.newrateus_thanku_text1);
                                                    text1.setTypeface(headingFont);

                                                    TextView text2 = (TextView) rateUsThanku_Dialog
                                                            .findViewById(the.viral.shots.R.id.newrateus_thanku_text2);
                                                    text2.setTypeface(headingFont);

                                                    TextView text3 = (TextView) rateUsThanku_Dialog
                                                            .findViewById(the.viral.shots.R.id.newrateus_thanku_text3);
                                                    text3.setTypeface(headingFont);

                                                    TextView text4 = (TextView) rateUsThanku_Dialog
                                                            .findViewById(the.viral.shots.R.id.newrateus_thanku_text4);
                                                    text4.setTypeface(headingFont);

                                                    TextView submit_text = (TextView) rateUsThanku_Dialog
                                                            .findViewById(the.viral.shots.R.id.newrateus_thanku_submitText);
                                                    submit_text.setTypeface(headingFont);

                                                    mainLayout.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            rateUsThanku_Dialog.dismiss();
                                                        }
                                                    });

                                                    closeIcon_Layout.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            rateUsThanku_Dialog.dismiss();
                                                        }
                                                    });

                                                    // Rate-now button: pulses, then if online closes the
                                                    // dialog and opens the store link; offline it shows
                                                    // the alert and leaves the dialog open.
                                                    rateNowButton_Layout.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 1f);
                                                            pulseY.setDuration(800);
                                                            ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 1f);
                                                            pulseX.setDuration(800);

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

                                                                    ConnectivityManager cn = (ConnectivityManager) context
                                                                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                                                                    NetworkInfo nf = cn.getActiveNetworkInfo();
                                                                    if (nf != null && nf.isConnected() == true) {

                                                                        rateUsThanku_Dialog.dismiss();

                                                                        String app_link = "https://play.google.com/store/apps/details?id=the.viral.shots";
                                                                        try {
                                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link)));
                                                                        } catch (ActivityNotFoundException e) {
                                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link)));
                                                                        }
                                                                    }else{
                                                                        showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                                    }
                                                                }

                                                                @Override
                                                                public void onAnimationCancel(Animator animator) {
                                                                }
                                                            });
                                                        }
                                                    });

                                                }else{
                                                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }
                                        });

                                    }
                                });

                            } else if (data.getAction_name() == 3) {

                            /* Layout Invisible */
                                internalcards_appshareLayout.setVisibility(View.GONE);
                                // This action hides the three panels and the card container
                                // itself, so the page shows none of the card.
                                internalcards_rateUsLayout.setVisibility(View.GONE);
                                internalcards_rateUs_part2_Layout.setVisibility(View.GONE);
                                internalcards_main_Layout.setVisibility(View.GONE);

                            } else if (data.getAction_name() == 2) {

                                // App-share panel: four buttons share the same text, built from
                                // the app_share_msg resource followed by a fixed short link.
                                internalcards_appshareLayout.setVisibility(View.VISIBLE);
                                internalcards_rateUsLayout.setVisibility(View.GONE);
                                internalcards_rateUs_part2_Layout.setVisibility(View.GONE);

                                String text = getResources().getString(the.viral.shots.R.string.app_share_msg);

                                // The message and the link are joined with no separator, so any
                                // space between them has to come from the string resource.
                                String appLink = "http://onelink.to/viralshots";


                                final String appShareText = text + appLink;

                                // Kept in fields so internalCards_AllClick can toggle their
                                // clickability from inside any of the four listeners.
                                internalcards_layout_1 = (LinearLayout) layoutView.findViewById(the.viral.shots.R.id.internalcardsLayout_whatsapp);
                                internalcards_layout_2 = (LinearLayout) layoutView.findViewById(the.viral.shots.R.id.internalcardsLayout_facebook);
                                internalcards_layout_3 = (LinearLayout) layoutView.findViewById(the.viral.shots.R.id.internalcardsLayout_twitter);
                                internalcards_layout_4 = (LinearLayout) layoutView.findViewById(the.viral.shots.R.id.internalcardsLayout_more);

                                internalcards_layout_1.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        // Disables all four share buttons at the tap, so a second
                                        // tap cannot start another share during the 800 ms pulse;
                                        // every outcome below re-enables them with
                                        // internalCards_AllClick(false, true).
                                        internalCards_AllClick(false, false);

                                        ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 1f);
                                        pulseY.setDuration(800);
                                        ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 1f);
                                        pulseX.setDuration(800);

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

                                                ConnectivityManager cn = (ConnectivityManager) context
                                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                                                NetworkInfo nf = cn.getActiveNetworkInfo();

                                                // Offline taps end with the alert and re-enabled
                                                // buttons, and nothing is tracked.
                                                if (nf != null && nf.isConnected() == true) {
                                                    // Checks for the com.whatsapp package before
                                                    // building the intent, so a missing app gives a
                                                    // notice rather than an intent with no handler.
                                                    boolean whatsappFound = isAppInstalled(context.getApplicationContext(), "com.whatsapp");
                                                    if (whatsappFound) {

                                                        // Both trackers log the event before the intent
                                                        // starts, so a share whose start then throws is
                                                        // still counted.
                                                        trackWithFlurry("WHATSAPP", "INTERNAL_CARD_SHARE", "APP_SHARE");
                                                        JavaPanel_EventsTracker.javaEventsTracking("WHATSAPP", "INTERNAL_CARD_SHARE", "APP_SHARE");

                                                        try {
                                                            Intent sendIntent = new Intent();
                                                            sendIntent.setAction(Intent.ACTION_SEND);
                                                            // setPackage limits the ACTION_SEND to that one app,
                                                            // so no chooser appears.
                                                            sendIntent.setPackage("com.whatsapp");
                                                            sendIntent.setType("text/plain");
                                                            sendIntent.putExtra(Intent.EXTRA_TEXT, appShareText);
                                                            // NEW_TASK together with CLEAR_TASK starts the
                                                            // target in a fresh task, clearing any task that
                                                            // activity already had.
                                                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(sendIntent);
                                                            // Buttons are re-enabled whether the start succeeds
                                                            // or throws.
                                                            internalCards_AllClick(false, true);
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                            internalCards_AllClick(false, true);
                                                        }
                                                    } else {
                                                        showCustomAlert("Whatsapp is not currently installed on your phone");
                                                        internalCards_AllClick(false, true);
                                                    }
                                                } else {
                                                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                    internalCards_AllClick(false, true);
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }
                                        });
                                    }
                                });

                                internalcards_layout_2.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        internalCards_AllClick(false, false);

                                        ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 1f);
                                        pulseY.setDuration(800);
                                        ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 1f);
                                        pulseX.setDuration(800);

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

                                                ConnectivityManager cn = (ConnectivityManager) context
                                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                                                NetworkInfo nf = cn.getActiveNetworkInfo();

                                                if (nf != null && nf.isConnected() == true) {

                                                    // Same flow as the first button for the package
                                                    // com.facebook.katana: install check, tracking, a
                                                    // package-bound ACTION_SEND, and re-enabled buttons
                                                    // on every outcome.
                                                    boolean facebookFound = isAppInstalled(context.getApplicationContext(),
                                                            "com.facebook.katana");
                                                    if (facebookFound) {

                                                        trackWithFlurry("FACEBOOK", "INTERNAL_CARD_SHARE", "APP_SHARE");
                                                        JavaPanel_EventsTracker.javaEventsTracking("FACEBOOK", "INTERNAL_CARD_SHARE", "APP_SHARE");

                                                        try {
                                                            Intent sendIntent = new Intent();
                                                            sendIntent.setAction(Intent.ACTION_SEND);
                                                            sendIntent.setPackage("com.facebook.katana");
                                                            sendIntent.setType("text/plain");
                                                            sendIntent.putExtra(Intent.EXTRA_TEXT, appShareText);

                                                            sendIntent.putExtra(Intent.EXTRA_TEXT, appShareText);
                                                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(sendIntent);
                                                            internalCards_AllClick(false, true);
                                                        } catch (Exception ex) {
                                                            internalCards_AllClick(false, true);
                                                        }
                                                    } else {
                                                        showCustomAlert("Facebook is not currently installed on your phone");
                                                        internalCards_AllClick(false, true);
                                                    }
                                                } else {
                                                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                    internalCards_AllClick(false, true);
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }
                                        });
                                    }
                                });

                                internalcards_layout_3.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        internalCards_AllClick(false, false);

                                        ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 1f);
                                        pulseY.setDuration(800);
                                        ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 1f);
                                        pulseX.setDuration(800);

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

                                                ConnectivityManager cn = (ConnectivityManager) context
                                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                                                NetworkInfo nf = cn.getActiveNetworkInfo();

                                                if (nf != null && nf.isConnected() == true) {

                                                    // Same flow for com.twitter.android, except the
                                                    // intent names the composer activity class directly;
                                                    // if that class is absent, startActivity throws and
                                                    // the catch re-enables the buttons.
                                                    boolean twitter = isAppInstalled(context.getApplicationContext(),
                                                            "com.twitter.android");
                                                    if (twitter) {

                                                        trackWithFlurry("TWITTER", "INTERNAL_CARD_SHARE", "APP_SHARE");
                                                        JavaPanel_EventsTracker.javaEventsTracking("TWITTER", "INTERNAL_CARD_SHARE", "APP_SHARE");

                                                        Intent intent;
                                                        try {
                                                            intent = new Intent(Intent.ACTION_SEND);
                                                            intent.setClassName("com.twitter.android",
                                                                    "com.twitter.android.composer.ComposerActivity");

                                                            intent.setType("text/plain");
                                                            intent.putExtra(Intent.EXTRA_TEXT, appShareText);
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                                            startActivity(intent);
                                                            internalCards_AllClick(false, true);
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                            internalCards_AllClick(false, true);
                                                        }
                                                    } else {
                                                        showCustomAlert("Twitter is not currently installed on your phone");
                                                        internalCards_AllClick(false, true);
                                                    }
                                                } else {
                                                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                    internalCards_AllClick(false, true);
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }
                                        });
                                    }
                                });

                                internalcards_layout_4.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        internalCards_AllClick(false, false);

                                        ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 1f);
                                        pulseY.setDuration(800);
                                        ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 1f);
                                        pulseX.setDuration(800);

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

                                                ConnectivityManager cn = (ConnectivityManager) context
                                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                                                NetworkInfo nf = cn.getActiveNetworkInfo();

                                                if (nf != null && nf.isConnected() == true) {
                                                    // The fourth button has no install check: it goes
                                                    // through the system chooser, so any app that
                                                    // accepts text/plain can take the share.
                                                    trackWithFlurry("OTHERS", "INTERNAL_CARD_SHARE", "APP_SHARE");
                                                    JavaPanel_EventsTracker.javaEventsTracking("OTHERS", "INTERNAL_CARD_SHARE", "APP_SHARE");

                                                    try {
                                                        Intent share = new Intent(Intent.ACTION_SEND);
                                                        share.setType("text/plain");
                                                        share.putExtra(Intent.EXTRA_TEXT, appShareText);
                                                        share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(Intent.createChooser(share, "Select the App to Share"));
                                                        internalCards_AllClick(false, true);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                        internalCards_AllClick(false, true);
                                                    }
                                                } else {
                                                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                    internalCards_AllClick(false, true);
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }
                                        });
                                    }
                                });
                            }

                    } else if (!data.getContent_type().toString().equals("2") ) {

                        // Content types 0 and 1: the rest of this branch picks one of six include
                        // layouts, then fills its image, texts and buttons through ids that
                        // Views_Id_Resolver returns for the chosen layout number.
                        if (data.getContent_type().toString().equals("0") || data.getContent_type().toString().equals("1")) {
                            RelativeLayout includeLayout_1 = (RelativeLayout) layoutView
                                    .findViewById(the.viral.shots.R.id.Newlayout_includeAppDesigns_1);
                            RelativeLayout includeLayout_2 = (RelativeLayout) layoutView
                                    .findViewById(the.viral.shots.R.id.Newlayout_includeAppDesigns_2);
                            RelativeLayout includeLayout_3 = (RelativeLayout) layoutView
                                    .findViewById(the.viral.shots.R.id.Newlayout_includeAppDesigns_3);
                            RelativeLayout includeLayout_4 = (RelativeLayout) layoutView
                                    .findViewById(the.viral.shots.R.id.Newlayout_includeAppDesigns_4);
                            RelativeLayout includeLayout_5 = (RelativeLayout) layoutView
                                    .findViewById(the.viral.shots.R.id.Newlayout_includeAppDesigns_5);
                            RelativeLayout includeLayout_6 = (RelativeLayout) layoutView
                                    .findViewById(the.viral.shots.R.id.Newlayout_includeAppDesigns_6);

                            // All six include layouts start hidden, and each path below makes
                            // exactly one of them visible.
                            includeLayout_1.setVisibility(View.GONE);
                            includeLayout_2.setVisibility(View.GONE);
                            includeLayout_3.setVisibility(View.GONE);
                            includeLayout_4.setVisibility(View.GONE);
                            includeLayout_5.setVisibility(View.GONE);
                            includeLayout_6.setVisibility(View.GONE);

                            // For Youtube Layout
                            if (data.getStorytype().equals("0") && (data.getVideo_type().equals("1"))) {

                                // Story type 0 with video type 1 uses include layout 1 with its
                                // video panel shown and a play icon that opens the video screen.
                                includeLayout_1.setVisibility(View.VISIBLE);
                                currentVisibleParentRelativeLayout = includeLayout_1;

                                // layout_number is an instance field read by every
                                // Views_Id_Resolver lookup below, so it has to be set before any
                                // of them.
                                layout_number = 1;
                                LinearLayout youtubePlayer = (LinearLayout) layoutView
                                        .findViewById(Views_Id_Resolver.get_YoutubeLayout_ID(layout_number));

                                youtubePlayer.setVisibility(View.VISIBLE);

                                final ImageView youtubeIcon = (ImageView) layoutView
                                        .findViewById(Views_Id_Resolver.get_YoutubeImageview_ID(layout_number));

                                // The play icon runs the animation_alpha animation and acts only
                                // when that animation ends.
                                youtubeIcon.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        Animation animAlpha = AnimationUtils.loadAnimation(context,
                                                the.viral.shots.R.anim.animation_alpha);
                                        youtubeIcon.startAnimation(animAlpha);

                                        // set Animation Listener
                                        animAlpha.setAnimationListener(new Animation.AnimationListener() {

                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {

                                                // The connection is checked at the end of the
                                                // animation; offline, the alert shows and nothing
                                                // starts.
                                                final ConnectionDetector cd;
                                                cd = new ConnectionDetector(context.getApplicationContext());
                                                if (cd.isConnectingToInternet()) {
                                                    Intent youtube_intent = new Intent(context, Youtube_view_Activity.class);

                                                    // The video URL and the start and end times are
                                                    // passed to the video screen as they come from the
                                                    // story.
                                                    youtube_intent.putExtra("video_url", data.getVideo_url().toString());
                                                    youtube_intent.putExtra("starttime", data.getStarttime());
                                                    youtube_intent.putExtra("endtime", data.getEndtime());
                                                    // context is the application context here, and
                                                    // starting an activity from a non-activity context
                                                    // requires FLAG_ACTIVITY_NEW_TASK.
                                                    youtube_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    youtube_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    context.startActivity(youtube_intent);
                                                } else {
                                                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                                                }
                                            }

                                        });
                                    }
                                });

                            } else if (data.getStorytype().equals("1") || data.getStorytype().equals("2")) {

                                // Story types 1 and 2 use include layout 5 with the video panel
                                // hidden.
                                includeLayout_5.setVisibility(View.VISIBLE);
                                currentVisibleParentRelativeLayout = includeLayout_5;

                                layout_number = 5;

                                LinearLayout youtubePlayer = (LinearLayout) layoutView
                                        .findViewById(Views_Id_Resolver.get_YoutubeLayout_ID(layout_number));
                                youtubePlayer.setVisibility(View.GONE);

                            } else {
                                // Any other story type, or type 0 without video type 1, uses
                                // include layout 1 with the video panel hidden.
                                layout_number = 1;

                                LinearLayout youtubePlayer = (LinearLayout) layoutView
                                        .findViewById(Views_Id_Resolver.get_YoutubeLayout_ID(layout_number));
                                youtubePlayer.setVisibility(View.GONE);

                                // With layout_number just set to 1, the first case is the one
                                // taken.
                                switch (layout_number) {
                                    case 1:
                                        includeLayout_1.setVisibility(View.VISIBLE);
                                        currentVisibleParentRelativeLayout = includeLayout_1;
                                        break;
                                    case 2:
                                        includeLayout_2.setVisibility(View.VISIBLE);
                                        currentVisibleParentRelativeLayout = includeLayout_2;
                                        break;
                                    case 3:
                                        includeLayout_3.setVisibility(View.VISIBLE);
                                        currentVisibleParentRelativeLayout = includeLayout_3;
                                        break;
                                    case 4:
                                        includeLayout_4.setVisibility(View.VISIBLE);
                                        currentVisibleParentRelativeLayout = includeLayout_4;
                                        break;
                                    default:
                                        includeLayout_1.setVisibility(View.VISIBLE);
                                        currentVisibleParentRelativeLayout = includeLayout_5;
                                }
                            }

                            // The five section containers are looked up inside the chosen include
                            // layout and each gets a white background.
                            RelativeLayout StoryImage_Layout = (RelativeLayout) layoutView
                                    .findViewById(Views_Id_Resolver.get_Main_ImageViewLayout_ID(layout_number));
                            RelativeLayout Category_Layout = (RelativeLayout) layoutView
                                    .findViewById(Views_Id_Resolver.get_Main_CategoryLayout_ID(layout_number));
                            LinearLayout Heading_Layout = (LinearLayout) layoutView
                                    .findViewById(Views_Id_Resolver.get_Main_HeadingLayout_ID(layout_number));
                            LinearLayout Content_Layout = (LinearLayout) layoutView
                                    .findViewById(Views_Id_Resolver.get_Main_ContentLayout_ID(layout_number));
                            LinearLayout Share_n_Source_Layout = (LinearLayout) layoutView
                                    .findViewById(Views_Id_Resolver.get_Main_ShareNsourceLayout_ID(layout_number));

                            StoryImage_Layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            Category_Layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            Heading_Layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            Content_Layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            Share_n_Source_Layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

                            LinearLayout offlineImageLayout = (LinearLayout) layoutView
                                    .findViewById(Views_Id_Resolver.get_OfflineModeLayout_ID(layout_number));
                            // The offline panel starts hidden on every path through this branch.
                            offlineImageLayout.setVisibility(View.GONE);

                            ImageView photoView = (ImageView) layoutView.findViewById(Views_Id_Resolver.get_Main_Imageview_ID(layout_number));
                            // FIT_XY stretches the image to fill the view without keeping its
                            // aspect ratio.
                            photoView.setScaleType(ImageView.ScaleType.FIT_XY);

                            final Drawable wall;

                            // Placeholder choice: online uses the default wall; offline, story
                            // types 0 and 1 each get their own offline background, and any other
                            // type gets the default wall.
                            ConnectionDetector cd = new ConnectionDetector(context.getApplicationContext());
                            if (cd.isConnectingToInternet()) {
                                wall =  AppContainer.getAppContext().getResources().getDrawable(the.viral.shots.R.drawable.tvs_new_wall);
                            } else if (data.getStorytype().equals("0")) {
                                wall = AppContainer.getAppContext().getResources().getDrawable(the.viral.shots.R.drawable.offline_bkg_nomralstory);
                            } else if (data.getStorytype().equals("1")) {
                                wall =  AppContainer.getAppContext().getResources().getDrawable(the.viral.shots.R.drawable.offline_bkg_fullmagestory);
                            } else {
                                wall =  AppContainer.getAppContext().getResources().getDrawable(the.viral.shots.R.drawable.tvs_new_wall);
                            }

                            // Same one- or two-stage Glide load as the card image, into photoView,
                            // with the wall chosen above as placeholder.
                            if (data.getSmallimageurl().isEmpty()) {
                                try {
                                    Glide.with(inflater.getContext()).load(data.getImageurl())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(wall).crossFade()
                                            .into(photoView);
                                } catch (OutOfMemoryError err) {
                                    err.printStackTrace();
                                    Log.d("Glide OutOfMemoryError", "Glide OutOfMemoryError is " + err.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("Glide Exception", "Glide Exception is " + e);
                                }

                            } else {
                                try {
                                    Glide.with(inflater.getContext()).load(data.getSmallimageurl())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(wall).crossFade()
                                            .into(new GlideDrawableImageViewTarget(photoView) {

                                                @Override
                                                public void onResourceReady(GlideDrawable drawable,
                                                                            GlideAnimation anim) {
                                                    super.onResourceReady(drawable, anim);
                                                    // Small image is shown, now load the full image
                                                    try {
                                                        // Second stage: the full image replaces the small
                                                        // one in the same view once the small one is on
                                                        // screen.
                                                        Glide.with(inflater.getContext())
                                                                .load(data.getImageurl())
                                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                .into(photoView);
                                                    } catch (OutOfMemoryError err) {
                                                        err.printStackTrace();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }

                                            });
                                } catch (OutOfMemoryError err) {
                                    err.printStackTrace();
                                    Log.d("Glide OutOfMemoryError", "Glide OutOfMemoryError is " + err.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("Glide Exception", "Glide Exception is " + e);
                                }
                            }

                            // -------------Setting Time,Category,Heading,Content,Share,Source Fields-------------//

                            float fontSize = getBestFontSizeForContent();

                            // fontSize comes from getBestFontSizeForContent, and the other texts
                            // are scaled from it. On a 1080x1920 screen tvs_font picks 0.440, so
                            // fontSize is 1920 / 41.5 ≈ 46.3 px; time, share, source and writer
                            // labels get fontSize / 1.5 ≈ 30.8 px, category and hash fontSize /
                            // 1.2 ≈ 38.6 px, and the heading 2 * fontSize / 1.6 ≈ 57.8 px.
                            TextView story_time = (TextView) layoutView.findViewById(Views_Id_Resolver.get_Main_TimeText_ID(layout_number));
                            story_time.setTypeface(source_share_readMoreOnFont);
                            story_time.setText(DateUtils.getTimeSince(data.getPublishdatetime()));
                            // These sizes are raw pixels and are not scaled again.
                            story_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (fontSize / 1.5));

                            TextView share_text = (TextView) layoutView.findViewById(Views_Id_Resolver.get_Main_ShareText_ID(layout_number));
                            share_text.setTypeface(source_share_readMoreOnFont);
                            share_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (fontSize / 1.5));

                            // Stored in a field; the touch listener and the click listener
                            // attached to it below split the share work between them.
                            storyShareIcon = (LinearLayout) layoutView.findViewById(Views_Id_Resolver.get_Main_ShareLayout_ID(layout_number));

                            // The story id becomes the JPEG file name that the share task writes.
                            imagename=String.valueOf(data.getStoryid());

                            final String text = getResources().getString(the.viral.shots.R.string.app_share_msg);

                            // The outer page layout: its width sets the banner width, and its root
                            // view is what gets captured for the share.
                            homeLayout = (RelativeLayout) layoutView
                                    .findViewById(the.viral.shots.R.id.Newlayout_1_Layout_GrandParent);

                            // Used only for their measured sizes: secretLayout1's height becomes
                            // the banner's vertical offset, and secretLayout2's height sets the
                            // banner height.
                            final LinearLayout secretLayout1 = (LinearLayout) layoutView
                                    .findViewById(Views_Id_Resolver.get_Main_SecretLayout_1_ID(layout_number));
                            final LinearLayout secretLayout2 = (LinearLayout) layoutView
                                    .findViewById(Views_Id_Resolver.get_Main_SecretLayout_2_ID(layout_number));

                            // Captures the screen bitmap on the first touch, before the share click
                            storyShareIcon.setOnTouchListener(new OnTouchListener() {
                                // Per-listener flag, so the capture and tracking happen on the
                                // first touch only; later touches on this page reuse the first
                                // screenshot.
                                boolean executed = false;

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {

                                    if (!(executed)) {
                                        TimeUI_X = secretLayout1.getWidth();
                                        TimeUI_Y = secretLayout1.getHeight();

                                        // Banner height is secretLayout2's height plus that height
                                        // divided by 1.7: 100 px gives 100 + 58.8, truncated to
                                        // 158 px.
                                        int tvsbandheight = (int) (secretLayout2.getHeight()
                                                + (secretLayout2.getHeight() / 1.7));

                                        // The banner is computed only while both fields are still
                                        // zero; once either holds a measured value, later touches
                                        // keep the existing bitmap.
                                        if ((brandWidth == 0) && (brandHeight == 0)) {
                                            brandWidth = homeLayout.getWidth();
                                            // brandHeight is the page height divided by 7.5 (1800
                                            // px gives 240) and serves only as a validity check;
                                            // the scaled bitmap uses tvsbandheight.
                                            brandHeight = (int) (homeLayout.getHeight() / 7.5);

                                            // A width of 0 means the view has not been measured,
                                            // and -1 and -2 are the layout size constants, so in
                                            // those cases the banner resource is used at its own
                                            // size.
                                            if ((brandWidth == 0) || (brandWidth == -1) || (brandWidth == -2)) {

                                                brandBitmap = null;
                                                brandBitmap = BitmapFactory.decodeResource(
                                                        inflater.getContext().getResources(),
                                                        the.viral.shots.R.drawable.story_share_image);
                                            } else if ((brandHeight == 0) || (brandHeight == -1) || (brandHeight == -2)) {

                                                brandBitmap = null;
                                                brandBitmap = BitmapFactory.decodeResource(
                                                        inflater.getContext().getResources(),
                                                        the.viral.shots.R.drawable.story_share_image);
                                            } else {

                                                Bitmap bmp = BitmapFactory.decodeResource(
                                                        inflater.getContext().getResources(),
                                                        the.viral.shots.R.drawable.story_share_image);

                                                brandBitmap = null;
                                                // Scales the banner to the full page width and the
                                                // computed band height; the unscaled decode is
                                                // recycled right after to free its memory.
                                                brandBitmap = Bitmap.createScaledBitmap(bmp, brandWidth, tvsbandheight,
                                                        true);
                                                bmp.recycle();
                                            }
                                        }

                                        // A share touch adds 1 to the category's score, while
                                        // opening the source through getSourceListener adds 2.
                                        Session.increaseScore(1, data.getCategory());
                                        // Tells ReMatchHolder a share or source action is open;
                                        // the try swallows any failure, such as the holder not
                                        // being set.
                                        try{
                                            ReMatchHolder.getReMatchHolder().source_or_share_dialog_isOpen=true;
                                        }catch(Exception ex){}

                                        // The share text is the app_share_msg resource followed by
                                        // a space and the short link, the same for every story.
                                        storyShareText = text.toString() + " http://onelink.to/viralshots";
                                        ourstory_id = data.getStoryid();

                                        if (storyView != null) {
                                            storyView.clearAnimation();
                                            storyView.clearFocus();
                                            storyView = null;
                                        }

                                        // Captures the root view of the whole window, not just
                                        // this page, through its drawing cache.
                                        storyView = homeLayout.getRootView();
                                        storyView.invalidate();
                                        storyView.setDrawingCacheEnabled(true);

                                        if (storyBitmap != null) {
                                            storyBitmap.isRecycled();
                                            storyBitmap = null;
                                        }

                                        // Copies the cache into a separate bitmap before caching
                                        // is turned off, because disabling the cache releases the
                                        // cached bitmap.
                                        storyBitmap = Bitmap.createBitmap(storyView.getDrawingCache());
                                        storyView.setDrawingCacheEnabled(false);

                                        appShare_or_storyShare = "storyshare";

                                        final ConnectionDetector cd1;
                                        cd1 = new ConnectionDetector(AppContainer.getAppContext());
                                        // internet is only ever set to true here, so the share
                                        // task reports to the trackers only when a connection was
                                        // present at this touch.
                                        if (cd1.isConnectingToInternet()) {
                                            internet = true;

                                            trackWithFlurry("" + data.getStoryid(), "tap_1",
                                                    "main_story_share");
                                            JavaPanel_EventsTracker.javaEventsTracking("" + data.getStoryid(), "tap_1",
                                                    "main_story_share");
                                        }

                                        executed = true;
                                    }

                                    // Returning false leaves the event unconsumed, so the click
                                    // listener below still fires after this capture.
                                    return false;
                                }
                            });

                            storyShareIcon.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // From the M release on, storage access is a runtime
                                    // permission, so the share goes through getPermissionFirst;
                                    // earlier releases start the share task directly.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                        getPermissionFirst();
                                    } else {

                                        Call_new_storyShare_loadPic_Asynctask("more");
                                    }

                                    // The Y pulse repeats once and the X pulse does not, so the
                                    // icon squeezes vertically twice, about 1400 ms in all, and
                                    // horizontally once.
                                    ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.8f, 1f);
                                    pulseY.setDuration(700);
                                    pulseY.setRepeatCount(1);
                                    ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.8f, 1f);
                                    pulseX.setDuration(700);
                                    pulseX.setRepeatCount(0);

                                    AnimatorSet mAnimationSet = new AnimatorSet();
                                    mAnimationSet.playTogether(pulseX, pulseY);
                                    mAnimationSet.start();
                                }
                            });

                            TextView story_heading = (TextView) layoutView.findViewById(Views_Id_Resolver.get_Main_HeadingText_ID(layout_number));
                            story_heading.setTypeface(headingFont);
                            story_heading.setText("" + data.getImageheading().toString());
                            // Heading size is twice fontSize divided by 1.6, that is 1.25 times
                            // the body text.
                            story_heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((fontSize + fontSize) / 1.6));

                            // Line spacing multiplier per language: 1.2 for English, 0.9 for Hindi
                            // and 1.5 for any other language.
                            if (lang.equals("en")) {
                                story_heading.setLineSpacing(0, 1.2f);

                            } else if (lang.equals("hi")) {
                                story_heading.setLineSpacing(0, 0.9f);
                            } else {
                                story_heading.setLineSpacing(0, 1.5f);
                            }

                            // Tapping the heading sends the source URL to Google Analytics at
                            // once, then after the pulse opens it in InAppBrowser_webviewActivity.
                            story_heading.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    trackWithGoogle("" + data.getStoryid(), "CLICKED_SOURCE", data.getSourceurl());

                                    ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.95f, 1f);
                                    pulseY.setDuration(800);
                                    ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.95f, 1f);
                                    pulseX.setDuration(800);

                                    AnimatorSet mAnimationSet = new AnimatorSet();
                                    mAnimationSet.playTogether(pulseX, pulseY);
                                    mAnimationSet.start();
                                    mAnimationSet.addListener(new AnimatorListener() {

                                        @Override
                                        public void onAnimationStart(Animator arg0) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator arg0) {

                                            // Prefixing an empty string turns a null source URL
                                            // into the text "null" rather than throwing.
                                            String readmoreurl = "" + data.getSourceurl();

                                            Intent intent = new Intent(context, InAppBrowser_webviewActivity.class);
                                            intent.putExtra("source_url", readmoreurl);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);
                                            try {
                                                // Slides the browser in from the bottom; the catch
                                                // covers getActivity() returning null if the
                                                // fragment is detached by the time the animation
                                                // ends.
                                                getActivity().overridePendingTransition(the.viral.shots.R.anim.overridetransition_bottom_to_top_slide,
                                                        the.viral.shots.R.anim.overridetransition_fixedstaticposition_noslide);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator arg0) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator arg0) {

                                        }
                                    });
                                }
                            });

                            // Hash and category texts share the fontSize / 1.2 size.
                            TextView hash_text = (TextView) layoutView.findViewById(Views_Id_Resolver.get_Main_HashText_ID(layout_number));
                            hash_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (fontSize / 1.2));

                            TextView story_category = (TextView) layoutView.findViewById(Views_Id_Resolver.get_Main_CategoryText_ID(layout_number));
                            story_category.setTypeface(categoryFont);
                            story_category.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (fontSize / 1.2));
                            story_category
                                    .setText("" + CodeNameResolver.get_CategoryNames_IDWise(data.getCategory()).toUpperCase());
                            TextView content = (TextView) layoutView.findViewById(Views_Id_Resolver.get_Main_ContentText_ID(layout_number));
                            // ScrollingMovementMethod lets the body text scroll inside its own
                            // view when it is longer than the space available.
                            content.setMovementMethod(new ScrollingMovementMethod());
                            content.setTypeface(contentFont);
                            content.setText("" + data.getContent());

                            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

                            // Both footers start hidden; content type 0 then shows the source
                            // footer and type 1 the read-more footer.
                            LinearLayout source_layout = (LinearLayout) layoutView
                                    .findViewById(Views_Id_Resolver.get_Main_SourceLayout_ID(layout_number));
                            source_layout.setVisibility(View.GONE);
                            LinearLayout readMoreOn_layout = (LinearLayout) layoutView
                                    .findViewById(Views_Id_Resolver.get_Main_ReadMoreOnLayout_ID(layout_number));
                            readMoreOn_layout.setVisibility(View.GONE);

                            if (data.getContent_type().toString().equals("0")) {
                                source_layout.setVisibility(View.VISIBLE);
                                readMoreOn_layout.setVisibility(View.GONE);

                                // getSourceListener handles the source tap, including the separate
                                // path for store links.
                                source_layout.setOnClickListener(getSourceListener(data));

                                TextView story_source = (TextView) layoutView.findViewById(Views_Id_Resolver.get_Main_SourceText_ID(layout_number));
                                story_source.setTypeface(source_share_readMoreOnFont);
                                story_source.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (fontSize / 1.5));
                                story_source.setText("" + data.getSource().toString());

                            } else if (data.getContent_type().toString().equals("1")) {
                                source_layout.setVisibility(View.GONE);
                                readMoreOn_layout.setVisibility(View.VISIBLE);

                                TextView read_text = (TextView) layoutView.findViewById(Views_Id_Resolver.get_Main_ReadMoreOnText_ID(layout_number));
                                read_text.setTypeface(source_share_readMoreOnFont);
                                read_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (fontSize / 1.5));
                                // The label replaces the layout's default text only when it has 5
                                // or more characters; a null label becomes "null", which has 4
                                // characters and leaves the default in place.
                                if (("" + data.getButtonlabel()).length() >= 5)
                                    read_text.setText("" + data.getButtonlabel());

                                readMoreOn_layout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 1f);
                                        pulseY.setDuration(800);
                                        ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 1f);
                                        pulseX.setDuration(800);

                                        AnimatorSet mAnimationSet = new AnimatorSet();
                                        mAnimationSet.playTogether(pulseX, pulseY);
                                        mAnimationSet.start();
                                        mAnimationSet.addListener(new AnimatorListener() {

                                            @Override
                                            public void onAnimationStart(Animator arg0) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator arg0) {

                                                String readmoreurl = "" + data.getSourceurl();

                                                // Source URLs containing this marker are only
                                                // tracked under INTERNAL_CARD_APPWALL and open
                                                // nothing; any other URL is tracked under
                                                // INTERNAL_CARD_FULLSTORY and opened in the in-app
                                                // browser.
                                                if (readmoreurl.contains("MOBVISTAAD")) {
                                                    trackWithFlurry("" + data.getStoryid(), data.getSourceurl(),
                                                            "INTERNAL_CARD_APPWALL");
                                                } else {

                                                    trackWithFlurry("" + data.getStoryid(), data.getSourceurl(),
                                                            "INTERNAL_CARD_FULLSTORY");

                                                    Intent intent = new Intent(context, InAppBrowser_webviewActivity.class);
                                                    intent.putExtra("source_url", readmoreurl);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    context.startActivity(intent);
                                                    try {
                                                        getActivity().overridePendingTransition(the.viral.shots.R.anim.overridetransition_bottom_to_top_slide,
                                                                the.viral.shots.R.anim.overridetransition_fixedstaticposition_noslide);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }

                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator arg0) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator arg0) {

                                            }
                                        });
                                    }
                                });

                            }
                            // The four offline texts take the content font and the body size even
                            // while their panel is hidden.
                            TextView offline_text1 = (TextView) layoutView
                                    .findViewById(Views_Id_Resolver.get_Main_OfflineText_1_ID(layout_number));
                            TextView offline_text2 = (TextView) layoutView
                                    .findViewById(Views_Id_Resolver.get_Main_OfflineText_2_ID(layout_number));
                            TextView offline_text3 = (TextView) layoutView
                                    .findViewById(Views_Id_Resolver.get_Main_OfflineText_3_ID(layout_number));
                            TextView offline_text4 = (TextView) layoutView
                                    .findViewById(Views_Id_Resolver.get_Main_OfflineText_4_ID(layout_number));

                            offline_text1.setTypeface(contentFont);
                            offline_text2.setTypeface(contentFont);
                            offline_text3.setTypeface(contentFont);
                            offline_text4.setTypeface(contentFont);

                            offline_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                            offline_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                            offline_text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                            offline_text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

                            // The writer name uses the small label size; the story must carry a
                            // writer, because toString is called on it.
                            TextView writer_name = (TextView) layoutView.findViewById(Views_Id_Resolver.get_Main_WriterName_ID(layout_number));
                            writer_name.setTypeface(source_share_readMoreOnFont);
                            writer_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (fontSize / 1.5));
                            writer_name.setText("" + data.getWriter().toString());
                        }
                    }
                }
            }
            // Runs for every page that has a story type, whatever its content type; the try
            // ignores any failure from ReMatchHolder.
            try{
                ReMatchHolder.getReMatchHolder().setCategoryOnTop();
            }catch(Exception ex){}

            // Counts right swipes up to 2: the increment runs only while the count is 0 or 1, so 0
            // becomes 1, 1 becomes 2, and 2 stays 2.
            if((ReMatchHolder.getReMatchHolder()!=null) && ((ReMatchHolder.getReMatchHolder().rightSwipeCount==0) || (ReMatchHolder.getReMatchHolder().rightSwipeCount==1))){
                ReMatchHolder.getReMatchHolder().rightSwipeCount++;
            }
        }
        // The same view is returned for every content type, filled or not.
        return layoutView;
    }

    /**
     * Stores the adapter on this instance; the fetch callbacks below refresh Session.adapter, not
     * this field.
     */
    public void setAdapter(StoryAdapter storyAdapter) {
        this.mStoryAdapter = storyAdapter;
    }

    /**
     * Finds the oldest stored story for the current language and the given category, then asks
     * StoryFetcherLoadMore for stories older than it. Category 100 stands for all categories
     * except 99. Results are saved, the session list reloaded and the adapter refreshed.
     */
    private void loadMoreStories(int catId) {
        getStoryDao();
        QueryBuilder<Story, String> query = storyDao.queryBuilder();

        boolean forCatOnly;
        // All-categories query: leaves out bookmarked rows, rows flagged isFromNotification and
        // category 99 rows.
        if (catId == 100) {
            forCatOnly = false;

            try {
                query.where().eq("lang", Session.getLanguage(AppContainer.getAppContext())).and()
                        .ne("isBookMarked", true).and().eq("isFromNotification", false).and().ne("category", 99);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            // Single-category query: leaves out bookmarked rows only, so rows this method saved
            // earlier for that category are counted.
            forCatOnly = true;
            try {
                query.where().eq("lang", Session.getLanguage(AppContainer.getAppContext())).and()
                        .ne("isBookMarked", true).and().eq("category", catId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Ascending order puts the oldest story first.
        query.orderBy("publishdatetime", true);

        // Defaults to now when nothing matches, so the fetch asks for anything older than the
        // current time. Otherwise it is the oldest story's time minus 1000 ms: a story stored at
        // 1,000,000 ms gives a cutoff of 999,000 ms.
        long lastTime = (new Date()).getTime();
        try {
            List<Story> list = query.query();
            if (list.size() >= 1)
                lastTime = list.get(0).getPublishdatetime().getTime() - 1000L;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        final List<Story> storylist = new ArrayList<Story>();
        // Final copy so the callback can tell which query produced the request.
        final boolean forCatOnly_ = forCatOnly;
        StoryFetcherLoadMore storyFetcherLoadMore = new StoryFetcherLoadMore(new OnTaskCompleteListener() {

            public void onTaskComplete(String response)
            {
                // A null response means the fetch failed, and only a notice is shown.
                if(response != null)
                {
                    try
                    {
                        ObjectMapper mapper = new ObjectMapper();
                        List<Story> listnew = mapper.readValue(response, new TypeReference<List<Story>>(){});
                        storylist.addAll(listnew);

                        // An empty list shows a notice and returns before any write or reload.
                        if(listnew.size() <= 0)
                        {
                            showCustomAlert("No more stories to load");
                            return;
                        }
                        showCustomAlert("More stories loaded successfully");
                        // insertIntoDB stores forCatOnly as each row's isFromNotification flag, so
                        // rows fetched for one category are left out of the all-categories query
                        // above.
                        insertIntoDB(storylist, forCatOnly_);
                    }
                    catch(Exception e)
                    {
                        // A parse or write failure returns before the reload, leaving the shown
                        // list as it was.
                        e.printStackTrace();
                        return;
                    }
                    // The reload sits in its own try so a missing Session.adapter cannot undo the
                    // save; its failures are ignored.
                    try
                    {
                        Session.reLoadStoryList();
                        Session.adapter.setTotalCount(Session.getStoryList().size());

                        Session.adapter.notifyDataSetChanged();
                    }
                    catch(Exception e)
                    {

                    }
                } else
                {
                    showCustomAlert("Unable to load more stories. Check internet connection and try again.");
                    return;
                }
            }
        });
        // Runs on the shared thread pool so it does not queue behind other AsyncTasks; the
        // parameters are the cutoff time in ms and the category id, both as strings.
        storyFetcherLoadMore.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
                "" + lastTime, "" + catId
        });
        // Shown as soon as the task is queued, before the response arrives.
        showCustomAlert("Loading more stories... please wait");
    }

    /**
     * Fetches category 99 items older than the oldest one stored, saves them through
     * insertNewsIntoDB, refreshes the list and shows how many were added.
     */
    public void syncNews()
    {
        getStoryDao();
        QueryBuilder<Story, String> query2 = storyDao.queryBuilder();
        try
        {
            // Only non-notification category 99 rows in the current language count toward the
            // oldest time.
            query2.where().eq("lang", Session.getLanguage(AppContainer.getAppContext())).and().eq("isFromNotification", false).and().eq("category", 99);
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        query2.orderBy("publishdatetime", true);

        // With no stored news the cutoff stays 0.
        long lastTimeNews = 0L;
        try
        {
            List<Story> list2 = query2.query();
            if(list2.size() >= 1)
                lastTimeNews = list2.get(0).getPublishdatetime().getTime();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        final List<Story> newslist = new ArrayList<Story>();
        NewsFetcherLoadMore newsFetcherLoadMore = new NewsFetcherLoadMore(new OnTaskCompleteListener() {

            public void onTaskComplete(String response)
            {
                try
                {
                    ObjectMapper mapper = new ObjectMapper();
                    // On a parse failure, including a null response, newslist stays empty and the
                    // write and reload below still run with nothing to add.
                    List<Story> listnew = mapper.readValue(response, new TypeReference<List<Story>>(){});
                    newslist.clear();
                    newslist.addAll(listnew);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                insertNewsIntoDB(newslist);
                try
                {
                    Session.reLoadStoryList();
                    Session.adapter.setTotalCount(Session.getStoryList().size());
                    Session.adapter.notifyDataSetChanged();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                // The notice appears only when at least one item was parsed; for 3 items it reads
                // "3 news added successfully".
                int listSize = newslist.size();
                if(listSize >= 1)
                    showCustomAlert(listSize + " news added successfully");
            }
        });
        newsFetcherLoadMore.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                "" + lastTimeNews
        });
    }


    /**
     * Writes the fetched items through the story DAO inside one callBatchTasks call; a failure is
     * logged and not rethrown, so syncNews continues to its reload.
     */
    private void insertNewsIntoDB(final List<Story> storylist)
    {
        getStoryDao();
        try
        {
            storyDao.callBatchTasks(new Callable<Void>() {

                public Void call()
                        throws SQLException
                {
                    // Every item is stored as category 99 with an "NW" prefix on its id, so news ids
                    // cannot collide with story ids. For example, 512 becomes "NW512".
                    for(Story entity : storylist) {
                        entity.setCategory(99);
                        entity.setStoryid("NW" + entity.getStoryid());
                        storyDao.createOrUpdate(entity);
                    }
                    return null;
                }

            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Checks write access to external storage. While the permission is missing and no request has
     * been made yet, one permission request is made; in every other case the share task starts
     * straight away.
     */
    private void getPermissionFirst() {

        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};

        int permissionState = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!(permissionState == PackageManager.PERMISSION_GRANTED)) {
            // Session.askedOnce limits the prompt to one request for as long as the flag stays
            // set.
            if (!(Session.askedOnce)) {
                Session.askedOnce = true;
                // Request code 200 is what onRequestPermissionsResult matches on; calling
                // requestPermissions on the fragment routes the result back to this fragment.
                requestPermissions(perms, 200);
            } else {
                Call_new_storyShare_loadPic_Asynctask("more");
            }
        } else {
            Call_new_storyShare_loadPic_Asynctask("more");
        }
    }

    /**
     * The share runs whether the permission was granted or not; if the file then cannot be
     * written, the task's catch switches it to a text-only share.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {

        if (requestCode == 200) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                Call_new_storyShare_loadPic_Asynctask("more");
            } else {

                Call_new_storyShare_loadPic_Asynctask("more");
            }
        } else {
            // Other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Background task that stamps the banner onto the captured screenshot, writes it as a JPEG to
     * external storage and opens a share chooser. It needs storyBitmap and brandBitmap from the
     * share button's touch listener, so it must start after that touch.
     */
    public class new_storyShare_loadPic extends AsyncTask<String, Void, File> {
        /**
         * Set to "yes" when the file write fails; onPostExecute then shares text only.
         */
        String lowmemory;

        public new_storyShare_loadPic() {
            lowmemory = null;
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Runs off the main thread; the params array is not read.
         */
        @Override
        protected File doInBackground(String[] params) {

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            storyBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            // Draws on storyBitmap itself, so the screenshot held in the field carries the banner
            // from now on.
            Canvas canvas = new Canvas(storyBitmap);
            Paint color = new Paint();

            color.setDither(true);

            // The banner goes at x = 1 and y = TimeUI_Y, the measured height of secretLayout1.
            canvas.drawBitmap(brandBitmap, 1, TimeUI_Y, null);

            new_bitmap = storyBitmap;

            // One file per story id, so sharing the same story again overwrites the same file.
            String name = imagename + ".jpg";

            // A ViralShots folder at the top of external storage; mkdir creates only this last
            // level.
            String dirPath = Environment.getExternalStorageDirectory() + File.separator + "ViralShots/";

            File f = new File(dirPath);
            // If the folder cannot be created, the FileOutputStream below throws and the catch
            // marks the text-only path.
            if (!f.exists()) {
                f.mkdir();
            }

            File mypath = new File(dirPath + name);
            try {

                FileOutputStream fos = new FileOutputStream(mypath);
                new_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                lowmemory = "yes";
            }

            // The path is returned even after a failed write; the lowmemory flag is what tells
            // onPostExecute not to use it.
            return mypath;
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);

            // The URI is dropped when the write failed, which selects the text-only branch below.
            Uri imgUri = Uri.fromFile(result);
            if (lowmemory != null) {
                imgUri = null;
            }
            if (imgUri != null) {
                try {

                    Intent share = new Intent(Intent.ACTION_SEND);
                    // Image share: the saved file travels as EXTRA_STREAM and the share text as
                    // EXTRA_TEXT.
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_TEXT, storyShareText);
                    share.putExtra(Intent.EXTRA_STREAM, imgUri);

                    share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Runs on the main thread after the task; if getActivity() returns null here,
                    // the catch skips the share.
                    getActivity().startActivity(Intent.createChooser(share, "Select the App to Share"));
                    // Counted when the chooser opens, not when a target app is picked.
                    Session.increaseShareCount();
                    // MATHelper and LanvirenHelper log STORY_SHARE and both event trackers log the
                    // tap only when a connection was seen at the share touch.
                    if (internet) {

                        MATHelper.logEvent(MATHelper.STORY_SHARE);
                        LanvirenHelper.logEvent(LanvirenHelper.STORY_SHARE);

                        trackWithFlurry("" + ourstory_id, "tap_more", "main_story_share");
                        JavaPanel_EventsTracker.javaEventsTracking("" + ourstory_id, "tap_more", "main_story_share");

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {

                // Fallback when the image could not be written: the same share text alone, as
                // text/plain.
                try {

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, storyShareText);
                    share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(Intent.createChooser(share, "Select the App to Share"));
                    Session.increaseShareCount();
                    if (internet) {

                        MATHelper.logEvent(MATHelper.STORY_SHARE);
                        LanvirenHelper.logEvent(LanvirenHelper.STORY_SHARE);

                        trackWithFlurry("" + ourstory_id, "tap_more", "main_story_share");
                        JavaPanel_EventsTracker.javaEventsTracking("" + ourstory_id, "tap_more", "main_story_share");

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    /**
     * Sets the clickability of the app-share buttons; discover true also includes
     * internalcards_layout_5, and every call in this class passes false.
     */
    public void internalCards_AllClick(boolean discover, boolean state) {

        if (discover == true) {

            internalcards_layout_1.setClickable(state);
            internalcards_layout_2.setClickable(state);
            internalcards_layout_3.setClickable(state);
            internalcards_layout_4.setClickable(state);
            internalcards_layout_5.setClickable(state);
        } else {

            internalcards_layout_1.setClickable(state);
            internalcards_layout_2.setClickable(state);
            internalcards_layout_3.setClickable(state);
            internalcards_layout_4.setClickable(state);
        }
    }

    /**
     * Sets clickability on the first four layouts of the list; the list needs at least four
     * entries.
     */
    public void AppShareInternalCards_Click_EnableDisable_From_AdsView(boolean state,
                                                                       ArrayList<LinearLayout> linearLayoutList) {

        linearLayoutList.get(0).setClickable(state);
        linearLayoutList.get(1).setClickable(state);
        linearLayoutList.get(2).setClickable(state);
        linearLayoutList.get(3).setClickable(state);

    }

    /**
     * Logs a Flurry event named by category, with Action, Label (the storyId argument) and the
     * current Language as parameters. Callers pass different things as storyId, for example a
     * label such as WHATSAPP for app shares.
     */
    private void trackWithFlurry(String storyId, String action, String category) {
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Action", action);
        articleParams.put("Label", storyId);
        articleParams.put("Language", Session.getLanguage(AppContainer.getAppContext()));
        FlurryAgent.logEvent(category, articleParams);
    }

    /**
     * Sends a Google Analytics event with the given category, action and label; any failure, such
     * as a detached fragment with no activity, is logged and ignored.
     */
    private void trackWithGoogle(String articleId, String action, String category) {
        try {
            AppContainer application = (AppContainer) getActivity().getApplication();
            Tracker mTracker = application.getTracker(AppContainer.TrackerName.APP_TRACKER);
            mTracker.send((new HitBuilders.EventBuilder()).setCategory(category).setAction(action)
                    .setLabel(articleId).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the source-footer click handler: marks a dialog as open, adds 2 to the category
     * score, pulses, then opens the source when the pulse ends.
     */
    private OnClickListener getSourceListener(final Story data) {

        return new OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    ReMatchHolder.getReMatchHolder().source_or_share_dialog_isOpen=true;
                }catch(Exception ex){}

                Session.increaseScore(2, data.getCategory());

                ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 1f);
                pulseY.setDuration(800);
                ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 1f);
                pulseX.setDuration(800);

                AnimatorSet mAnimationSet = new AnimatorSet();
                mAnimationSet.playTogether(pulseX, pulseY);
                mAnimationSet.start();
                mAnimationSet.addListener(new AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {

                        // The story must have a source URL, since toString is called on it.
                        String story_url = data.getSourceurl().toString();

                        // Store links open through a plain ACTION_VIEW intent instead of the
                        // in-app browser.
                        if (story_url.contains("play.google.com/")) {

                            // Splitting on "com/" leaves everything before its first occurrence in
                            // parts[0]; for a store link with the https scheme that is exactly the
                            // prefix constant below.
                            String[] parts = story_url.split("com/");

                            String urlLink = parts[0];

                            String playStoreHttpsPrefix = "https://play.google.";

                            // Only the http and https forms of that prefix are opened; a store
                            // link with any other prefix does nothing.
                            if (urlLink.equals(playStoreHttpsPrefix) || urlLink.equals("http://play.google.")) {

                                Intent playstore_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(story_url));
                                startActivity(playstore_intent);

                                trackWithFlurry("" + data.getStoryid(), story_url, "SOURCE_DOWNLOAD_MAIN");
                                JavaPanel_EventsTracker.javaEventsTracking("" + data.getStoryid(), story_url, "SOURCE_DOWNLOAD_MAIN");

                            }
                        } else {

                            String afterScheme = story_url.split("://")[1];

                            String[] pathParts = afterScheme.split("/");

                            String url = pathParts[0];

                            trackWithFlurry("" + data.getStoryid(), url, "SOURCE_CLICKED_MAIN");
                            JavaPanel_EventsTracker.javaEventsTracking("" + data.getStoryid(), url, "SOURCE_CLICKED_MAIN");

                            // Records the story id with Session before the browser opens.
                            Session.setLastWebStoryId(AppContainer.getAppContext(), data.getStoryid());
                            final Intent intent = new Intent(context, InAppBrowser_webviewActivity.class);
                            intent.putExtra("source_url", data.getSourceurl());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            try {
                                getActivity().overridePendingTransition(the.viral.shots.R.anim.overridetransition_bottom_to_top_slide,
                                        the.viral.shots.R.anim.overridetransition_fixedstaticposition_noslide);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }
                });
            }
        };
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * this maps to false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {

        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;

    }

    /**
     * Writes the story's current fields back to its row through the DAO.
     */
    private void updateStory(Story story) {
        getStoryDao();
        storyDao.update(story);
    }

    /**
     * Records the share button name in appShare_PkgName and starts the share task.
     */
    public void Call_new_storyShare_loadPic_Asynctask(String shareButtonName) {

        appShare_PkgName = shareButtonName;

        AsyncTask<String, Void, File> shareTask = new new_storyShare_loadPic();

        // From Honeycomb on, execute() runs tasks one at a time, so the thread pool is used to let
        // this share run alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            shareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        else
            shareTask.execute(new String[0]);
    }

    /**
     * Banner image stamped onto shared screenshots; built on the first share touch and then reused
     * by this instance.
     */
    Bitmap brandBitmap = null;

    /**
     * Page size read on the first share touch; both zero means the banner has not been sized yet.
     */
    int brandWidth, brandHeight, brandTextSize;
    /**
     * The include layout made visible in onCreateView.
     */
    RelativeLayout currentVisibleParentRelativeLayout = null;
    private int full_Image=0;

    View tempView = null;
    private Bitmap pic = null;
    Bitmap new_bitmap;
    private String imagename = null;

    /**
     * Index of the chosen include layout, passed to every Views_Id_Resolver lookup.
     */
    public int layout_number = 1;

    View mParent;
    RelativeLayout homeLayout;
    RelativeLayout relative_ads;
    private LinearLayout storyShareIcon;
    /**
     * Screenshot taken on the share touch and stamped by the share task.
     */
    Bitmap storyBitmap = null;
    View storyView = null;

    String appShare_or_storyShare = null;

    /**
     * Set on the share touch; both share intents in the task use it.
     */
    String storyShareText = null;
    String appShare_PkgName = null;

    String screen_size=null;

    /**
     * Boxed flag set to true on the share touch when a connection is present.
     */
    Boolean internet;

    /**
     * Story id from the last share touch, used for share tracking after the task finishes.
     */
    String ourstory_id = "0";
    private boolean clicked = false;

    /* For Appshare InternalCards */
    LinearLayout internalcards_layout_1, internalcards_layout_2, internalcards_layout_3;
    /**
     * internalcards_layout_1 to _4 hold the four app-share buttons; internalcards_layout_5 is
     * touched only when internalCards_AllClick is called with discover true.
     */
    LinearLayout internalcards_layout_4, internalcards_layout_5;
    LinearLayout internalcards_layout_rateUsLoveIt, internalcards_layout_rateUsImprovement;

    /* Text Responsive */
    public static float[] CONTENT_FONT_HEIGHT_CONSTANTS = {42.500f, 42.000f, 41.500f, 41.000f, 40.500f, 40.013f, 35.000f };
    /**
     * Thresholds for the screen's width-to-height ratio. Index j lines up with the same index in
     * the other two arrays, so the three must keep the same length and order.
     */
    public static float[] DEVICE_WIDTH_HEIGHT_RATIO = {0.525f, 0.550f, 0.575f, 0.600f, 0.625f, 0.650f, 1.0f };
    /**
     * The value tvs_font stores, and the key getBestFontSizeForContent uses to find its divisor in
     * CONTENT_FONT_HEIGHT_CONSTANTS.
     */
    public static float[] IMAGE_HEIGHT_RATIOS = {0.500f, 0.475f, 0.440f, 0.425f, 0.400f, 0.375f, 0.550f };

    /**
     * Static, so the screen size from the latest tvs_font call is what every page sees.
     */
    private  static int screen_Width_For_FontSize =0;
    private static int screen_Height_For_FontSize =0;
    /**
     * -1 marks that no ratio has been picked yet; tvs_font replaces it with an entry of
     * IMAGE_HEIGHT_RATIOS.
     */
    private static float imageToContentRatio = -1.0f;
    /**
     * Measured size of secretLayout1 from the share touch; TimeUI_Y sets the banner's vertical
     * draw position.
     */
    float TimeUI_X, TimeUI_Y;

    /**
     * Reads the screen size and picks imageToContentRatio from the first width-to-height threshold
     * that the screen's ratio falls below.
     */
    public void tvs_font(){

        Resources res = context.getResources();
        DisplayMetrics displaymetrics = res.getDisplayMetrics();

        screen_Height_For_FontSize = displaymetrics.heightPixels;
        screen_Width_For_FontSize = displaymetrics.widthPixels;

        // Float division: a 1080x1920 screen gives 0.5625.
        float ratio = (float) screen_Width_For_FontSize / screen_Height_For_FontSize;

        // The first index whose threshold exceeds the ratio wins: 0.5625 passes 0.525 and 0.550
        // and stops at 0.575, index 2, which gives 0.440.
        for (int j = 0; j < DEVICE_WIDTH_HEIGHT_RATIO.length; j++) {
            if (ratio >= DEVICE_WIDTH_HEIGHT_RATIO[j]) {

            } else {

                imageToContentRatio = IMAGE_HEIGHT_RATIOS[j];
                break;
            }
        }
        // A ratio at or above 1.0 matches nothing. While the field still holds -1, the last entry,
        // 0.550, is used; since the field is static and only overwritten on a match, after an
        // earlier call it keeps that call's value instead.
        if (imageToContentRatio < 0) {
            imageToContentRatio = IMAGE_HEIGHT_RATIOS[IMAGE_HEIGHT_RATIOS.length - 1];
        }
    }

    /**
     * Returns the screen height divided by the constant at the index where imageToContentRatio
     * sits; for a 1920 px height and ratio 0.440 that is 1920 / 41.5 ≈ 46.3 px.
     */
    public static float getBestFontSizeForContent() {
        float bestFont = 0;
        float screenHeight = screen_Height_For_FontSize;

        for (int i = 0; i < IMAGE_HEIGHT_RATIOS.length; i++) {
            // Exact float comparison works because imageToContentRatio is copied straight from
            // this array; if tvs_font never ran, nothing matches and the result is 0.
            if (imageToContentRatio == IMAGE_HEIGHT_RATIOS[i]) {
                bestFont = screenHeight / CONTENT_FONT_HEIGHT_CONSTANTS[i];
                break;
            }
        }
        return bestFont;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves fetched stories inside one callBatchTasks call, setting isFromNotification to
     * forCatonlyflag on every row; a failure is logged and not rethrown.
     */
    private void insertIntoDB(final List<Story> storylist, final boolean forCatonlyflag)
    {
        getStoryDao();
        try
        {
            storyDao.callBatchTasks(new Callable<Void>() {

                public Void call()
                        throws SQLException
                {
                    // Each item is saved after its flag is set. createOrUpdate replaces rows that
                    // already have the same id.
                    for(Story entity : storylist)
                    {
                        entity.setFromNotification(forCatonlyflag);
                        storyDao.createOrUpdate(entity);
                    }

                    return null;
                }

            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lazy lookup: the DAO comes from DBHelper with the application context on the first call and
     * is reused after that.
     */
    private void getStoryDao()
    {
        if(storyDao == null)
            storyDao = DBHelper.getHelper(AppContainer.getAppContext()).getStoryDao();
    }

    /**
     * Single-stage Glide load into iv with the default wall placeholder and a cross-fade; errors
     * while building the request are logged.
     */
    private void loadImage(ImageView iv,String url){
        try {
            Glide.with(inflater.getContext()).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(the.viral.shots.R.drawable.tvs_new_wall)
                    .crossFade().into(iv);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            Log.d("Glide OutOfMemoryError", "Glide OutOfMemoryError is " + err.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Glide Exception", "Glide Exception is " + e);
        }
    }

    /**
     * Shows msg in the custom_toast layout as a short toast near the bottom of the screen.
     */
    public void showCustomAlert(String msg) {

        // Inflates through the shared static context rather than the fragment, so it does not need
        // getActivity().
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(the.viral.shots.R.layout.custom_toast, null);
        TextView text = (TextView) layout.findViewById(the.viral.shots.R.id.custom_toast_message);
        text.setText(msg.toString());
        Toast toast = new Toast(context);
        toast.setView(layout);
        // Centered horizontally, 25 px above the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 25);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

}
