/*
 * Acts as the entry screen that gets the app ready and then hands off to the right next activity.
 * onCreate stores the launch time, stops any running lock-screen service, settles the language,
 * locale and fonts, starts analytics and the Lanviren SDK, and reads the login count. onResume
 * clears shared Session and holder state, cancels a tapped notification and schedules a periodic
 * KeepAliveService job. When online, it also starts background tasks that fetch remote
 * configuration into Session and delete stories the server reports as removed. It then routes
 * through goto_MainFragmentActivity, which picks the next screen from loginCount. Stories and news
 * share one Story table: news rows get category 99 and an "NW" id prefix, and the delete and query
 * paths rely on that.
 */
package the.viral.shots.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanviren.sdk.Lanviren;
import com.lanviren.sdk.LanvirenConfig;
import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zalvabex.service.LockScreenService;
import com.zalvabex.utills.LockScreenActivityHolder;
import com.zalvabex.utills.Preferences;

import io.fabric.sdk.android.Fabric;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.db.DBHelper;
import the.viral.shots.firebasecloudmessaging.MyFirebaseInstanceIDService;
import the.viral.shots.listeners.OnMultiTaskCompleteListener;
import the.viral.shots.listeners.OnTaskCompleteListener;
import the.viral.shots.models.Configuartion;
import the.viral.shots.models.DeletedStory;
import the.viral.shots.models.Story;
import the.viral.shots.uiDualPager.ReMatch;
import the.viral.shots.usersettings.Constants;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.CleanUp;
import the.viral.shots.utils.FontUtils;
import the.viral.shots.utils.KeepAliveService;
import the.viral.shots.utils.ReMatchHolder;
import the.viral.shots.utils.ServerToApkAlarmSettings;
import the.viral.shots.webservicehandlers.AdvertIdLoader;
import the.viral.shots.webservicehandlers.CheckDeletedNews;
import the.viral.shots.webservicehandlers.CheckDeletedStories;
import the.viral.shots.webservicehandlers.ConfigurationFetcher;
import the.viral.shots.webservicehandlers.NewsFetcherLoadDelete;
import the.viral.shots.webservicehandlers.StoryFetcherLoadDelete;

public class LandingScreen extends Activity{
	private RuntimeExceptionDao<Story, String> storyDao;
	/**
	 * Holds the stories passed on as "storyCount"; onResume resets it to empty and syncStories
	 * replaces it with parsed server data.
	 */
	private ArrayList<Story> list;
	/**
	 * Set in onCreate from Session.getFirstLogin; zero means first run, and
	 * goto_MainFragmentActivity branches on its value.
	 */
	private int loginCount;
	private boolean FROM_MOJI_ICON=false;
	private String lang,noti_storyId;
	/**
	 * Filled from the CheckDeletedStories and CheckDeletedNews responses; they start empty so a
	 * failed parse still passes a non-null list to the delete methods.
	 */
	private ArrayList<DeletedStory> deletelist = new ArrayList<DeletedStory>();
	private ArrayList<DeletedStory> deleteNewslist = new ArrayList<DeletedStory>();
	private String cat = "";
	/**
	 * Overwritten in onCreate with the tag of the landing_page layout root.
	 */
	private String screenSize = "normal";
    public static final String WALLPAPER_URL = "wallpaperImageUrl";

	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Log.i("","start");
	}
	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		Log.i("","stop");
	}
	/**
	 * Runs on every return to this screen, so the state reset, notification cancel, job scheduling
	 * and routing below all repeat each time.
	 */
	@Override
	protected void onResume() { Log.i("","resume");
		super.onResume();
		
		// Clears the Session adapter and story list so the next screen rebuilds them instead of
		// reusing stale data.
		Session.adapter=null;
		Session.setStoryList(null);
		Session.setLandingTimeForAd();
		LockScreenActivityHolder.mActivity=null;
		try
		{
			// Finishes any ReMatch instance left in the holder before clearing it, so only the one
			// started by routing below stays alive.
			if(ReMatchHolder.getReMatchHolder() != null){
				ReMatchHolder.getReMatchHolder().finish();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		ReMatchHolder.setReMatchHolder(null);
		list = new ArrayList<>();
		getStoryDao();
		// Starts the advertising-id loader on the thread pool; its callback does nothing with the
		// response.
		new AdvertIdLoader(new OnTaskCompleteListener() {
			@Override
			public void onTaskComplete(String response) {
				
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		// Builds the query for non-news stories in the current language, excluding
		// notification-sourced rows and category 99 (news), newest first.
		QueryBuilder<Story, String> query = storyDao.queryBuilder();
		try {
			query.where()
			.eq("lang", Session.getLanguage(AppContainer.getAppContext())).and()
			.eq("isFromNotification", false).and().ne("category", 99);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		query.orderBy("publishdatetime", false);
		List<Story> oldList = null;
		try {
			oldList = query.query();
			if (oldList.size() >= 1) {
				oldList.get(0).getPublishdatetime().getTime();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Same as the query above but limited to category 99, which are the rows insertNewsIntoDB
		// writes.
		QueryBuilder<Story, String> query2 = storyDao.queryBuilder();
		try {
			query2.where()
			.eq("lang", Session.getLanguage(AppContainer.getAppContext())).and()
			.eq("isFromNotification", false).and().eq("category", 99);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		query2.orderBy("publishdatetime", false);
		List<Story> oldList2 = null;
		try {
			oldList2 = query2.query();
			if (oldList2.size() >= 1) {
				oldList2.get(0).getPublishdatetime().getTime();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		

		// String concatenation turns a missing extra into the text "null", so a launch without
		// "storyID" gives "null" and fails the check below.
		noti_storyId = "" + getIntent().getStringExtra("storyID");
		cat = "" + getIntent().getStringExtra("cat");
		String noti_storyLang = "" + getIntent().getStringExtra("storyLang");
		System.out.println("139:   "+noti_storyId);
		int brandID = getIntent().getIntExtra("brandID",0);
		int notiID = getIntent().getIntExtra("notificationID", 0);
		Log.i("landingScreen","storyId : "+noti_storyId+"lang: "+noti_storyLang+"brandID : "+brandID+"notyId: "+notiID);
		
		
		// Cancels the notification that opened this screen, using the "notificationID" extra (0
		// when absent).
		if (!noti_storyId.equals("0") && !noti_storyId.equals("null")) {
			NotificationManager notificationmanager = (NotificationManager) getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationmanager.cancel(notiID);
		}
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Log.e("LandingScreen","Start Job Scheduler");
				ComponentName mServiceComponent = new ComponentName(this, KeepAliveService.class);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// The job id is Math.round(Math.random()*100), so any value from 0 to 100
					// inclusive.
					JobInfo.Builder builder = new JobInfo.Builder(
							(int) Math.round(Math.random() * 100),
							mServiceComponent);
					// 1000*60*30 = 1,800,000 ms, a 30-minute period; the job also persists across
					// reboots and runs only while charging with any network.
					builder.setPeriodic(1000 * 60 * 30);
					builder.setPersisted(true);
					builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
					builder.setRequiresCharging(true);

					JobScheduler jobScheduler = (JobScheduler) getApplication()
							.getSystemService(Context.JOB_SCHEDULER_SERVICE);
					jobScheduler.schedule(builder.build());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	    ConnectivityManager cn = (ConnectivityManager) getApplicationContext()
			.getSystemService(Context.CONNECTIVITY_SERVICE);
	  NetworkInfo nf = cn.getActiveNetworkInfo();
		
	   if (nf != null && nf.isConnected() == true) {
		// The Firebase token registration runs only on later launches and on a plain thread, off
		// the main thread.
		if(loginCount !=0)
		{
		      new Thread(new Runnable() {
			      public void run() {
				MyFirebaseInstanceIDService.getToken_N_Call_AddAppUser();
		    }
		   }).start();
		}
	
	    // The configuration fetch runs in the background, so routing further down does not wait
	    // for it; Session values it sets apply to later reads.
	    new ConfigurationFetcher(new OnTaskCompleteListener() {
			@Override
			public void onTaskComplete(String response) {
				System.out.println("Confiruration response is = "
						+ response);
				// Defaults used if parsing fails: one day, ads off, 6 screens.
				long lockScreenTime = AlarmManager.INTERVAL_DAY;
				boolean adEnabled = false;
			    int adScreenCount = 6;
				if (response != null) {
                    Configuartion configuration = new Configuartion();
					try {
                        configuration = new ObjectMapper().readValue(response,
                                new TypeReference<Configuartion>() { });
                            lockScreenTime = configuration.getProperties()
                                    .getLockScreenTime();
                            adEnabled = configuration.getProperties().isAdEnabled();
                        adScreenCount = configuration.getProperties().getAdScreenCount();
                    } catch (Exception e) {
						e.printStackTrace();
					}
                    Log.d("Confiruration", "" + configuration.getWallpapers().toString());

                    // Copies every remote property into Constants and Session; on a parse failure,
                    // the default-initialised configuration object is what gets read here.
                    Constants.adSeq = configuration.getAdSeq();
					Session.setLockScreenDifference(AppContainer.getAppContext(), lockScreenTime);
                    Session.setViralEmojiStatus(AppContainer.getAppContext(), configuration.getProperties().isViralEmoji());
                    Session.setReferralStatus(AppContainer.getAppContext(), configuration.getProperties().isReferral());
                    Session.setViralEmojiCount(AppContainer.getAppContext(), configuration.getProperties().getViralEmojiScreenCount());
                    Session.setReferralCount(AppContainer.getAppContext(), configuration.getProperties().getReferralScreenCount());
                    Session.setAdEnabled(AppContainer.getAppContext(), adEnabled);
					Session.setAdScreenCount(AppContainer.getAppContext(), adScreenCount);
                    Session.setAppIconName(AppContainer.getAppContext(), configuration.getProperties().getAppIconName());
                    Session.setAppIconUrl(AppContainer.getAppContext(), configuration.getProperties().getAppIconUrl());
                    Session.setAppWallStoryCount(AppContainer.getAppContext(), configuration.getProperties().getAppWallStoryCount());
                }
				
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
	
	if(loginCount !=0)
	{
	// Asks the server which normal stories were removed and deletes those ids from the local
	// table; not run on first login.
	new CheckDeletedStories(new OnTaskCompleteListener() {
		@Override
		public void onTaskComplete(String response) {
			System.out.println("CheckDeletedStories response for normal stories is = "
					+ response);
			if (response != null) {
				try {
					deletelist = new ObjectMapper().readValue(response,
							new TypeReference<List<DeletedStory>>() {
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
				deleteFromStoryDatabase(deletelist);

			} else {
				System.out.println("response for normal stories of CheckDeletedStories is not 200 ");
			}

		}
	}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "normal");
	}
	if(loginCount !=0)
	{
		// Deletes removed news from the local table; deleteFromNewsDatabase adds the "NW" prefix
		// to match stored news ids.
		new CheckDeletedNews(new OnTaskCompleteListener() {
			@Override
			public void onTaskComplete(String response) {
				if (response != null) {
					try {
						deleteNewslist = new ObjectMapper().readValue(
								response,
								new TypeReference<List<DeletedStory>>() {});
						} catch (Exception e) {
						e.printStackTrace();
						}

					deleteFromNewsDatabase(deleteNewslist);

				}
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "normal");
	}
	
	// Online routing: later launches always route; the first launch routes only when
	// getLanguageCount() is positive, which it always is.
	if(loginCount!=0)
	{
		if(!FROM_MOJI_ICON)
		{	
			
		goto_MainFragmentActivity();
		
		}
		else{
		
		goto_MainFragmentActivity();
			
		}	
	}else{
		if(getLanguageCount()>0){

	
			goto_MainFragmentActivity();
		}
		
		
	}
   }else{
		  
		   // Offline: shows the error toast, then routes on first launch, or on later launches
		   // only when the local story table has rows.
		   showCustomAlert("Internet Connection Error! Please connect to working Internet connection");
		   if(loginCount==0){
		  
			   if(getLanguageCount()>0){
		 
			   goto_MainFragmentActivity();
			   }
		   }else{
			   // With no network, a returning user whose table is empty stays on this screen with
			   // just the toast.
			   if(getDBCount()>0 && getLanguageCount()>0){
			
			
			   goto_MainFragmentActivity();
			
			   }		  
		   }	 
		 
		   
	   }
	}

	private void syncStories(long lastTime, final long finalLastNewsTime)
	{
	new StoryFetcherLoadDelete(new OnMultiTaskCompleteListener() {

			@Override
			public void onMultiTaskComplete(String response) {
				if (response != null) {
					try {
						// Replaces the field list, so its size is what goto_MainFragmentActivity
						// later passes as "storyCount".
						list = new ObjectMapper().readValue(response,
								new TypeReference<List<Story>>() {
								});
					} catch (Exception e) {
						e.printStackTrace();
						showCustomAlert("Internet Connection Error! Please connect to working Internet connection");
						if(getDBCount()>0){
    	                   	
                         	goto_MainFragmentActivity();
						}
					}
					// Stored with isFromNotification false, so they match the onResume queries
					// that filter on that flag.
					insertIntoDB(list, false);
					if (!noti_storyId.equals("0")
							&& !noti_storyId.equals("null")) {

					}
					goto_MainFragmentActivity();
				}
				else {
            
					  showCustomAlert("Internet Connection Error! Please connect to working Internet connection");
	                  if(getDBCount()>0 && getLanguageCount()>0){
		              goto_MainFragmentActivity();
	                  }
	                  else{
		              showCustomAlert("no story in database");

	                   	}

				}

			}

		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lastTime + "");

	}

	private void syncNews(long lastNewsTime) {
		new NewsFetcherLoadDelete(new OnMultiTaskCompleteListener() {

			@Override
			public void onMultiTaskComplete(String response) {
				if (response != null) {
					ArrayList<Story> newslist = new ArrayList<Story>();
					try {
						newslist = new ObjectMapper().readValue(response,
								new TypeReference<List<Story>>() {
								});
					} catch (Exception e) {
						e.printStackTrace();
						if(getDBCount()>0){
       	                   	
                        
						}
					}
					// insertNewsIntoDB rewrites category and id before storing, so these rows land
					// in the same table as stories.
					insertNewsIntoDB(newslist, false);

				}
				else {
	            	if(getDBCount()>0){
	            	
	            	
				}
					
				}
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lastNewsTime + "");
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Sets both the JVM default locale and the base context resources, so later getString calls
	 * resolve in that language, e.g. "hi" picks the Hindi strings.
	 */
	private void setLocale(String lang) {

		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

	}

	/**
	 * Runs once per instance, before onResume; loginCount and screenSize are set here and read
	 * there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.activity_landing_screen);
        // Runs first so a lock-screen service left running is stopped before the rest of setup.
        updateLastLauched();
		CleanUp.initCleanUp();
		try {
			lang = Session.getLanguage(this);
			if (lang != null) {
				// The value "all" is not kept as a locale; it is turned into "en" both for display
				// and in Session.
				if (lang.equals("all")) {
					setLocale("en");
					Session.setLanguage(this, "en");
				} else {
					setLocale(lang);
				}
			} else {
				lang = "en";
				setLocale("en");
				Session.setLanguage(this, "en");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

        Typeface textFont = null;
		// "en" and "hi" get their own fonts; any other language code falls to the regional font.
		switch (lang) {
        case "en":
            textFont = FontUtils.getEnglishfont_TitilliumRegular();
            break;
        case "hi":
            textFont = FontUtils.getHindiFont();
            break;
        default:
            textFont = FontUtils.getRegionalFont();
            break;
        }
		
		
		  Tracker track = ((AppContainer) getApplication())
		  .getTracker(AppContainer.TrackerName.APP_TRACKER);
		  track.setScreenName("LandingScreen");
		  track.send(new HitBuilders.ScreenViewBuilder().build());
			
		LanvirenConfig config = new LanvirenConfig(
				"YOUR_LANVIREN_API_KEY",
				"YOUR_LANVIREN_SECRET");
		Lanviren.init(this, config);

		// Resets the category to 100 on every launch, before any routing.
		Session.setCategoryID(getApplicationContext(), 100);
		
		loginCount = Session.getFirstLogin(getApplicationContext());
		
		
		
        // A local copy, separate from the field set in onResume; here it only redirects Session
        // language, category and last story id to the notification's story.
        String noti_storyId = "" + getIntent().getStringExtra("storyID");
        String noti_storyLang = "" + getIntent().getStringExtra("storyLang");
        cat = "" + getIntent().getStringExtra("cat");
        int notiID = getIntent().getIntExtra("notificationID", 0);

        // A notification launch switches the app language to the story's language, so its story is
        // in the active language.
        if (!noti_storyId.equals("0") && !noti_storyId.equals("null")) {
            Session.setLanguage(getApplicationContext(), noti_storyLang);
            Session.setCategoryID(AppContainer.getAppContext(), 100);
            Session.setLastStoryId(getApplicationContext(), noti_storyId);

            NotificationManager notificationmanager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationmanager.cancel(notiID);
        }

        RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.landing_page);
        // Needs the layout root to carry a tag; without one toString() throws and onCreate fails.
        screenSize = parentLayout.getTag().toString();

        TextView text1_news = (TextView)findViewById(R.id.splash_screen_text1);
        TextView text2_viralstories = (TextView)findViewById(R.id.splash_screen_text2);
        TextView text3_images= (TextView)findViewById(R.id.splash_screen_text3);

        text1_news.setTypeface(textFont);
        text2_viralstories.setTypeface(textFont);
        text3_images.setTypeface(textFont);

        try {
            text1_news
                    .setText(getString(R.string.splash_screen_text1_news));
            text2_viralstories
                    .setText(getString(R.string.splash_screen_text2_viralstories));
            text3_images
                    .setText(getString(R.string.splash_screen_text3_images));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sets up notification alarms on each launch.
        ServerToApkAlarmSettings.setAlarmManagerForNotifications();
		if(loginCount!=0)
		{
			
		}
		
	}

	/**
	 * Counts every row in the table, news and notification-sourced rows included, regardless of
	 * language.
	 */
	private long getDBCount() {
		getStoryDao();
		return storyDao.countOf();
	}
	/**
	 * Returns a constant 1, so each getLanguageCount()>0 check passes.
	 */
	private long getLanguageCount(){
         return 1;
	}
	/**
	 * createOrUpdate inserts new ids and overwrites existing ones, so a story fetched twice keeps
	 * one row with the latest fields.
	 */
	private void insertIntoDB(final ArrayList<Story> list, final boolean isFromNotification) {
		getStoryDao();
		try {
			// Need to require batch if doing more than one
	        storyDao.callBatchTasks(new Callable<Void>() {
	          @Override
	          public Void call() throws SQLException {
	        	  for(Story entity : list){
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

	/**
	 * Mutates each entity before storing: category becomes 99 and the id gets the "NW" prefix,
	 * e.g. news id "123" is stored as "NW123", keeping it apart from a story with the same id.
	 */
	private void insertNewsIntoDB(final List<Story> newsList, final boolean isFromNotification) {
		getStoryDao();
		try {
			// Need to require batch if doing more than one
			storyDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws SQLException {
					for(Story entity : newsList){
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
	 * A null list is ignored; each delete has its own try, so one failing id does not stop the
	 * rest of the batch.
	 */
	private void deleteFromStoryDatabase(final ArrayList<DeletedStory> list) {

		if (list != null) {
			getStoryDao();
			// Need to require batch if doing more than one
			storyDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws SQLException {
					for(DeletedStory entity : list){

						try {

                            storyDao.deleteById(entity.getId());

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					return null;
				}

			});
		}
	}

	/**
	 * Deletes by "NW" plus the server id, e.g. removed news "123" deletes row "NW123", matching
	 * insertNewsIntoDB.
	 */
	private void deleteFromNewsDatabase(final ArrayList<DeletedStory> list) {

		if (list != null) {
			getStoryDao();
			// Need to require batch if doing more than one
			storyDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws SQLException {
					for(DeletedStory entity : list){

						try {

                            storyDao.deleteById("NW" + entity.getId());

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					return null;
				}

			});
		}
	}

	/**
	 * Chooses the next screen from loginCount; each branch starts it with CLEAR_TASK and NEW_TASK,
	 * so this screen does not stay in the back stack.
	 */
	private void goto_MainFragmentActivity() 
	{

		try
		{
				// With no ReMatch in the holder, this call throws and the catch ignores it.
				ReMatchHolder.getReMatchHolder().finish();
			
		}catch(Exception e){
			
		}


		if(loginCount==0)
		{
            // On devices whose manufacturer matches this string, first run opens MIUIActivity and
            // skips the policy and OTP checks.
            if("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)){
                gotoActivity(MIUIActivity.class);
                finish();
                return;
            }
			// First run with policy accepted and OTP verified opens the first-login language
			// selection.
			if(Session.getPolicyAccepted(AppContainer.getAppContext()) && Session.getOTPVerified(AppContainer.getAppContext())){
				if(Session.getPolicyAccepted(AppContainer.getAppContext()) & Session.getOTPVerified(AppContainer.getAppContext()))
				{
					Intent go = new Intent(getApplicationContext(),Select_Language_FirstLogin.class);
					go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					go.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(go);
				}
				else{
					Intent go = new Intent(getApplicationContext(),ReMatch.class);
					go.putExtra("lang", Session.getLanguage(AppContainer.getAppContext()));
					go.putExtra("storyCount", list.size());
					go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					go.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(go);
					finish();
				}
			}
			else{
				// First run without both policy acceptance and OTP verification goes to mobile
				// verification.
				Intent go = new Intent(AppContainer.getAppContext(),Mobile_Verification.class);
				go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				go.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(go);
			}
			finish();
		}
		else if(loginCount%100 == 0)
		{
			// Reached when loginCount is a nonzero multiple of 100, e.g. 100 or 200; a count of 57
			// falls to the ReMatch branch.
			Intent go = new Intent(getApplicationContext(),Select_Categories_For_Notifications.class);
			go.putExtra("lang", Session.getLanguage(AppContainer.getAppContext()));
			go.putExtra("storyCount", list.size());
			go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			go.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(go);
			finish();
		}
		else{


			// Normal path for returning users: open ReMatch with the current language and the size
			// of list.
			Intent go = new Intent(getApplicationContext(),ReMatch.class);
			go.putExtra("lang", Session.getLanguage(AppContainer.getAppContext()));
			go.putExtra("storyCount", list.size());
			go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			go.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(go);
			finish();
		}

	}

	/**
	 * Starts the activity without extra flags, so this screen stays under it until finish() is
	 * called.
	 */
	public void gotoActivity(Class<?> className ){
		Intent intent = new Intent(this, className);
		startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Creates the DAO once and reuses it; every DB helper calls this first so storyDao is set
	 * before use.
	 */
	private void getStoryDao() {
		if (storyDao == null) {
			storyDao = DBHelper.getHelper(this).getStoryDao();
		}
	}


	/**
	 * Inflates custom_toast with a throwaway LinearLayout parent and attachToRoot false, so layout
	 * params resolve without attaching; shown long, bottom-centred, 25 px up.
	 */
	private void showCustomAlert(String msg) {

		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		View toastRoot = inflater.inflate(R.layout.custom_toast, new LinearLayout(context), false);
		TextView text = (TextView) toastRoot.findViewById(R.id.custom_toast_message);
		text.setText(msg);
		Toast toast = new Toast(context);
		toast.setView(toastRoot);
		toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,0, 25);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
    /**
     * Saves the current time as the last launch date, then stops the lock-screen service and
     * finishes its activity if the preferences flag says it is running.
     */
    private void updateLastLauched(){
        final long currentDate= System.currentTimeMillis();
        Preferences preferences;
        preferences = Preferences.getInstance(this);
        preferences.setLastlaunchedDate(currentDate);
        if(preferences.getIsServiceRunning()){
            stopService(new Intent(this, LockScreenService.class));
            if(LockScreenActivityHolder.mActivity!=null){
                LockScreenActivityHolder.mActivity.finish();
            }

        }

    }

}
