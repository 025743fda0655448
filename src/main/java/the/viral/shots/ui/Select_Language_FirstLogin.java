/*
 * Runs the first-launch language picker: six tappable rows map by index to language codes, and a
 * tap saves the code in Session, applies it as the locale, logs analytics events and schedules
 * notification alarms. It then counts stored stories for that language, leaving out category 99.
 * With 16 or more it opens PlainActivity in a fresh task. Otherwise it downloads stories through
 * StoryFetcherAllLanguages, stores them with ORMLite and repeats while the count grows and stays
 * under 7. The Session language is the shared state that the count query, the locale and the next
 * screen's extra all read.
 */
package the.viral.shots.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.db.DBHelper;
import the.viral.shots.firebasecloudmessaging.MyFirebaseInstanceIDService;
import the.viral.shots.listeners.OnMultiTaskCompleteListener;
import the.viral.shots.models.Story;
import the.viral.shots.uiPreApp.PlainActivity;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.LanvirenHelper;
import the.viral.shots.utils.FontUtils;
import the.viral.shots.utils.ServerToApkAlarmSettings;
import the.viral.shots.utils.SubmitView;
import the.viral.shots.webservicehandlers.StoryFetcherAllLanguages;

@SuppressWarnings("ResourceType")
public class Select_Language_FirstLogin extends Activity {
	AlertDialog alertDialog;
	/**
	 * Index of the most recently tapped language row; starts at 0, the English row.
	 */
	int lastclickedid = 0;
	ProgressBar progress_Bar;
	LinearLayout progressBarLayout;
	/**
	 * Language code of the latest tap; onCreate sets it to "en" before any tap.
	 */
	String clickedLang = null;
	private SubmitView mSubmit;
	/**
	 * pendingLang and pendingPos hold the tapped language and row while a runtime permission
	 * dialog is open, so onRequestPermissionsResult can resume with them.
	 */
	private String pendingLang;
	private int pendingPos;
	/**
	 * Created lazily by getStoryDao; every database access here calls that method first.
	 */
	private RuntimeExceptionDao<Story, String> storyDao;
	private ArrayList<Story> list = new ArrayList<Story>();
	String asynctaskDone = null;
	private TextView nativeAdTitle;
	private TextView nativeAdBody;
	private LinearLayout nativeAdCallToAction;
	private LinearLayout sponseredLayout;
	private TextView install_text;
	private TextView sponsered_Text;
	private ImageView nativeAdIcon;
	private ImageView logoIcon;

	@Override
	public void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so Google Analytics can time this screen.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onResume() {
		Log.i("", "resume");

		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_lang_firstlogin);

		Tracker track = ((AppContainer) getApplication()).getTracker(AppContainer.TrackerName.APP_TRACKER);
		Log.i("Select_Lang_Activity", "GA screen name: " + "Select_Language_FirstLogin");
		track.setScreenName("Select_Language_FirstLogin");
		track.send(new HitBuilders.ScreenViewBuilder().build());

		new Thread(new Runnable() {
			@Override
			public void run() {
				// AddAppUser (Non-Blocking UI)
				MyFirebaseInstanceIDService.getToken_N_Call_AddAppUser();
			}
		}).start();

		Typeface custom_font = FontUtils.getEnglishfont_TitilliumRegular();
		progress_Bar = (ProgressBar) findViewById(R.id.selectLanguage_ProgressBar);
		progressBarLayout = (LinearLayout) findViewById(R.id.selectLanguage_ProgressBar_Layout);
		// Hidden until a language is tapped; setUserLanguage makes it visible.
		progressBarLayout.setVisibility(View.GONE);

		TextView text1 = (TextView) findViewById(R.id.lang_heading);
		TextView text2 = (TextView) findViewById(R.id.lang_heading2);
		TextView text3 = (TextView) findViewById(R.id.lang_heading3);

		text1.setTypeface(custom_font);
		text2.setTypeface(custom_font);
		text3.setTypeface(custom_font);

		LinearLayout layout_english = (LinearLayout) findViewById(R.id.layout_english);
		LinearLayout layout_hindi = (LinearLayout) findViewById(R.id.layout_hindi);
		LinearLayout layout_bangla = (LinearLayout) findViewById(R.id.layout_bangla);
		LinearLayout layout_kannada = (LinearLayout) findViewById(R.id.layout_kannada);
		LinearLayout layout_tamil = (LinearLayout) findViewById(R.id.layout_tamil);
		LinearLayout layout_telugu = (LinearLayout) findViewById(R.id.layout_telugu);

		// Language layouts, in the same order as their language codes below
		List<LinearLayout> langLayout_List = new ArrayList<LinearLayout>();
		{
			langLayout_List.add(layout_english);
			langLayout_List.add(layout_hindi);
			langLayout_List.add(layout_bangla);
			langLayout_List.add(layout_kannada);
			langLayout_List.add(layout_tamil);
			langLayout_List.add(layout_telugu);
		}

		List<String> languages_List = new ArrayList<String>();
		{
			languages_List.add("en");
			languages_List.add("hi");
			languages_List.add("bn");
			languages_List.add("kn");
			languages_List.add("ta");
			languages_List.add("te");
		}

		// English is written to Session before any tap, so the stored language is set from the
		// start; a tap later overwrites it.
		clickedLang = languages_List.get(0);
		Session.setLanguage(getApplicationContext(), clickedLang);

		// Set onClick to all Lang_Layout
		for (int j = 0; j < langLayout_List.size(); j++) {
			// Index j links layout j to code j and is also passed on as the row position.
			setOnClickListener(langLayout_List.get(j), languages_List.get(j), j);
		}

		nativeAdIcon = (ImageView) findViewById(R.id.selectLangFirstLogin_Ads_IconImageview);
		logoIcon = (ImageView) findViewById(R.id.selectLangFirstLogin_Ads_LogoIcon);
		nativeAdTitle = (TextView) findViewById(R.id.selectLangFirstLogin_Ads_HeadingTextview);
		nativeAdBody = (TextView) findViewById(R.id.selectLangFirstLogin_Ads_ContentTextview);
		sponseredLayout = (LinearLayout) findViewById(R.id.selectLangFirstLogin_AdsLayout_Single);
		sponsered_Text = (TextView) findViewById(R.id.selectLangFirstLogin_Ads_SponseredTextview);

		install_text = (TextView) findViewById(R.id.selectLangFirstLogin_Ads_InstallNowTextview);
		// Same view id as sponseredLayout, so both fields refer to one view.
		nativeAdCallToAction = (LinearLayout) findViewById(R.id.selectLangFirstLogin_AdsLayout_Single);

		nativeAdTitle.setTypeface(FontUtils.getEnglishfont_TitilliumLight());
		nativeAdBody.setTypeface(FontUtils.getEnglishfont_TitilliumLight());
		install_text.setTypeface(FontUtils.getEnglishfont_TitilliumLight());
		sponsered_Text.setTypeface(FontUtils.getEnglishfont_TitilliumLight());
		sponseredLayout.setVisibility(View.GONE);

	}

	/**
	 * Reads the language back from Session and applies it as the locale. Each of the ten listed
	 * codes maps to itself. "all" or a null value falls back to English and also rewrites Session
	 * to "en". Any other code leaves the locale unchanged. Exceptions are printed and swallowed.
	 */
	private void setLangandLocal() {
		try {
			String lang = Session.getLanguage(Select_Language_FirstLogin.this);

			if (lang != null) {
				if (lang.equals("en")) {
					set_Locale("en");
				} else if (lang.equals("hi")) {
					set_Locale("hi");
				} else if (lang.equals("bn")) {
					set_Locale("bn");
				} else if (lang.equals("te")) {
					set_Locale("te");
				} else if (lang.equals("ta")) {
					set_Locale("ta");
				} else if (lang.equals("kn")) {
					set_Locale("kn");
				} else if (lang.equals("ml")) {
					set_Locale("ml");
				} else if (lang.equals("mr")) {
					set_Locale("mr");
				} else if (lang.equals("pa")) {
					set_Locale("pa");
				} else if (lang.equals("gu")) {
					set_Locale("gu");
				} else if (lang.equals("all")) {
					set_Locale("en");
					Session.setLanguage(Select_Language_FirstLogin.this, "en");
				}
			} else {
				set_Locale("en");
				Session.setLanguage(Select_Language_FirstLogin.this, "en");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnClickListener(LinearLayout layout, String lang, int pos) {
		// Copied into finals so the anonymous listener can capture them; each row then calls
		// setUserLanguage with its own code and index.
		final String lan = lang;
		final int position = pos;
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setUserLanguage(lan, position);
			}
		});
	}

	/**
	 * Saves the tapped language, logs it to Flurry and Lanviren, arms notifications, then fetches
	 * stories only if fewer than 16 exist for that language.
	 */
	private void setUserLanguage(String lang, int pos) {
		// On success the activity finishes. On the no-stories path the layout is hidden again; the
		// no-network path hides only the bar inside it.
		progressBarLayout.setVisibility(View.VISIBLE);

		final int position = pos;
		/* Get the Selected Language */
		clickedLang = lang.toString();
		// Session is written first because setLangandLocal, getStoryCountInDB and goToNextScreen
		// read the language from Session, not from the argument.
		Session.setLanguage(getApplicationContext(), clickedLang);
		setLangandLocal();

		// Flurry Event Track
		trackWithFlurry(clickedLang, "selected the lang first time", "Select_Language_FirstLogin_Screen");

		// Lanviren Event Tracked
		LanvirenHelper.logEvent(LanvirenHelper.LANGUAGE_SELECTED);
		// A second, per-language event, e.g. "LANGUAGE_SELECTED_hi" for Hindi.
		LanvirenHelper.logEvent("LANGUAGE_SELECTED_" + lang);

		String installationSource = "";
		try {
			// Prefixing "" turns a null installer name into the text "null", so contains below
			// cannot throw; an exception leaves the value empty.
			installationSource = ""
					+ AppContainer.getAppContext().getPackageManager()
							.getInstallerPackageName(AppContainer.getAppContext().getPackageName());
		} catch (Exception e) {

		}

		if (installationSource.contains("com.android.vending")) {
			LanvirenHelper.logEvent(LanvirenHelper.PLAYSTORE_USER_LANGUAGE_SELECED);
		}

		if (lastclickedid != position) {
			lastclickedid = position;
		}

		// Set Notification Alarm Manager
		ServerToApkAlarmSettings.setAlarmManagerForNotifications();

		// E.g. 20 stored Hindi stories go straight to the next screen; 10 start downloadStories.
		// Category 99 stories are not counted.
		if (getStoryCountInDB() < 16L) {
			downloadStories();
		} else {
			goToNextScreen();
		}
	}

	private void goToNextScreen() {
		// start the next screen in a fresh task
		Intent intent = new Intent(getApplicationContext(), PlainActivity.class);
		// CLEAR_TASK only works together with NEW_TASK. With both set, the back stack is emptied
		// and PlainActivity becomes the task root; finish() then closes this screen as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The extra carries the Session language: the last tapped code, or "en".
		intent.putExtra("lang", Session.getLanguage(AppContainer.getAppContext()));

		startActivity(intent);
		try {
			// Called right after startActivity, when the transition takes effect; a failure here
			// is only printed.
			overridePendingTransition(R.anim.slide_in_right_anim, R.anim.slide_out_left_anim);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		finish();
	}

	/**
	 * Shows msg in the custom_toast layout for a long duration, centred at the bottom and raised
	 * by a y offset of 25.
	 */
	public void showCustomAlert(String msg) {
		Context context = getApplicationContext();
		// Create layout inflator object to inflate the custom toast layout
		LayoutInflater inflater = getLayoutInflater();

		View toastRoot = inflater.inflate(R.layout.custom_toast, null);

		TextView text = (TextView) toastRoot.findViewById(R.id.custom_toast_message);
		text.setText(msg.toString());

		Toast toast = new Toast(context);
		toast.setView(toastRoot);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 25);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Logs a Flurry event named by category, with Action and Label parameters; the one caller
	 * passes the language code as the label.
	 */
	private void trackWithFlurry(String storyId, String action, String category) {
		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("Action", action);
		articleParams.put("Label", storyId);

		FlurryAgent.logEvent(category, articleParams);
	}

	/**
	 * Checks connectivity, then runs StoryFetcherAllLanguages on the thread-pool executor with the
	 * argument "0". The callback parses the JSON into Story objects, stores them, then fetches
	 * again, moves on or stops.
	 */
	public void downloadStories() {

		ConnectivityManager cn = (ConnectivityManager) AppContainer.getAppContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, hence the null check.
		NetworkInfo nf = cn.getActiveNetworkInfo();
		if (nf != null && nf.isConnected() == true) {
			// Download New Stories
			new StoryFetcherAllLanguages(new OnMultiTaskCompleteListener() {
				@Override
				public void onMultiTaskComplete(String response) {
					List<Story> list = new ArrayList<Story>();
					// Taken before inserting, so the check below can tell whether this download
					// added rows.
					long countBefore = getStoryCountInDB();
					// A null response skips parsing and insertion; a parse failure leaves the list
					// empty, so nothing is inserted.
					if (response != null) {
						try {
							ObjectMapper mapper = new ObjectMapper();
							list = mapper
									.readValue(response, new TypeReference<List<Story>>() {
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
						insertIntoDB(list);
					}

					// Calls itself again while fewer than 7 non-category-99 stories exist for the
					// language and the last download added some; once one adds none, it goes on
					// with the stories there are, or with none stops so the language can be tapped
					// again.
					long count = getStoryCountInDB();
					// E.g. 0 before and 4 after fetches again; 4 before and 4 after opens the next
					// screen; 0 before and 0 after shows the error toast and stops.
					if (count < 7L && count > countBefore) {
						Toast.makeText(AppContainer.getAppContext(), "Stories are being loaded, please wait..",
								Toast.LENGTH_SHORT).show();
						downloadStories();
					} else if (count > 0L) {
						progress_Bar.setVisibility(View.INVISIBLE);
						goToNextScreen();
					} else {
						progressBarLayout.setVisibility(View.GONE);
						Toast.makeText(AppContainer.getAppContext(),
								"Internet Connection Error! Please connect to working Internet connection", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "0");
		} else {
			// Only the bar is hidden here; its enclosing layout stays visible.
			progress_Bar.setVisibility(View.INVISIBLE);
			Toast.makeText(AppContainer.getAppContext(),
					"Internet Connection Error! Please connect to working Internet connection", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Runs every createOrUpdate call inside one ORMLite batch. createOrUpdate updates a story
	 * whose id already exists instead of adding a second row. A failure is printed and swallowed.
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

	/**
	 * Fetches the DAO from DBHelper once and caches it in storyDao for every later call.
	 */
	private void getStoryDao() {
		if (storyDao == null) {
			storyDao = DBHelper.getHelper(this).getStoryDao();
		}
	}

	/**
	 * Sets the JVM default locale and updates the base context's resources, so later string
	 * lookups in this activity use lang.
	 */
	public void set_Locale(String lang) {
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

	}

	// Get Permission (accounts) for First time Users
	private void getPermissionFirst(String lang, int pos) {
		String[] perms = { "android.permission.GET_ACCOUNTS" };

		int permission = ActivityCompat.checkSelfPermission(Select_Language_FirstLogin.this,
				Manifest.permission.GET_ACCOUNTS);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(Select_Language_FirstLogin.this, perms, 200);
			pendingLang = lang;
			pendingPos = pos;
		} else {
			getFilePermissionFirst(lang, pos);
		}
	}

	// Get Permission (WRITE_EXTERNAL_STORAGE) for First time Users
	private void getFilePermissionFirst(String lang, int pos) {
		String[] perms = { "android.permission.WRITE_EXTERNAL_STORAGE" };

		int permission = ActivityCompat.checkSelfPermission(Select_Language_FirstLogin.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(Select_Language_FirstLogin.this, perms, 300);
			pendingLang = lang;
			pendingPos = pos;
		} else {
			setUserLanguage(lang, pos);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 200) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				getFilePermissionFirst(pendingLang, pendingPos);
			}
		} else if (requestCode == 300) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setUserLanguage(pendingLang, pendingPos);
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Counts stories whose lang column equals the Session language and whose category is not 99.
	 * Any query error returns 0, which callers treat as no stories.
	 */
	private long getStoryCountInDB() {
		getStoryDao();
		long count = 0;
		try {
			QueryBuilder<Story, String> qb = storyDao.queryBuilder();
			qb.where().eq("lang", Session.getLanguage(AppContainer.getAppContext())).and().ne("category", 99);
			count = qb.countOf();
		} catch (Exception e) {
		}
		return count;
	}
}
