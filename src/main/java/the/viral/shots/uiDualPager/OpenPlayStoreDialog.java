/*
 * Shows a full-screen dialog with a transparent background that loads a redirect URL in a WebView
 * and watches each page it finishes on. When a finished URL contains a Play Store address, the
 * query part of that URL is handed to the store app through a market intent. If that fails, the
 * same query opens the https store page instead, and the dialog is then dismissed. Dismissing, by
 * this path or by the cancel text, also finishes the hosting activity when isInternal is set. The
 * context must therefore be an Activity in that case.
 */
package the.viral.shots.uiDualPager;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.List;

import the.viral.shots.R;

public class OpenPlayStoreDialog extends Dialog implements View.OnClickListener {
    public static String TAG = "OpenPlayStoreDialog";
    public boolean isNeedToUnlock = false;
    TextView tv_cancel;
    WebView webView;
    boolean isInternal = false;
    String redirectUrl;
    Context context;

    /**
     * The context is kept for system services, for starting activities and for finishing on
     * dismiss. isInternal decides whether dismiss also finishes that activity.
     */
    public OpenPlayStoreDialog(Context context, String redirectUrl, boolean isInternal) {
        super(context);

        this.redirectUrl = redirectUrl;
        this.context = context;
        this.isInternal = isInternal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.playstore_dialog);
        webView = (WebView) findViewById(R.id.webView);
        // Must follow the findViewById call above, since loadUrlWithWebView uses webView directly.
        loadUrlWithWebView(redirectUrl);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * Load URL with InAppWebView
     *
     * @param url
     */
    public void loadUrlWithWebView(String url) {

        // webViewClient is a field initialized at construction, so it already exists by the time
        // onCreate runs.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }

    private WebViewClient webViewClient = new WebViewClient() {

        /**
         * On Page started Helper function
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e(TAG, "onPageStarted: " + url);
        }

        /**
         * On Page url override
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "onPageStarted: " + url);
            // Returning false lets the WebView load every URL itself. Redirects are followed
            // inside the view, so the final page reaches onPageFinished.
            return false;
        }

        /**
         * On Page finished Helper function
         */
        public void onPageFinished(WebView view, String url) {
            Log.e(TAG, "onPageFinished: " + url);
            // Hand Play Store links over to the store app
            try {
                if (isURLGooglePlayStore(url)) {
                    openInGooglePlayStore(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Open GooglePlayStore to handle url
     *
     * @param url google play store url
     */

    private void openInGooglePlayStore(String url) {
        final String android_package_id = getAndroidPackageIdFromURL(url);
        String playStoreHttpsPrefix = "https://play.google.com/store/apps/details?";
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // The lock state is only logged; the store is opened either way.
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                Log.e(TAG, "openInGooglePlayStore: it is lock ");

            } else {
                Log.e(TAG, "openInGooglePlayStore: it is unlock ");
            }
            openAppRating(context, android_package_id);
        } catch (ActivityNotFoundException e) {
            // The https fallback reuses the same query string after "details?".
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreHttpsPrefix + android_package_id)));
        }
        // Runs after either branch, so the dialog closes, and with isInternal the activity
        // finishes, whether or not the store opened.
        dismiss();

    }

    /**
     * If the URL is Google Play Store link then it return true
     *
     * @param url url of the Link
     */
    private boolean isURLGooglePlayStore(String url) {
        // Matches these substrings anywhere in the URL, so both https store links and
        // market-scheme links count.
        if ((url.indexOf("play.google.com/store") > -1) || (url.indexOf("market://details") > -1)) {
            return true;
        }
        return false;
    }

    /**
     * Get the query part of a Google Play Store link
     *
     * @param url Google Play store Link
     * @return query part of the link, e.g. id=com.google.example.package.name
     */


    private String getAndroidPackageIdFromURL(String url) {
        Log.e(TAG, "getAndroidPackageIdFromURL: " + url);
        String[] urls = url.split("\\?");
        if (urls.length > 1) {
            String after_split = urls[1];
            Log.e(TAG, "getAndroidPackageIdFromURL: afterSplit " + after_split);
            if (after_split != null) {
                return after_split;
            }
        }
        return null;
    }

    /**
     * packageName is expected to be the query string, such as "id=com.example.app", because it is
     * appended directly after "details?".
     */
    public static void openAppRating(Context context, String packageName) {
        boolean marketFound = false;
        // find all applications able to handle our rateIntent
        final Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + packageName));
        Log.e(TAG, "openAppRating: package name" + packageName);
        // Lists every activity that can resolve the market intent. The loop starts the first one
        // owned by the com.android.vending package, then stops.
        final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // make sure it does NOT open in the stack of your activity
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rateIntent.setComponent(componentName);
                context.startActivity(rateIntent);
                marketFound = true;
                break;

            }
        }

        // if GP not present on device, open the requested store page in the browser
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?" + packageName));
            context.startActivity(webIntent);
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void dismiss() {
        // The cast to Activity throws if isInternal is set with a non-Activity context. That
        // exception is caught here after the dialog is already dismissed.
        try {
            super.dismiss();
            if (isInternal) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cancel text is handled. Other view ids fall through with no action.
        switch (view.getId()) {
            case R.id.tv_cancel:
                try {
                    dismiss();
                } catch (Exception e) {

                }
                break;

        }
    }
}
