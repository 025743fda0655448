package the.viral.shots.ui;

/**
 * Shows the shared story link of the intent extra "story_url" (sent by Interceptor_LandingPage)
 * inside the app.
 */
public class Interceptor_webView_Activity extends InAppBrowser_webviewActivity {

    public Interceptor_webView_Activity() {
        urlExtra = "story_url";
    }
}
