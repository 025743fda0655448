/*
 * Lets the user choose which story categories should send notifications, then hands off to
 * ReMatch. Each category has a pair of layouts: an empty one shown while it is unselected and a
 * filled one shown once it is selected. onCreate reads the saved flag for each category id from
 * Session, shows the matching layout and counts the selected ones into selectedCategories. A tap
 * on either layout writes the new flag to Session at once, logs a Flurry event, cross-fades the
 * pair and moves the counter, and the counter decides whether submit is drawn orange or grey.
 * Submit calls Session.setNotiPrefrences, starts the background token call and, after a pulse,
 * replaces the task with ReMatch; skip and back go to ReMatch without those two steps.
 */
package the.viral.shots.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanviren.sdk.Lanviren;
import com.lanviren.sdk.LanvirenConfig;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.firebasecloudmessaging.MyFirebaseInstanceIDService;
import the.viral.shots.uiDualPager.ReMatch;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.FontUtils;

/**
 * Apart from the counter, every view this screen uses is a final local in onCreate, so the
 * anonymous listeners can capture it; nothing is kept in fields between callbacks.
 */
public class Select_Categories_For_Notifications extends Activity {

    /**
     * Count of categories currently shown as selected. checkAndFillCategory seeds it, each
     * empty-layout click adds one and each filled-layout click subtracts one. Only its comparison
     * with zero is read, to pick the submit styling. Example: three saved categories start it at
     * 3; two deselections leave 1 (orange) and a third leaves 0 (grey).
     */
    int selectedCategories = 0;

    @Override
    public void onStart() {
        // Calling super first, then reporting, keeps this paired with reportActivityStop in onStop
        // so Google Analytics can time the visible span of this screen; both calls must stay in
        // matching lifecycle methods.
        super.onStart();
        // Report the activity start to Google Analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Log.i("","start");
    }

    @Override
    public void onStop() {
        // Must mirror onStart, otherwise the analytics session for this screen is left open.
        super.onStop();
        // Stop the analytics tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        Log.i("","stop");
    }

    @Override
    protected void onResume() {
        Log.i("","resume");
        super.onResume();
    }

    /**
     * onPause, onRestart and onDestroy only forward to the framework and add no behaviour of their
     * own.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the whole screen in a fixed order: crash reporting and analytics, fonts, the
        // saved selection state, then one listener per layout. checkAndFillCategory has to run
        // before any click handler can fire, so that selectedCategories starts from the stored
        // choices rather than from zero.
        super.onCreate(savedInstanceState);
        Crashlytics crashlyticsKit = new Crashlytics();
        // The crash kit is registered before setContentView, so failures from inflation onward
        // occur after it has been set up.
        Fabric.with(this, crashlyticsKit);
        setContentView(R.layout.select_notification_categories);

        // The application object must be an AppContainer or this cast throws. One screen-view hit
        // is sent per onCreate, so a recreated activity, for example after rotation, reports the
        // screen again.
        Tracker t = ((AppContainer) getApplication()).getTracker(AppContainer.TrackerName.APP_TRACKER);
        t.setScreenName("Select_Categories_For_Notifications");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        LanvirenConfig lanvirenConfig = new LanvirenConfig("YOUR_LANVIREN_API_KEY", "YOUR_LANVIREN_SECRET");
        // The SDK is initialised with this activity as context on every creation of the screen.
        Lanviren.init(this, lanvirenConfig);


        // The logo font goes only on the heading; every other text, including the skip and submit
        // controls, uses the light content font.
        Typeface typeface = FontUtils.getLogoFont();
        Typeface content_typeface = FontUtils.getEnglishfont_TitilliumLight();


        TextView skip_Text= (TextView) findViewById(R.id.text1);
        TextView heading_Text = (TextView) findViewById(R.id.text2);
        TextView subHeading1_Text = (TextView) findViewById(R.id.text3);
        TextView subHeading2_Text = (TextView) findViewById(R.id.text4);
        TextView selection_Text = (TextView) findViewById(R.id.text5);
        // text1 acts as the skip control and submit_textview as the submit control; submit_Text is
        // final because the listeners pass it to the styling methods.
        final TextView submit_Text = (TextView) findViewById(R.id.submit_textview);

        heading_Text.setTypeface(typeface);
        skip_Text.setTypeface(content_typeface);
        subHeading1_Text.setTypeface(content_typeface);
        subHeading2_Text.setTypeface(content_typeface);
        selection_Text.setTypeface(content_typeface);
        submit_Text.setTypeface(content_typeface);


        // The frame behind submit_Text whose background set_submitLayout_Colored and
        // set_submitLayout_Empty replace and recolour.
        final LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submit_Layout);

        // Each category has two layouts that swap visibility. After checkAndFillCategory exactly
        // one of each pair is visible; both are visible only during the 700 ms fades below.
        final LinearLayout news_emptyLayout = (LinearLayout) findViewById(R.id.news_emptyLayout);
        final LinearLayout news_filledLayout = (LinearLayout) findViewById(R.id.news_filledLayout);
        final LinearLayout social_emptyLayout = (LinearLayout) findViewById(R.id.social_emptyLayout);
        final LinearLayout social_filledLayout = (LinearLayout) findViewById(R.id.social_filledLayout);
        final LinearLayout weird_emptyLayout = (LinearLayout) findViewById(R.id.weird_emptyLayout);
        final LinearLayout weird_filledLayout = (LinearLayout) findViewById(R.id.weird_filledLayout);
        final LinearLayout scitech_emptyLayout = (LinearLayout) findViewById(R.id.scitech_emptyLayout);
        final LinearLayout scitech_filledLayout = (LinearLayout) findViewById(R.id.scitech_filledLayout);
        final LinearLayout images_emptyLayout = (LinearLayout) findViewById(R.id.images_emptyLayout);
        final LinearLayout images_filledLayout = (LinearLayout) findViewById(R.id.images_filledLayout);
        final LinearLayout lifestyle_emptyLayout = (LinearLayout) findViewById(R.id.lifestyle_emptyLayout);
        final LinearLayout lifestyle_filledLayout = (LinearLayout) findViewById(R.id.lifestyle_filledLayout);
        final LinearLayout entertainment_emptyLayout = (LinearLayout) findViewById(R.id.ent_emptyLayout);
        final LinearLayout entertainment_filledLayout = (LinearLayout) findViewById(R.id.ent_filledLayout);
        final LinearLayout facts_emptyLayout = (LinearLayout) findViewById(R.id.facts_emptyLayout);
        final LinearLayout facts_filledLayout = (LinearLayout) findViewById(R.id.facts_filledLayout);

        // The id given here must equal the id the matching listeners write (news uses 99 in both),
        // or the screen would show one state while Session stores another. After these eight calls
        // selectedCategories is between 0 and 8.
        checkAndFillCategory(news_emptyLayout,news_filledLayout, 99);
        checkAndFillCategory(social_emptyLayout,social_filledLayout,3);
        checkAndFillCategory(weird_emptyLayout,weird_filledLayout, 16);
        checkAndFillCategory(images_emptyLayout,images_filledLayout,12);
        checkAndFillCategory(lifestyle_emptyLayout,lifestyle_filledLayout,10);
        checkAndFillCategory(scitech_emptyLayout,scitech_filledLayout,2);
        checkAndFillCategory(entertainment_emptyLayout,entertainment_filledLayout,6);
        checkAndFillCategory(facts_emptyLayout,facts_filledLayout,5);


        news_emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The choice is stored before any animation starts, so it persists even if the
                // user leaves the screen mid-fade.
                Session.setNotiCategorySelected(AppContainer.getAppContext(),99,true);
                // trackWithFlurry logs its third argument under Label; here that argument is the
                // current language.
                trackWithFlurry("MANAGE_NOTIFICATIONS","news",Session.getLanguage(getApplicationContext()));

                // view.VISIBLE reads the static View constant through the instance. The filled
                // layout is shown before it fades in, so it appears over the still-visible empty
                // layout instead of leaving a gap.
                news_filledLayout.setVisibility(view.VISIBLE);

                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
                // Fades from fully transparent to opaque over 700 ms; the empty layout stays
                // visible until onAnimationEnd hides it.
                animation1.setDuration(700);
                news_filledLayout.startAnimation(animation1);

                // Attaching the listener after startAnimation still works, because the animation
                // runs on later frames, after this click handler has returned.
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        news_emptyLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The counter changes at click time, not when the fade ends, and the check right
                // after restyles submit from the new value.
                selectedCategories ++;

                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);
            }
        });


        // Deselection is the reverse: the empty layout comes back at once, the clicked filled
        // layout fades from opaque to transparent and is hidden when the fade ends.
        news_filledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Session.setNotiCategorySelected(AppContainer.getAppContext(),99,false);
                trackWithFlurry("MANAGE_NOTIFICATIONS","news_unselect",Session.getLanguage(getApplicationContext()));

                news_emptyLayout.setVisibility(View.VISIBLE);

                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
                animation1.setDuration(700);
                // view is the clicked filled layout itself, so this fades the same layout that the
                // end callback hides.
                view.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hidden only after the fade; hiding it earlier would cut the fade-out
                        // short.
                        news_filledLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Example: with two selected, removing one gives 1 and submit stays orange;
                // removing the last gives 0 and set_submitLayout_Empty greys it.
                selectedCategories --;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);
            }
        });

        // Same select sequence as news, storing id 3 and logging the social action.
        social_emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiCategorySelected(AppContainer.getAppContext(),3,true);
                trackWithFlurry("MANAGE_NOTIFICATIONS","social",Session.getLanguage(getApplicationContext()));

                social_filledLayout.setVisibility(view.VISIBLE);

                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(700);
                social_filledLayout.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        social_emptyLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                selectedCategories ++;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);

            }
        });

        // Deselect sequence for id 3, logging social_unselect.
        social_filledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiCategorySelected(AppContainer.getAppContext(),3,false);
                social_emptyLayout.setVisibility(View.VISIBLE);
                trackWithFlurry("MANAGE_NOTIFICATIONS","social_unselect",Session.getLanguage(getApplicationContext()));


                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
                animation1.setDuration(700);
                view.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        social_filledLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                selectedCategories --;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);

            }
        });


        // Select sequence for id 16, logging weird.
        weird_emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiCategorySelected(AppContainer.getAppContext(),16,true);
                weird_filledLayout.setVisibility(view.VISIBLE);
                trackWithFlurry("MANAGE_NOTIFICATIONS","weird",Session.getLanguage(getApplicationContext()));


                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(700);
                weird_filledLayout.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        weird_emptyLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                selectedCategories ++;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);

            }
        });

        // Deselect sequence for id 16, logging weird_unselect.
        weird_filledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiCategorySelected(AppContainer.getAppContext(),16,false);
                weird_emptyLayout.setVisibility(View.VISIBLE);
                trackWithFlurry("MANAGE_NOTIFICATIONS","weird_unselect",Session.getLanguage(getApplicationContext()));


                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
                animation1.setDuration(700);
                view.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        weird_filledLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                selectedCategories --;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);

            }
        });

        // Select sequence for id 2, logging scitech.
        scitech_emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiCategorySelected(AppContainer.getAppContext(),2,true);
                scitech_filledLayout.setVisibility(view.VISIBLE);
                trackWithFlurry("MANAGE_NOTIFICATIONS","scitech",Session.getLanguage(getApplicationContext()));


                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(700);
                scitech_filledLayout.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        scitech_emptyLayout.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                selectedCategories ++;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);

            }
        });

        // Deselect sequence for id 2, logging scitech_unselect.
        scitech_filledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiCategorySelected(AppContainer.getAppContext(),2,false);
                scitech_emptyLayout.setVisibility(View.VISIBLE);
                trackWithFlurry("MANAGE_NOTIFICATIONS","scitech_unselect",Session.getLanguage(getApplicationContext()));


                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
                animation1.setDuration(700);
                view.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        scitech_filledLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                selectedCategories --;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);

            }
        });

        // Select sequence for id 12, logging images.
        images_emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiCategorySelected(AppContainer.getAppContext(),12,true);
                images_filledLayout.setVisibility(view.VISIBLE);
                trackWithFlurry("MANAGE_NOTIFICATIONS","images",Session.getLanguage(getApplicationContext()));


                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(700);
                images_filledLayout.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        images_emptyLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                selectedCategories ++;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);

            }
        });

        // Deselect sequence for id 12, logging images_unselect.
        images_filledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiCategorySelected(AppContainer.getAppContext(),12,false);
                images_emptyLayout.setVisibility(View.VISIBLE);
                trackWithFlurry("MANAGE_NOTIFICATIONS","images_unselect",Session.getLanguage(getApplicationContext()));


                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
                animation1.setDuration(700);
                view.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        images_filledLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                selectedCategories --;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);

            }
        });


        // Select sequence for id 10, logging lifestyle.
        lifestyle_emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiCategorySelected(AppContainer.getAppContext(),10,true);
                lifestyle_filledLayout.setVisibility(view.VISIBLE);
                trackWithFlurry("MANAGE_NOTIFICATIONS","lifestyle",Session.getLanguage(getApplicationContext()));


                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(700);
                lifestyle_filledLayout.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        lifestyle_emptyLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                selectedCategories ++;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);

            }
        });

        // Deselect sequence for id 10, logging lifestyle_unselect.
        lifestyle_filledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiCategorySelected(AppContainer.getAppContext(),10,false);
                lifestyle_emptyLayout.setVisibility(View.VISIBLE);
                trackWithFlurry("MANAGE_NOTIFICATIONS","lifestyle_unselect",Session.getLanguage(getApplicationContext()));


                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
                animation1.setDuration(700);
                view.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        lifestyle_filledLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                selectedCategories --;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);

            }
        });

        // Select sequence for id 6, logging entertainment.
        entertainment_emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiCategorySelected(AppContainer.getAppContext(),6,true);
                entertainment_filledLayout.setVisibility(view.VISIBLE);
                trackWithFlurry("MANAGE_NOTIFICATIONS","entertainment",Session.getLanguage(getApplicationContext()));


                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(700);
                entertainment_filledLayout.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        entertainment_emptyLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                selectedCategories ++;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);

            }
        });

        // Deselect sequence for id 6, logging entertainment_unselect.
        entertainment_filledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiCategorySelected(AppContainer.getAppContext(),6,false);
                entertainment_emptyLayout.setVisibility(View.VISIBLE);
                trackWithFlurry("MANAGE_NOTIFICATIONS","entertainment_unselect",Session.getLanguage(getApplicationContext()));


                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
                animation1.setDuration(700);
                view.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        entertainment_filledLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                selectedCategories --;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);

            }
        });

        // Select sequence for id 5, logging facts.
        facts_emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiCategorySelected(AppContainer.getAppContext(),5,true);
                facts_filledLayout.setVisibility(view.VISIBLE);
                trackWithFlurry("MANAGE_NOTIFICATIONS","facts",Session.getLanguage(getApplicationContext()));


                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(700);
                facts_filledLayout.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        facts_emptyLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                selectedCategories ++;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);

            }
        });

        // Deselect sequence for id 5, logging the action string exactly as written on the Flurry
        // call below.
        facts_filledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiCategorySelected(AppContainer.getAppContext(),5,false);
                facts_emptyLayout.setVisibility(View.VISIBLE);
                trackWithFlurry("MANAGE_NOTIFICATIONS","fatcs_unselect",Session.getLanguage(getApplicationContext()));


                // create the animation
                final AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
                animation1.setDuration(700);
                view.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        facts_filledLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                selectedCategories --;
                if(selectedCategories > 0)
                    set_submitLayout_Colored(submitLayout,submit_Text);
                else
                    set_submitLayout_Empty(submitLayout,submit_Text);

            }
        });

        // The grey styling is only visual: submit stays clickable even when selectedCategories is
        // 0. The preferences are saved and the background task is started right away, while
        // navigation waits for the 800 ms pulse to end.
        submit_Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Session.setNotiPrefrences(AppContainer.getAppContext());
                // Starts RetrieveFeedTask with an empty argument array; its only job is to start
                // the token thread.
                new RetrieveFeedTask().execute(new String[0]);

                // Scales the view from 1 to 0.9 and back to 1 on both axes at once, as an 800 ms
                // press pulse.
                ObjectAnimator pulseY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1f);
                pulseY.setDuration(800);
                ObjectAnimator pulseX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f);
                pulseX.setDuration(800);

                AnimatorSet mAnimationSet = new AnimatorSet();
                mAnimationSet.playTogether(pulseX, pulseY);
                mAnimationSet.start();
                // The listener is added after start(); it still receives onAnimationEnd, because
                // the animation only finishes on a later frame.
                mAnimationSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Intent intent = new Intent(getApplicationContext(), ReMatch.class);
                        // setFlags replaces any existing flags, then NEW_TASK is added. CLEAR_TASK
                        // only works together with NEW_TASK; the pair clears this activity and
                        // everything beneath it, so pressing back in ReMatch does not return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });

            }


        });


        // onClick listener on skip
        skip_Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Skip plays the same pulse and ReMatch hand-off as submit but calls neither
                // setNotiPrefrences nor the token task. Flags already written by the layout clicks
                // remain stored.
                ObjectAnimator pulseY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1f);
                pulseY.setDuration(800);
                ObjectAnimator pulseX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f);
                pulseX.setDuration(800);

                AnimatorSet mAnimationSet = new AnimatorSet();
                mAnimationSet.playTogether(pulseX, pulseY);
                mAnimationSet.start();
                mAnimationSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Intent intent = new Intent(getApplicationContext(), ReMatch.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
            }
        });

    }

    /**
     * Sets a pair's starting visibility from the stored flag for catId and counts the category
     * when it is selected. onCreate calls it once per id; a second call for the same id would
     * count that category twice.
     */
    private void checkAndFillCategory(LinearLayout emptyLayout, LinearLayout filledLayout, int catId){
        if(Session.getNotiCategorySelected(AppContainer.getAppContext(), catId)) {
            emptyLayout.setVisibility(View.GONE);
            filledLayout.setVisibility(View.VISIBLE);
            selectedCategories++;
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            filledLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A background task whose work is to start a separate thread for
     * MyFirebaseInstanceIDService.getToken_N_Call_AddAppUser. doInBackground returns as soon as
     * that thread is started, without waiting for it. As a non-static inner class it keeps a
     * reference to the activity while it runs.
     */
    class RetrieveFeedTask extends AsyncTask<String, Void, String> {
        /**
         * Set by the catch in doInBackground; in that case the task's result is null.
         */
        private Exception exception;

        protected String doInBackground(String... urls) {
            try {
                // The call runs on its own thread, so it can outlive both this task and the
                // activity, and onPostExecute gives no signal that it has finished.
                new Thread(new Runnable() {
                    public void run() {
                        MyFirebaseInstanceIDService.getToken_N_Call_AddAppUser();
                    }
                }).start();

                return urls[0];
            } catch (Exception e) {
                this.exception = e;
                return null;
            }
        }

        /**
         * Empty, so the result is never used on the UI thread.
         */
        protected void onPostExecute(String feed) {
        }
    }

    /**
     * Back does not call super and does not just close this screen: it replaces the whole task
     * with ReMatch using the same flags as submit and skip, without a pulse or a save step.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), ReMatch.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Draws submit as active: orange text and a white fill with a one-pixel orange outline. The
     * background is reloaded from resources on each call before it is recoloured. The resource
     * must resolve to a GradientDrawable, or the cast throws ClassCastException.
     */
    public void set_submitLayout_Colored(LinearLayout layout,TextView submitText){
        submitText.setTextColor(getResources().getColor(R.color.new_orange_color));
        layout.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.submit_custom_bkg));
        GradientDrawable drawable = (GradientDrawable) layout.getBackground().getCurrent();

        drawable.setColor(Color.parseColor("#FFFFFF"));
        // A dash width and gap of 0 draw a solid line; the width of 1 is in pixels.
        drawable.setStroke(1, getResources().getColor(R.color.new_orange_color), 0, 0);
    }

    /**
     * Inactive counterpart of set_submitLayout_Colored, with the same steps in grey. The click
     * handlers call it whenever selectedCategories is 0 or less.
     */
    public void set_submitLayout_Empty(LinearLayout layout,TextView submitText){
        submitText.setTextColor(getResources().getColor(R.color.new_grey_color));
        layout.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.submit_custom_bkg));
        GradientDrawable drawable = (GradientDrawable) layout.getBackground().getCurrent();

        drawable.setColor(Color.parseColor("#FFFFFF"));
        drawable.setStroke(1, getResources().getColor(R.color.new_grey_color), 0, 0);
    }

    /**
     * Shows msg in a long toast built from the custom_toast layout, placed at the bottom centre
     * and lifted 25 pixels. Inflating with a null parent means the layout params on the XML root
     * are not applied.
     */
    public void showCustomAlert(String msg){
        Context context = getApplicationContext();
        View toastRoot = getLayoutInflater().inflate(R.layout.custom_toast, null);
        TextView text = (TextView) toastRoot.findViewById(R.id.custom_toast_message);
        text.setText(msg.toString());
        Toast toast = new Toast(context);
        toast.setView(toastRoot);
        // Gravity fixes the anchor; the offsets 0 and 25 move it that many pixels right and up
        // from there.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 25);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Logs one Flurry event named by category, with two parameters: Action holds action and Label
     * holds storyId unchanged. The callers here pass the app language as storyId, so Label carries
     * the language.
     */
    private void trackWithFlurry(String category, String action, String storyId) {
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Action", action);
        articleParams.put("Label", storyId);
        FlurryAgent.logEvent(category, articleParams);
    }

}
