/*
 * Runs the first-launch screen where the user accepts the privacy policy and either skips or
 * submits a mobile number and a device email account for OTP verification. onCreate wires the
 * views, asks for the GET_ACCOUNTS and READ_SMS runtime permissions, fills the email spinner and
 * schedules a wake-up broadcast one day ahead. A Continue tap runs a pulse animation and then
 * validates the number and network before showing a confirmation dialog. Confirming stores the
 * number and email in Session, sends an OTP request and opens a 120-second wait dialog that
 * resends at fixed countdown values and opens a failure dialog with a retry path when time runs
 * out. The fields user_number and email_id carry the entered values from the input handlers to
 * every web-service call.
 */
package the.viral.shots.ui;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import the.viral.shots.AppContainer;
import the.viral.shots.AutoInvoke.AutoInvoke_BroadcastReceiver;
import the.viral.shots.R;
import the.viral.shots.listeners.OnTaskCompleteListener;
import the.viral.shots.models.User;
import the.viral.shots.uiDualPager.ReMatch;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.LanvirenHelper;
import the.viral.shots.utils.FontUtils;
import the.viral.shots.utils.JavaPanel_EventsTracker;
import the.viral.shots.utils.LuhnAlgoImpl;
import the.viral.shots.utils.ReMatchHolder;
import the.viral.shots.webservicehandlers.AddAppUser;
import the.viral.shots.webservicehandlers.OTP_Multi_Service;

/**
 * Activity holding the verification flow; it registers itself with ReMatchHolder in onCreate, and
 * both exit paths that start Select_Language_FirstLogin clear that reference to null before
 * calling finish().
 */
public class Mobile_Verification extends Activity {
    private EditText InputMobileNumberEditText;
    private EditText emailId;
    /**
     * user_number is filled only when Continue passes its animation, and email_id only when a
     * spinner item is selected; both start as "" so the service calls send an empty email when no
     * account was picked.
     */
    private String user_number = "", email_id = "";
    private Typeface headingFont,hindiFont, normalFont;
    private Dialog confirmation_dialog, otp_wait_dialog, otp_failed_dialog;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Rebuilt from scratch on each checkRuntimePermissions call on API 23 and above, holding only
     * the permissions still missing; it stays null on older versions, where requestPermission is
     * never reached.
     */
    ArrayList<String> permissionsList;

    /**
     * Keeps its contents across calls, so refilling the spinner after a permission result appends
     * only names not already present.
     */
    private List<String> emailAccounts = new ArrayList<String>();


    @Override
    public void onStart() {
        // Paired with reportActivityStop in onStop so Google Analytics sees matching start and
        // stop events for this screen.
        super.onStart();

        // Google Analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Log.i("","start");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Google Analytics
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        Log.i("","stop");
    }
    @Override
    protected void onResume() {

        // Queries the SMS content provider and closes the cursor right away; any exception, such
        // as a missing READ_SMS permission or a null cursor, is swallowed so resuming the activity
        // never fails here.
        try {
            Uri message = Uri.parse("content://sms/");
            ContentResolver cr = getContentResolver();
            Cursor c = cr.query(message, null, null, null, null);
            int totalSMS = c.getCount();
            c.close();
        } catch (Exception e) {
        }

        Log.i("","resume");

        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i("","restart");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise each lookup returns
        // null.
        setContentView(R.layout.privacypolicy_and_mobileverification);

        //set tracker
        Tracker track = ((AppContainer)getApplication()).getTracker(AppContainer.TrackerName.APP_TRACKER);
        Log.i("Mobile_Verification", "GA screen name: Mobile_Verification");
        // Records one screen view for this activity each time it is created, including recreation
        // after rotation.
        track.setScreenName("Mobile_Verification");
        track.send(new HitBuilders.ScreenViewBuilder().build());


        // Font declaration
        headingFont = FontUtils.getLogoFont();
        normalFont = FontUtils.getEnglishfont_TitilliumRegular();
        hindiFont= FontUtils.getHindiFont();


        TextView heading_eng = (TextView)findViewById(R.id.heading_1_eng);
        TextView heading_hindi = (TextView) findViewById(R.id.heading_1_hindi);
        TextView text5_eng = (TextView) findViewById(R.id.text_5_eng);
        TextView text6_eng = (TextView) findViewById(R.id.text_6_eng);
        TextView text7_eng = (TextView) findViewById(R.id.text_7_eng);
        TextView text_Continue_eng = (TextView) findViewById(R.id.text_Continue_1_eng);
        TextView skipTextview = (TextView) findViewById(R.id.skip);


        heading_eng.setTypeface(headingFont);

        heading_hindi.setTypeface(normalFont);
        text5_eng.setTypeface(normalFont);
        text6_eng.setTypeface(normalFont);
        text7_eng.setTypeface(normalFont);
        text_Continue_eng.setTypeface(normalFont);
        skipTextview.setTypeface(normalFont);

        // Make statements underlined .................
        text7_eng.setPaintFlags(text7_eng.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Tapping the underlined policy text logs a Flurry event and opens the policy page inside
        // the app, passing the address under the "source_url" extra.
        text7_eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackWithFlurry("POLICY_READ");
                String url = "http://newsapp.example/policy.php";
                Intent i = new Intent(getApplicationContext(), InAppBrowser_webviewActivity.class);
                i.putExtra("source_url", url);
                startActivity(i);
            }
        });


        //------------------------------------------------ Initiatializing all the layout elements ---------------------------------------//
        InputMobileNumberEditText = (EditText) findViewById(R.id.editText_EnterNumber);
        InputMobileNumberEditText.setTypeface(normalFont);
        // Starts each creation with an empty number field.
        InputMobileNumberEditText.setText("");



        InputMobileNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Hides the soft keyboard as soon as the field holds exactly 10 characters; at 9
                // or at 11 and beyond the keyboard stays open.
                if (charSequence.length() == 10) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(InputMobileNumberEditText.getWindowToken(), 0);
                }
            }
        });

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        // Permission requests are asynchronous, so on a first run the spinner is filled from
        // whatever accounts are readable now and refilled later from onRequestPermissionsResult.
        checkRuntimePermissions();
        getEmailAccounts_and_setSpinner();

        //-------------------------------------------------- Continue ------------------------------------------//
        LinearLayout continueLayout = (LinearLayout) findViewById(R.id.ContinueLayout);
        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                trackWithGA("tap_on_MOBILEVERIFICAION_SUBMIT_button","tap_on_MOBILEVERIFICAION_SUBMIT_button","MOBILEVERIFICAION_SUBMIT_button");
                JavaPanel_EventsTracker.javaEventsTracking("tap_on_MOBILEVERIFICAION_SUBMIT_button","tap_on_MOBILEVERIFICAION_SUBMIT_button","MOBILEVERIFICAION_SUBMIT_button");

                // From API 23 both GET_ACCOUNTS and READ_SMS must already be granted before the
                // submit flow runs; if either is missing the tap only re-requests permissions.
                // Older versions grant permissions at install, so they go straight to the
                // animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if ((checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED)
                            && (checkSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED)) {
                        doneWork_WithAnimation(v);
                    } else
                        checkRuntimePermissions();
                } else
                    doneWork_WithAnimation(v);

            }
        });



        //-------------------------------------------------- Skip ------------------------------------------//
        skipTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                trackWithGA("tap_on_MOBILEVERIFICAION_SKIP_button","tap_on_MOBILEVERIFICAION_SKIP_button","MOBILEVERIFICAION_SKIP_button");
                LanvirenHelper.logEvent("tap_on_MOBILEVERIFICAION_SKIP_button");

                // Skipping still records policy acceptance and marks OTP as verified in Session,
                // so the user passes this screen without a number.
                setPolicyAccepted();

                Session.setOTPVerified(true, AppContainer.getAppContext());
                Intent intent = new Intent(getApplicationContext(), Select_Language_FirstLogin.class);
                // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the
                // language screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                try {
                    overridePendingTransition(R.anim.slide_in_right_anim,R.anim.slide_out_left_anim);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Clears the holder reference before finishing so it does not keep pointing at a
                // finished activity.
                ReMatchHolder.setMobileVarificatio(null);
                finish();
            }
        });

        // Registers this activity with ReMatchHolder; the skip path and
        // finishClass_n_GotoSelectLang set it back to null.
        ReMatchHolder.setMobileVarificatio(this);


        // For auto invoke logic, 24 hr
        Session.set_App_AutoInvoke_LastLaunchTime(getApplicationContext(), new Date().getTime());
        // The launch time is stored first, then any earlier pending broadcast built from the same
        // request code 0 and receiver intent is cancelled and replaced.
        Intent alarmIntent = new Intent(getApplicationContext(), AutoInvoke_BroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, alarmIntent, 0);
        AlarmManager manager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
        // Fires once, INTERVAL_DAY milliseconds after now, waking the device because RTC_WAKEUP is
        // used; each creation of this activity pushes the time forward again.
        manager.set(AlarmManager.RTC_WAKEUP, new Date().getTime() + AlarmManager.INTERVAL_DAY, pendingIntent);
    }
    
    /**
     * Reads device accounts whose names match the platform email pattern and shows them in the
     * spinner. The spinner is hidden first and made visible on both branches; with no matching
     * accounts it is shown with no adapter and email_id stays "".
     */
    private void getEmailAccounts_and_setSpinner() {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(getApplicationContext()).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                String possibleEmail = account.name;
                Log.d("MobileVerifyEnterDetail",possibleEmail );


                // Skips duplicates, e.g. two accounts both named with the same address produce one
                // spinner entry.
                if(!emailAccounts.contains(possibleEmail))
                    emailAccounts.add(possibleEmail);
            }
        }
        Spinner spinner = (Spinner) findViewById(R.id.editText_EnterEmailId_Spinner);
        spinner.setVisibility(View.GONE);
        String[] emails = new String[emailAccounts.size()];
        for (int i=0;i<emailAccounts.size();i++){
            emails[i]=emailAccounts.get(i);
        }

        if(emails.length>0) {
            // The closed spinner uses the app's custom text row while the open list uses the
            // platform dropdown row.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_custom_textview, emails);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setVisibility(View.VISIBLE);
            spinner.setAdapter(dataAdapter);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Resets before appending so each selection replaces the previous email
                    // instead of concatenating onto it.
                    email_id="";
                    email_id += adapterView.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }else {
            spinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays a 1.0 to 0.9 to 1.0 scale pulse on the tapped view over 800 ms and runs the submit
     * checks only when the animation ends, so validation happens after the pulse, not at tap time.
     */
    public  void doneWork_WithAnimation(View v)
    {//------------------------------------------------ Show animation ----------------------------------------------//

        ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.9f, 1.0f);
        pulseY.setDuration(800);
        ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.9f, 1.0f);
        pulseX.setDuration(800);

        AnimatorSet mAnimationSet = new AnimatorSet();
        mAnimationSet.playTogether(pulseX, pulseY);
        mAnimationSet.start();
        // Adding the listener right after start() still works because the animation runs on later
        // frames and its end callback comes after this line.
        mAnimationSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {


                // Policy acceptance is recorded before the network and number checks, so even a
                // submit that fails validation marks the policy as accepted.
                setPolicyAccepted();

                ConnectivityManager cn = (ConnectivityManager) getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, which the null
                // check below treats the same as a disconnected network.
                NetworkInfo nf = cn.getActiveNetworkInfo();
                if (nf != null && nf.isConnected()) {

                    // Concatenating with "" turns the editable text into a plain String; this is
                    // the only place user_number is assigned.
                    user_number = ""+InputMobileNumberEditText.getText().toString();

                    if (user_number.equals("") || user_number.equals(" ")||
                            user_number.equals(null)|| user_number.equals("null"))
                    {
                        InputMobileNumberEditText.setError("Please enter a valid 10-digit mobile number");
                    } else
                    {
                        // Only a minimum length is enforced: "123456789" (9 chars) shows the
                        // error, while "12345678901" (11 chars) passes and reaches the
                        // confirmation dialog unchanged.
                        if (user_number.length() < 10){
                            InputMobileNumberEditText.setError("Please enter a valid 10-digit mobile number");
                        }
                        else
                            open_confirmation_dialog();
                    }
                } else {
                    showCustomAlert("Internet Connection Error, Please connect to working Internet connection");
                }
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

            }
        });
    }

    //---------------------------------------------------------------------------------------------------------//

    public void Call_AsyncTask() {

        // Registers the app user with the device IMEI, serial and the number prefixed with "91";
        // it relies on user_number already being set by the submit flow, since an empty field
        // would send just "91".
        new AddAppUser(new OnTaskCompleteListener() {

            @Override
            public void onTaskComplete(String response) {
                // A null response is treated as a network failure and leaves the user here with a
                // toast; any non-null response clears the field and opens ReMatch as a new task
                // with an empty back stack.
                if (response != null) {

                    InputMobileNumberEditText.setText("");
                    Intent intent = new Intent(getApplicationContext(), ReMatch.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.overridetransition_bottom_to_top_slide, R.anim.overridetransition_fixedstaticposition_noslide);

                } else {
                    showCustomAlert("Internet connection problem, please try to submit again");
                }

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Util.getImei(),Util.getSerial(),"mobileno","91"+ user_number);
    }


    @Override
    public void onBackPressed() {

        // Sends the user to the home screen instead of to an earlier activity, then finishes this
        // one.
        try {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
            finish();
            try {
                // finishAffinity also closes the activities below this one in the same task;
                // NoSuchMethodError is caught for platform versions that lack the method.
                finishAffinity();
            } catch (NoSuchMethodError ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //---------------------------------------------------------------------------------------------------------//

    public void showCustomAlert(String msg) {
        // Builds a toast from a custom layout so the message uses the app's own styling; it is
        // shown at the bottom centre, 25 pixels up, for the short duration.
        final Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, null);

        TextView text = (TextView) layout.findViewById(R.id.custom_toast_message);
        text.setText(msg.toString());
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 25);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    //---------------------------------------------------------------------------------------------------------//

    private void trackWithGA(String storyId,String action,String category)
    {
        // Arguments map in reverse order to the event fields: trackWithGA("sign_up",
        // "mobile_number", "Mobile_number_confirm_no") sends category "Mobile_number_confirm_no",
        // action "mobile_number" and label "sign_up".
        Tracker t = ((AppContainer) getApplication()).getTracker(AppContainer.TrackerName.APP_TRACKER);
        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(storyId)
                .build());
    }


    private void trackWithFlurry(String action)
    {
        // Every Flurry event sent from here uses the same event name "PRIVACY POLICY"; only the
        // "Action" parameter tells them apart, e.g. POLICY_READ versus POLICY_ACCEPT.
        Map<String, String> articleParams = new HashMap<>();
        articleParams.put("Action",action);
        FlurryAgent.logEvent("PRIVACY POLICY", articleParams);
    }

    //---------------------------------------------------------------------------------------------------------//


    public void open_confirmation_dialog(){
        // Creates a new full-screen translucent dialog on every call and stores it in the field,
        // which later click handlers use to dismiss it.
        confirmation_dialog = new Dialog(Mobile_Verification.this, android.R.style.Theme_Translucent_NoTitleBar);
        confirmation_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams WMLP = confirmation_dialog.getWindow().getAttributes();
        WMLP.gravity = Gravity.CENTER;
        confirmation_dialog.getWindow().setAttributes(WMLP);
        confirmation_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        confirmation_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_AlphaVisibility;
        // Keeps the soft keyboard hidden while the dialog is up even though the number field
        // behind it may have focus.
        confirmation_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        confirmation_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside or pressing Back closes the dialog without any tracking or request, the
        // same outcome as the Edit choice minus the analytics event.
        confirmation_dialog.setCanceledOnTouchOutside(true);
        confirmation_dialog.setContentView(R.layout.mobileverify_popup);
        confirmation_dialog.setCancelable(true);

        confirmation_dialog.show();

        TextView mobile_Number = (TextView) confirmation_dialog.findViewById(R.id.mobileverify_dialog_mobileNumberText);
        TextView text1 = (TextView) confirmation_dialog.findViewById(R.id.mobileverify_dialog_text1);
        TextView text2 = (TextView) confirmation_dialog.findViewById(R.id.mobileverify_dialog_text2);
        TextView editNumber = (TextView) confirmation_dialog.findViewById(R.id.mobileverify_dialog_EditNumber_Textview);
        TextView yesInterested = (TextView) confirmation_dialog.findViewById(R.id.mobileverify_dialog_YesLayout_Textview);

        mobile_Number.setTypeface(headingFont);
        text1.setTypeface(normalFont);
        text2.setTypeface(normalFont);
        editNumber.setTypeface(normalFont);
        yesInterested.setTypeface(normalFont);

        // Shows the field's current text, which is the same value the submit flow just copied into
        // user_number.
        mobile_Number.setText(InputMobileNumberEditText.getText());
        //-------------------------------------------------- No dialog layout ------------------------------------------//
        LinearLayout No_Layout = (LinearLayout) confirmation_dialog.findViewById(R.id.mobileverify_dialog_EditNumber);
        // The Edit choice pulses, logs a "confirm_no" event, closes the dialog and leaves the
        // number field editable for another attempt.
        No_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //------------------------------------------------ Show animation ----------------------------------------------//

                ObjectAnimator pulseY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.9f, 1.0f);
                pulseY.setDuration(800);
                ObjectAnimator pulseX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.9f, 1.0f);
                pulseX.setDuration(800);

                AnimatorSet mAnimationSet = new AnimatorSet();
                mAnimationSet.playTogether(pulseX, pulseY);
                mAnimationSet.start();
                mAnimationSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                        trackWithGA("sign_up", "mobile_number", "Mobile_number_confirm_no");
                        confirmation_dialog.dismiss();
                        InputMobileNumberEditText.setFocusable(true);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                });
            }
        });

        //-------------------------------------------------- Yes dialog ------------------------------------------//
        LinearLayout Yes_Layout = (LinearLayout) confirmation_dialog.findViewById(R.id.mobileverify_dialog_YesLayout);
        // The Yes choice pulses and then runs the whole send step.
        Yes_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //------------------------------------------------ Show animation ----------------------------------------------//

                ObjectAnimator pulseY = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.9f, 1.0f);
                pulseY.setDuration(800);
                ObjectAnimator pulseX = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.9f, 1.0f);
                pulseX.setDuration(800);

                AnimatorSet mAnimationSet = new AnimatorSet();
                mAnimationSet.playTogether(pulseX, pulseY);
                mAnimationSet.start();
                mAnimationSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                        // Order matters: the number and email are saved to Session, the OTP
                        // request is started in the background, and only then is the wait dialog
                        // with its countdown opened.
                        confirmation_dialog.dismiss();
                        trackWithGA("sign_up", "mobile_number", "Mobile_number_confirm_yes");
                        Session.set_AppUer_MobileNumber(user_number, AppContainer.getAppContext());
                        Session.set_AppUer_EmailID(email_id, AppContainer.getAppContext());
                        Send_OTP_Get_Request();
                        open_otp_wait_dialog();

                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                });
            }
        });
    }

    // Send_OTP_Get_Request service call .............
    private void Send_OTP_Get_Request() {
        // Sends the OTP request with IMEI, serial, the "91"-prefixed number, the selected email
        // and the endpoint name "get_otp.json". A null response is ignored; a non-null one is
        // parsed as a User and turned into a status string in Session.
        new OTP_Multi_Service(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String response) {
                Log.i("OTP_Multi_Service","OTP_Multi_Service 'get_otp.json' response is: "+response);
                if (response != null) {
                    // os becomes true when Util.verifyInstallerId returns false, which adds the
                    // "OS_" prefix to the stored status.
                    boolean os = false;
                    if (!Util.verifyInstallerId(AppContainer.getAppContext())) {
                        os = true;
                    }
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        User user = mapper.readValue(response, new TypeReference<User>() {
                        });
                        // The % 5 test is checked first, so an id divisible by both goes to the
                        // "_FF_" branch: id 20 gives status + "_FF_", id 8 gives status + "_F_",
                        // id 7 gives the bare status; with os true each result starts with "OS_".
                        if (user.getUserId() % 5 == 0) {
                            if (os) {
                                Session.setUserStatus("OS_" + user.getStatus() + "_FF_");
                            } else {
                                Session.setUserStatus(user.getStatus() + "_FF_");
                            }
                        } else if (user.getUserId() % 4 == 0) {
                            if (os) {
                                Session.setUserStatus("OS_" + user.getStatus() + "_F_");
                            } else {
                                Session.setUserStatus(user.getStatus() + "_F_");
                            }
                        } else {
                            if (os) {
                                Session.setUserStatus("OS_" + user.getStatus());
                            } else {
                                Session.setUserStatus("" + user.getStatus());
                            }
                        }
                        // Logged only after the response parsed into a User and the status was
                        // stored.
                        LanvirenHelper.logUserEvent(LanvirenHelper.REG_DONE);

                    } catch (Exception e) {
                        // A response that is not valid User JSON lands here; the stored status is
                        // left as it was and no registration event is logged.
                        System.out.println("catch casting");
                        e.printStackTrace();
                    }

                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Util.getImei(), Util.getSerial(),
                "mobileno","91"+ user_number ,"email",email_id,"get_otp.json");
    }
//------------------------------------------------------------------------------------------------------------------//

    public void open_otp_wait_dialog(){
        // Creates a new wait dialog and its own countdown on each call, so a retry after failure
        // starts a fresh 120-second wait.
        otp_wait_dialog = new Dialog(Mobile_Verification.this, android.R.style.Theme_Translucent_NoTitleBar);
        otp_wait_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams WMLP = otp_wait_dialog.getWindow().getAttributes();
        WMLP.gravity = Gravity.CENTER;
        otp_wait_dialog.getWindow().setAttributes(WMLP);
        otp_wait_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        otp_wait_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_AlphaVisibility;
        otp_wait_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        otp_wait_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        otp_wait_dialog.setCanceledOnTouchOutside(true);
        otp_wait_dialog.setContentView(R.layout.mobileverify_otpsent);
        otp_wait_dialog.setCancelable(true);

        otp_wait_dialog.show();

        TextView text1 = (TextView) otp_wait_dialog.findViewById(R.id.mobileverify_otpsent_text1);
        TextView text2 = (TextView) otp_wait_dialog.findViewById(R.id.mobileverify_otpsent_text2);
        TextView text3 = (TextView) otp_wait_dialog.findViewById(R.id.mobileverify_otpsent_text3);
        TextView text4 = (TextView) otp_wait_dialog.findViewById(R.id.mobileverify_otpsent_text4);
        TextView text5 = (TextView) otp_wait_dialog.findViewById(R.id.mobileverify_otpsent_text5);
        TextView text6 = (TextView) otp_wait_dialog.findViewById(R.id.mobileverify_otpsent_text6);

        text1.setTypeface(normalFont);
        text2.setTypeface(normalFont);
        text3.setTypeface(normalFont);
        text4.setTypeface(normalFont);
        text5.setTypeface(normalFont);
        text6.setTypeface(normalFont);

        // Shows the number as typed, without the "91" prefix sent to the server.
        text3.setText(""+InputMobileNumberEditText.getText());

        final TextView countTimer = (TextView) otp_wait_dialog.findViewById(R.id.mobileverify_otpsent_text_Timer);
        countTimer.setTypeface(normalFont);
        // Counts down 120000 ms in 1000 ms steps; the timer is held in a final local so the close
        // button and the dismiss listener cancel this dialog's timer and not another one.
        final CountDownTimer countDownTimer = new CountDownTimer(120000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds 1 so the display rounds up: 89500 ms left gives 89 + 1 = 90. When the shown
                // text reads 90, 60 or 40 a new OTP request is sent, up to three resends after the
                // first one.
                countTimer.setText(""+((int)(millisUntilFinished/1000 + 1)));
                // Re-send the OTP request at these remaining seconds
                if("90".contentEquals(countTimer.getText()) || "60".contentEquals(countTimer.getText()) || "40".contentEquals(countTimer.getText()))
                    Send_OTP_Get_Request();
            }

            @Override
            public void onFinish() {
                try {
                    // The failure dialog is opened before the wait dialog is dismissed; an
                    // exception from either is printed and ignored.
                    open_otp_failed_dialog();
                    otp_wait_dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();

        //-------------------------------------------------- Close wait dialog ------------------------------------------//
        text6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //------------------------------------------------ Show animation ----------------------------------------------//

                ObjectAnimator pulseY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.9f, 1.0f);
                pulseY.setDuration(800);
                ObjectAnimator pulseX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.9f, 1.0f);
                pulseX.setDuration(800);

                AnimatorSet mAnimationSet = new AnimatorSet();
                mAnimationSet.playTogether(pulseX, pulseY);
                mAnimationSet.start();
                mAnimationSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                        // Cancelling first stops the countdown from later opening the failure
                        // dialog after the user has closed the wait screen.
                        countDownTimer.cancel();
                        otp_wait_dialog.dismiss();
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                });
            }
        });

        // Because the dialog is cancelable, Back or an outside touch also closes it, and this
        // listener cancels the timer on every dismiss path, not just the close button.
        otp_wait_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                countDownTimer.cancel();
                otp_wait_dialog.dismiss();
            }
        });

    }

 //------------------------------------------------------------------------------------------------------------------//

    public void open_otp_failed_dialog(){

        // Shown when the countdown finishes; like the other dialogs it is rebuilt on every call
        // and closes on Back or an outside touch.
        otp_failed_dialog = new Dialog(Mobile_Verification.this, android.R.style.Theme_Translucent_NoTitleBar);
        otp_failed_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams WMLP = otp_failed_dialog.getWindow().getAttributes();
        WMLP.gravity = Gravity.CENTER;
        otp_failed_dialog.getWindow().setAttributes(WMLP);
        otp_failed_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        otp_failed_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_AlphaVisibility;
        otp_failed_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        otp_failed_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        otp_failed_dialog.setCanceledOnTouchOutside(true);
        otp_failed_dialog.setContentView(R.layout.mobileverify_failed);
        otp_failed_dialog.setCancelable(true);

        otp_failed_dialog.show();

        TextView subtext1 = (TextView) otp_failed_dialog.findViewById(R.id.mobileverify_oops_text1);
        TextView subtext2 = (TextView) otp_failed_dialog.findViewById(R.id.mobileverify_oops_text2);
        TextView subtext3 = (TextView) otp_failed_dialog.findViewById(R.id.mobileverify_oops_text3);
        TextView subtext4 = (TextView) otp_failed_dialog.findViewById(R.id.mobileverify_oops_text4);
        TextView subtext5= (TextView) otp_failed_dialog.findViewById(R.id.mobileverify_oops_text5);
        TextView subtext6 = (TextView) otp_failed_dialog.findViewById(R.id.mobileverify_oops_text6);
        TextView subtext7 = (TextView) otp_failed_dialog.findViewById(R.id.mobileverify_oops_text7);

        subtext1.setTypeface(normalFont);
        subtext2.setTypeface(normalFont);
        subtext3.setTypeface(normalFont);
        subtext4.setTypeface(normalFont);
        subtext5.setTypeface(normalFont);
        subtext6.setTypeface(normalFont);
        subtext7.setTypeface(normalFont);

        // Both text views show the typed number without the "91" prefix.
        subtext3.setText(""+InputMobileNumberEditText.getText());
        subtext5.setText(""+InputMobileNumberEditText.getText());

        //-------------------------------------------------- Try again english ------------------------------------------//
        final TextView try_again_eng = (TextView) otp_failed_dialog.findViewById(R.id.mobileverify_oops_text_TryAgain_eng);
        try_again_eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //------------------------------------------------ Show animation ----------------------------------------------//

                ObjectAnimator pulseY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.9f, 1.0f);
                pulseY.setDuration(800);
                ObjectAnimator pulseX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.9f, 1.0f);
                pulseX.setDuration(800);

                AnimatorSet mAnimationSet = new AnimatorSet();
                mAnimationSet.playTogether(pulseX, pulseY);
                mAnimationSet.start();
                mAnimationSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                        // Retry closes this dialog, logs the event and sends the same request as
                        // Send_OTP_Get_Request but with endpoint "retry.json"; the response
                        // handling below matches it, including the id divisibility rules for the
                        // status suffix.
                        otp_failed_dialog.dismiss();
                        trackWithGA("sign_up", "otp_failed", "retry_eng");

                        new OTP_Multi_Service(new OnTaskCompleteListener() {
                            @Override
                            public void onTaskComplete(String response) {
                                Log.i("OTP_Multi_Service","OTP_Multi_Service 'retry.json' response is: "+response);
                                if (response != null) {
                                    boolean os=false;
                                    if(!Util.verifyInstallerId(AppContainer.getAppContext())){
                                        os=true;
                                    }
                                    try {
                                        ObjectMapper mapper = new ObjectMapper();
                                        User user = mapper.readValue(response, new TypeReference<User>() {
                                        });
                                        if(user.getUserId()%5==0){
                                            if(os){
                                                Session.setUserStatus("OS_"+user.getStatus()+"_FF_");
                                            }
                                            else {
                                                Session.setUserStatus(user.getStatus()+"_FF_");
                                            }
                                        }
                                        else if(user.getUserId()%4==0){
                                            if(os){
                                                Session.setUserStatus("OS_"+user.getStatus()+"_F_");
                                            }
                                            else {
                                                Session.setUserStatus(user.getStatus()+"_F_");
                                            }
                                        }
                                        else {
                                            if(os){
                                                Session.setUserStatus("OS_"+user.getStatus());
                                            }
                                            else {
                                                Session.setUserStatus(""+user.getStatus());
                                            }
                                        }
                                        LanvirenHelper.logUserEvent(LanvirenHelper.REG_DONE);

                                    } catch (Exception e) {
                                        System.out.println("catch casting");
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Util.getImei(), Util.getSerial(),
                                "mobileno", "91" + user_number, "email",email_id, "retry.json");

                        // Opened right after the retry request starts, so the user gets a new full
                        // 120-second countdown with its own resends at 90, 60 and 40.
                        open_otp_wait_dialog();
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                    }
                });
            }
        });

        otp_failed_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                otp_failed_dialog.dismiss();
            }
        });
    }

    //-----------------------------------------------------------------------------------------------------------------------------//




    @TargetApi(Build.VERSION_CODES.M)
    private void checkRuntimePermissions() {
        // Runtime permissions exist only from API 23; below that the method does nothing. It
        // collects only the permissions not yet granted and asks for them only when at least one
        // is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist only from Android 6.0 (API 23)
            permissionsList = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.GET_ACCOUNTS);
            }
            if (checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_SMS);
            }
            if (permissionsList != null && permissionsList.size() > 0) {
                requestPermission();
            }
        }
    }

    private void requestPermission() {
        // Copies the list into the array form requestPermissions needs; the array is final so the
        // Snackbar click handlers can use it.
        final String[] permissions = new String[permissionsList.size()];
        for(int i=0; i< permissionsList.size(); i++)
            permissions[i] = permissionsList.get(i);
        // When the system says a rationale is due, an indefinite Snackbar explains it first and
        // the request is made only after "Okay" is tapped. GET_ACCOUNTS is checked before
        // READ_SMS, so at most one Snackbar is shown per call.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinatorLayout), "We require Contacts permission to detect your email", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Okay", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(Mobile_Verification.this, permissions, 200);
                        }
                    });
            snackbar.show();

        }
        else if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS)){
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "We Require View SMS permission to read OTP", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Okay", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(Mobile_Verification.this, permissions, 200);
                        }
                    });
            snackbar.show();

        } else {
            // Request code 200 is the value onRequestPermissionsResult matches to recognise this
            // request.
            ActivityCompat.requestPermissions(this, permissions, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("permission","on request permission");
        // Results with any other code go to the default handling.
        if (requestCode == 200) {

            // Asks again only when both the first and the last result are denied. With one
            // permission requested, first and last are the same, so a single denial asks again;
            // with two, results [granted, denied] fall to the else branch and just refill the
            // spinner. Empty results also refill it.
            if ((grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    && (grantResults[grantResults.length - 1] != PackageManager.PERMISSION_GRANTED)) {
                checkRuntimePermissions();
                Log.e("permission","Check runtime permission");
            }
            else
            {
                getEmailAccounts_and_setSpinner();
                Log.e("permission","getEmailAccounts_and_setSpinner");
            }
        }
        else {
            Log.e("permission","getEmailAccounts_and_setSpinner grantResults");
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sends the acceptance events and user details to analytics, then persists the accepted flag
     * in Session; the skip path and the submit animation both call it.
     */
    private void setPolicyAccepted() {

        trackWithFlurry("POLICY_ACCEPT");
        LanvirenHelper.logEvent("PRIVACY_POLICY_ACCEPTED");
        LanvirenHelper.logUserdetails();

        Session.setPolicyAccepted(AppContainer.getAppContext(), true);

    }

    /**
     * Precondition: open_otp_wait_dialog must have run first, since it is the only place
     * otp_wait_dialog is assigned. Dismissing it also cancels its countdown through the dismiss
     * listener before the language screen starts with a cleared back stack.
     */
    public void finishClass_n_GotoSelectLang() {

        otp_wait_dialog.dismiss();

        Intent intent = new Intent(getApplicationContext(), Select_Language_FirstLogin.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        try {
            overridePendingTransition(R.anim.slide_in_right_anim,R.anim.slide_out_left_anim);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Same cleanup as the skip path: clear the holder reference, then finish.
        ReMatchHolder.setMobileVarificatio(null);
        finish();

    }

    private void Check_IMEI_SerialID() {

        // Checks the device ids in order and stops at the first failure, showing an indefinite
        // "Something went wrong" Snackbar.
        String androidId = Util.getSerial();
        Log.e("MobileVerify", "Check_IMEI_SerialID :   android id is " + androidId);

        String imei = Util.getImei();
        Log.e("MobileVerify", "Check_IMEI_SerialID :   imei is " + imei);

        // The IMEI must be non-null and pass LuhnAlgoImpl.isValidIMEI; otherwise the serial is
        // never checked.
        if (imei != null && LuhnAlgoImpl.isValidIMEI(imei)) {
        } else {

            Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinatorLayout), "Something went wrong", Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            return;
        }

        if (androidId != null) {
            // Accepts a serial length from 10 to 16 inclusive: 9 characters fail, 10 and 16 pass,
            // 17 fail. A null serial fails as well.
            if (androidId.length() >= 10 && androidId.length() <= 16) {
            } else {

                Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinatorLayout), "Something went wrong", Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
                return;
            }
        }else{

            Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinatorLayout), "Something went wrong", Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        }
    }

    private  class Delegate {

    }
}
