/*
 * Background service that sends the OTP the user entered for verification, then retries on a
 * two-minute countdown until a response arrives. onHandleIntent reads the OTP from the intent and
 * the stored email and mobile number. It sends one request at once and posts a CountDownTimer to
 * the main thread, and a tick may resend. The response callback marks the user verified and sets
 * responseReceived, which the ticks check before resending.
 */
package the.viral.shots.ui;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import the.viral.shots.AppContainer;
import the.viral.shots.listeners.OnTaskCompleteListener;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.LanvirenHelper;
import the.viral.shots.utils.ReMatchHolder;
import the.viral.shots.webservicehandlers.OTP_Multi_Service;

public class MobileNumber_Verify_Service extends IntentService {

    private int maxRetryCount = 0;
    private String otp = "";
    private String emailID = "";
    private String MobileNo = "";
    /**
     * Shared by the response callback and the timer ticks. Once true, onTick sends no more
     * requests.
     */
    private boolean responseReceived = false;

    public MobileNumber_Verify_Service() {
        super(MobileNumber_Verify_Service.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        otp = intent.getStringExtra("otp");
        emailID = Session.get_AppUer_EmailID(AppContainer.getAppContext());
        MobileNo = Session.get_AppUer_MobileNumber(AppContainer.getAppContext());
        Send_OTP_Verify_Request();

        // The timer ticks on the main looper: this service's own looper quits once onHandleIntent returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left, by integer division: 80999 ms gives "80".
                        String countTimer = "" + millisUntilFinished / 1000;
                        if (!responseReceived) {
                            // Resends only on ticks whose whole seconds read 80, 40 or 0. Ticks
                            // such as 119 or 79 send nothing.
                            if ("80".equals(countTimer) || "40".equals(countTimer) || "0".equals(countTimer)) {
                                Send_OTP_Verify_Request();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                }.start();
            }
        });
    }

    private void Send_OTP_Verify_Request() {
        OTP_Multi_Service request = new OTP_Multi_Service(new OnTaskCompleteListener() {

            @Override

            public void onTaskComplete(String response) {
                Log.i("OTP_Multi_Service", "OTP_Multi_Service 'verify_otp.json' response is: " + response);
                // Any non-null response counts as success; its content is not checked. A null
                // response leaves responseReceived false, so the timer keeps retrying.
                if (response != null) {
                    Session.setOTPVerified(true, AppContainer.getAppContext());
                    LanvirenHelper.logUserEvent(LanvirenHelper.REG_DONE);
                    responseReceived = true;
                    // Any exception while reaching the verification screen is swallowed, so the
                    // verified flag set above still stands.
                    try {
                        ReMatchHolder.getMobileVarificatio().finishClass_n_GotoSelectLang();
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Runs on the shared thread pool, so a timer retry can overlap a request still in flight.
        // The last argument names the endpoint that the log line above reports.
        request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Util.getImei(), Util.getSerial
                (), "otpSms", otp.toString(), "", "", "verify_otp.json");
    }
}
