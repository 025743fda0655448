/*
 * Handles a link that opens the app. It shows the splash layout with text in a font chosen by the
 * session language, then routes by the link's text. Links containing SID=, SHID= or story/,
 * checked in that order, are passed whole to Interceptor_webView_Activity as story_url, and any
 * other link opens ReMatch. The activity finishes right after starting the next screen, or at once
 * when the intent has no data or no path.
 */
package the.viral.shots.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.db.DBHelper;
import the.viral.shots.models.Story;
import the.viral.shots.uiDualPager.ReMatch;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.FontUtils;

public class Interceptor_LandingPage extends Activity {

	String[] urlParts = null;
	private Typeface textfont;
	private String lang;
	private WebView webview;

	private RuntimeExceptionDao<Story, String> storyDao;

	/** Called when the activity is first created. */
	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing_screen);

		// "en" and "hi" get their own fonts, and every other language code gets the regional font.
		lang = Session.getLanguage(Interceptor_LandingPage.this);
		if (lang.equals("en")) {

			textfont = FontUtils.getEnglishfont_TitilliumRegular();

		} else if (lang.equals("hi")) {
			textfont = FontUtils.getHindiFont();
		} else {
			textfont = FontUtils.getRegionalFont();
		}

		TextView text1_news = (TextView) findViewById(R.id.splash_screen_text1);

		TextView text2_viralstories = (TextView) findViewById(R.id.splash_screen_text2);
		TextView text3_images = (TextView) findViewById(R.id.splash_screen_text3);

		text1_news.setTypeface(textfont);
		text2_viralstories.setTypeface(textfont);
		text3_images.setTypeface(textfont);

		text1_news.setText(getResources().getString(R.string.splash_screen_text1_news));
		text2_viralstories.setText(getResources().getString(R.string.splash_screen_text2_viralstories));
		text3_images.setText(getResources().getString(R.string.splash_screen_text3_images));

		Intent currentIntent = getIntent();
		Uri data = currentIntent.getData();

		if (data != null && data.getPath() != null) {

			getStoryDao();

			String target = data.toString();
			if (target.indexOf("SID=") > 0) {

				urlParts = target.split("SID=", 2);
				String storyId = urlParts[1].split("&")[0];
				// The extracted id is only logged, and the web view receives the full link.
				Log.i("interceptor story id", "" + storyId);

				Intent webViewIntent = new Intent(getApplicationContext(), Interceptor_webView_Activity.class);
				webViewIntent.putExtra("story_url", target);
				startActivity(webViewIntent);

			} else if (target.indexOf("SHID=") > 0) {

				urlParts = target.split("SHID=", 2);
				String storyId = urlParts[1].split("&")[0];
				Intent webViewIntent = new Intent(getApplicationContext(), Interceptor_webView_Activity.class);
				webViewIntent.putExtra("story_url", target);
				startActivity(webViewIntent);
				
			} else if (target.indexOf("story/") > 0) {

				urlParts = target.split("story/", 2);

				Intent webViewIntent = new Intent(getApplicationContext(), Interceptor_webView_Activity.class);
				webViewIntent.putExtra("story_url", target);
				startActivity(webViewIntent);

			} else {

				Intent reMatchIntent = new Intent(getApplicationContext(), ReMatch.class);
				startActivity(reMatchIntent);

			}
			// Finishes whichever screen was started, so Back does not return to this splash.
			finish();

		}

		else {
			finish();
		}

	}

	private void getStoryDao() {
		if (storyDao == null) {
			storyDao = DBHelper.getHelper(AppContainer.getAppContext()).getStoryDao();
		}

	}

}
