/*
 * Receives Firebase Cloud Messaging data messages and turns each payload into app state, locally
 * stored stories and, when asked, a notification or a lock-screen story request. onMessageReceived
 * copies payload keys into static fields. It starts a background fetch of the named story or news
 * item, whose JSON result is stored through an ORMLite DAO. It then takes one branch: a popup
 * flag, the lock-screen request chain, or NotificationDetails. The notification builders read the
 * same static fields when they run, and the lock-screen chain passes the story id through
 * Preferences to getStory, whose web response is saved and may start LockScreenService.
 */
package the.viral.shots.firebasecloudmessaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.zalvabex.background.Background;
import com.zalvabex.listener.WebServiceResponseListener;
import com.zalvabex.parser.Parser;
import com.zalvabex.service.LockScreenService;
import com.zalvabex.utills.Constant;
import com.zalvabex.utills.Preferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.db.DBHelper;
import the.viral.shots.listeners.OnTaskCompleteListener;
import the.viral.shots.models.Story;
import the.viral.shots.ui.LandingScreen;
import the.viral.shots.usersettings.Session;
import the.viral.shots.webservicehandlers.NewsFetcherSingle;
import the.viral.shots.webservicehandlers.StoryFetcherSingle;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "TVS-FirebaseMsgService";
    /**
     * The message fields are static so the static AsyncTask classes below can read them. Each
     * incoming message overwrites them, and most are set from data.get, which yields null for a
     * key the payload lacks.
     */
    private static String heading;
    private static String quiz = "";
    private static String imageurl;
    private  static String viralEmojiPopup;
    private  static String referralPopup;
    /**
     * Parsed numeric id from the last message that had a storyid; it starts at 0, and a message
     * without the key leaves the previous value in place.
     */
    private static Long storyId = Long.valueOf(0);
    /**
     * Sent to LandingScreen as the storyID extra: news ids keep their prefix here (e.g. "NW42")
     * while plain stories are the bare number ("42"), the same keys the rows are stored under.
     */
    private static String storyId_s = "";
    private static Long masterData_Date = Long.valueOf(0);
    private static String language;
    private static String cat;
    /**
     * Created lazily by getStoryDao on the first insert.
     */
    private RuntimeExceptionDao<Story, String> storyDao;
    /**
     * Set to the service at the start of onMessageReceived; the response listener and
     * startLockScreenService use it, so they rely on a message having been handled first.
     */
    private Context context;
    /**
     * Holds the text form of the lockScreen key; concatenation with "" turns a missing key into
     * "null", so the equals checks below never see a null.
     */
    private static String isLockScreenActive = "false";
    /**
     * Also assigned in onMessageReceived; getLockScreenApi and getStory read it, so they depend on
     * that assignment having happened.
     */
    private Preferences preferences;

    /**
     * Fields are filled before any branch runs because the branches and the notification builders
     * read them.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        context = this;
        preferences=Preferences.getInstance(context);
        NotificationManager notificationManager = (NotificationManager) AppContainer.getAppContext().getSystemService(NOTIFICATION_SERVICE);
        // Removes any notification posted under id 123 before handling the new one; the
        // notifications built here use time-based ids instead.
        notificationManager.cancel(123);
        // "" + value makes a missing key the text "null", so equals("true") below is simply false
        // rather than throwing.
        viralEmojiPopup = "" + remoteMessage.getData().get("viralEmojiPopup");
        referralPopup = "" + remoteMessage.getData().get("referralPopup");
        imageurl = remoteMessage.getData().get("imageurl");
        heading = remoteMessage.getData().get("imageheading");
        language = remoteMessage.getData().get("storylanguage");
        cat = remoteMessage.getData().get("cat");
        quiz = remoteMessage.getData().get("quiz");
        String new_storyId = remoteMessage.getData().get("storyid");
        isLockScreenActive=""+remoteMessage.getData().get("lockScreen");//this val will give true or false
        Log.e(TAG, "onMessageReceived: "+isLockScreenActive );
        // Without a storyid key nothing is downloaded and storyId and storyId_s keep their
        // previous values.
        if (new_storyId != null) {
            //for News
            if (new_storyId.contains("NW")) {
                // The marker is stripped before parsing, e.g. "NW42" becomes 42. A value that is
                // still not a number makes Long.valueOf throw NumberFormatException, which this
                // method does not catch.
                new_storyId = new_storyId.replace("NW", "");
                storyId = Long.valueOf(new_storyId);
                // An id of 0 starts no download and leaves the session untouched.
                if (storyId != 0) {
                    // The fetch runs asynchronously, so the notification below can be posted
                    // before the row is stored.
                    downloadSingleNews(storyId);//for News story id set "NW" for extra check
                    // Rebuilt with the prefix so it matches the key insertNewsIntoDB gives the
                    // row.
                    storyId_s = "NW" + storyId;
                    // Session errors are swallowed so they do not stop the rest of the message
                    // handling.
                    try {
                        Session.setLastStoryId(AppContainer.getAppContext(), storyId_s);
                        Session.setCategoryID(AppContainer.getAppContext(), 100);
                    } catch (Exception ex) {
                    }
                }
            }//News Stories code ends here
            else {
                storyId = Long.valueOf(new_storyId);
                if (storyId != 0) {
                    downloadSingle(storyId);
                    storyId_s = storyId.toString();
                    try {
                        Session.setLastStoryId(AppContainer.getAppContext(), storyId+"");
                        Session.setCategoryID(AppContainer.getAppContext(), 100);
                    } catch (Exception ex) {
                    }
                }
            }
        }

        // masterDataDate is read but never parsed, so masterData_Date keeps its initial 0 in this
        // class.
        String masterDataDate = remoteMessage.getData().get("masterdata_date");
        Log.d(TAG, "RemoteMessage imageurl: " + imageurl);
        Log.d(TAG, "RemoteMessage heading: " + heading);
        Log.d(TAG, "RemoteMessage language: " + language);
        Log.d(TAG, "RemoteMessage storyId: " + storyId);
        Log.d(TAG, "RemoteMessage masterData_Date: " + masterData_Date);

        // Only one branch runs, in this order: the viral emoji popup flag wins over the referral
        // flag, both win over the lock screen, and a notification is built only when none of them
        // is "true". A popup message therefore posts no notification.
        if (viralEmojiPopup.equals("true")){
            Session.setShowViralEmojiPopUp(context,true);
        }else if (referralPopup.equals("true")){
            Session.setShowreferralPopUp(context,true);
        }
            else if(isLockScreenActive!=null) {
                if(isLockScreenActive.equals("true")) {
                    // new_storyId has any "NW" stripped above. A payload with no "storyid" gives
                    // id 0, for which getStory sends no request.
                    getLockScreenApi(new_storyId == null ? 0 : Long.valueOf(new_storyId));
                }
                else {
                    NotificationDetails();
                }
            }else {
           NotificationDetails();
        }

    }

    /**
     * Chooses between image and text notifications from the static fields. Quiz messages need
     * heading and language; other messages also check storyId. Headings of five characters or
     * fewer post nothing, e.g. "Hello" is dropped while "Hello!" is shown. A present imageurl
     * selects the image notification, otherwise the text-only layout is used.
     */
    private void NotificationDetails() {
        // quiz is null when the key is missing, so the null check must come before equals.
        if (quiz != null && quiz.equals("1")) {
            if (heading != null && imageurl != null && language != null) {
                if (heading.length() > 5) {
                    //Notification With Image
                    new Notification_with_Image(AppContainer.getAppContext()).execute();
                }
            } else if (heading != null && language != null) {
                //Notification without Image
                if (heading.length() > 5) {
                    Notification_without_Image(AppContainer.getAppContext());
                }
            }
        } else {   //noti only text type
            if (heading != null && imageurl != null && language != null && storyId != null) { //noticication with image
                if (heading.length() > 5) {
                    //Notification With Image
                    new Notification_with_Image(AppContainer.getAppContext()).execute();
                }
            } else if (heading != null && language != null && storyId != null) {
                //Notification without Image
                if (heading.length() > 5) {
                    Notification_without_Image(AppContainer.getAppContext());
                }
            }
        }
    }


    //Content type: Text
    private static void sendNotification_TextType(Context context) {
        // Builds a plain notification from the static fields with the standard compat layout; any
        // exception, such as one from a null heading, is printed and nothing is posted.
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.white_notify_icon);
            int icon = R.drawable.white_notify_icon;
            long when = System.currentTimeMillis();
            // The cast keeps the low 32 bits of the clock, so notifications posted in different
            // milliseconds get different ids and PendingIntent request codes and do not replace
            // each other.
            int requestID = (int) System.currentTimeMillis();
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Html.fromHtml renders simple HTML markup in the heading instead of showing the tags.
            CharSequence tickerText = Html.fromHtml(heading.toString());
            // -----------------------------------
            // launch Notification Detail Activity
            // -----------------------------------
            Intent notificationIntent = new Intent(context, LandingScreen.class);
            // NEW_TASK with CLEAR_TASK starts LandingScreen in a fresh task, dropping the
            // activities already in it.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationIntent.putExtra("storyID", storyId_s);
            notificationIntent.putExtra("storyLang", language);
            notificationIntent.putExtra("cat", cat);
            int setLastVisitedScreen = 0;
            notificationIntent.putExtra("setStoryLastVisitedScreen", setLastVisitedScreen);
            // The extra is left out only when the date equals 7; with the field at its starting 0
            // it is added.
            if (masterData_Date != 7) {
                notificationIntent.putExtra("masterData_Date", masterData_Date);
            }

            // Because the request code differs per notification, each PendingIntent keeps its own
            // extras.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    requestID, notificationIntent, 1207959554);
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(icon)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(contentIntent)
                    .setContentTitle("ViralShots")
                    .setContentText(tickerText)
                    .setAutoCancel(true)
                    .setWhen(when)
                    .setTicker(tickerText);

            Notification notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(requestID, notification);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the story fetcher for one id, sent as a one-element JSON array such as "[42]", and
     * passes the parsed result to insertIntoDB.
     */
    private void downloadSingle(long storyId) {
        StoryFetcherSingle storyFetcherSingle = new StoryFetcherSingle(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {
                List<Story> storylist = new ArrayList<>();
                List<Story> listnew = null;
                try {
                    // Jackson maps the response to Story objects. If parsing fails, or yields null
                    // so addAll throws, the exception is printed and the empty list is stored,
                    // which writes nothing.
                    listnew = new ObjectMapper().readValue(result, new TypeReference<List<Story>>() {
                    });
                    storylist.addAll(listnew);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                insertIntoDB(storylist);
            }
        });
        storyFetcherSingle.execute("[" + (storyId) + "]");
    }

    /**
     * Same flow as downloadSingle but through the news fetcher and insertNewsIntoDB, so the rows
     * get the news prefix and category.
     */
    private void downloadSingleNews(long storyId) {
        NewsFetcherSingle newsFetcherSingle = new NewsFetcherSingle(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {
                List<Story> storylist = new ArrayList<>();
                List<Story> listnew = null;
                try {
                    listnew = new ObjectMapper().readValue(result, new TypeReference<List<Story>>() {
                    });
                    storylist.addAll(listnew);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                insertNewsIntoDB(storylist);
            }
        });
        newsFetcherSingle.execute("[" + (storyId) + "]");
    }

    /**
     * Marks each fetched story as coming from a notification and inserts or updates it by its id
     * inside one callBatchTasks call; an SQLException stops the loop and is printed.
     */
    private void insertIntoDB(final List<Story> storylisttoinsert) {
        // The DAO is looked up on first use so the callable below can use it.
        if (storyDao == null) {
            getStoryDao();
        }
        try {
            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Story entity : storylisttoinsert) {
                        entity.setFromNotification(true);
                        storyDao.createOrUpdate(entity);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertNewsIntoDB(final List<Story> storylisttoinsert) {
        if (storyDao == null) {
            getStoryDao();
        }
        try {
            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Story entity : storylisttoinsert) {
                        entity.setFromNotification(true);
                        // The "NW" prefix keeps a news row from sharing a key with a story row of
                        // the same number, e.g. news 42 is stored as "NW42", matching storyId_s
                        // from onMessageReceived.
                        entity.setStoryid("NW" + entity.getStoryid());
                        // Every news row is given category 99, whatever the server sent.
                        int category=99;
                        entity.setCategory(category);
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
     * Lazily gets the Story DAO, keyed by the string story id, from DBHelper; later calls reuse
     * the cached instance.
     */
    private void getStoryDao() {
        if (storyDao == null) {
            storyDao = DBHelper.getHelper(AppContainer.getAppContext()).getStoryDao();
        }
    }

    /**
     * Posts a text-only notification with the notification_only_text layout as its content view
     * and the same LandingScreen extras as the other builders. Unlike sendNotification_TextType it
     * sets high priority and public lock-screen visibility. NotificationDetails checks heading for
     * null before calling it.
     */
    private void Notification_without_Image(Context context) {
        int icon = R.drawable.white_notify_icon;
        long when = System.currentTimeMillis();
        int requestID = (int) System.currentTimeMillis();
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        CharSequence tickerText = Html.fromHtml(heading.toString());
        //-----------------------------------
        //launch Notification Detail Activity
        //-----------------------------------
        Intent notificationIntent = new Intent(context, LandingScreen.class);
        // NEW_TASK with CLEAR_TOP reuses an existing task and closes only the activities above a
        // LandingScreen already in it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("storyID", storyId_s);
        notificationIntent.putExtra("storyLang", language);
        notificationIntent.putExtra("cat", cat);
        int setLastVisitedScreen = 0;
        notificationIntent.putExtra("setStoryLastVisitedScreen", setLastVisitedScreen);
        if (masterData_Date != 7) {
            notificationIntent.putExtra("masterData_Date", masterData_Date);
        }

        PendingIntent contentIntent = PendingIntent.getActivity(context,
                requestID, notificationIntent, 1207959554);

        //-----------------------------
        // Remote View without Image
        //-----------------------------
        RemoteViews singleNotification_Heading_RemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_only_text);
        singleNotification_Heading_RemoteViews.setTextViewText(R.id.notification_without_image_Heading, tickerText);
        singleNotification_Heading_RemoteViews.setViewVisibility(R.id.notification_without_image_LogoText2, View.VISIBLE);
        // The logo text view is made visible but shows only blank spaces.
        singleNotification_Heading_RemoteViews.setTextViewText(R.id.notification_without_image_LogoText2, "   ");

        //-----------------------------
        // builder without Image
        //-----------------------------
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(contentIntent)
                .setContentTitle("ViralShots")
                .setContentText(tickerText)
                .setOngoing(false)
                .setAutoCancel(true)
                .setTicker(tickerText)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContent(singleNotification_Heading_RemoteViews);

        Notification notification = builder.build();
        NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationmanager.notify(requestID, notification);
    }

    /**
     * Downloads the image at imageurl off the main thread, then posts a notification whose
     * collapsed view is the notification_without_image layout and whose expanded view shows the
     * large image. The outer static fields are read when each step runs, not when the task is
     * created.
     */
    protected static class Notification_with_Image extends AsyncTask<String, Void, Bitmap> {
        Context ctx;

        public Notification_with_Image(Context context) {
            super();
            this.ctx = context;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                // A null or malformed imageurl or a failed connection is printed and null is
                // returned; BitmapFactory also returns null for data it cannot decode.
                URL url = new URL(imageurl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap bmp = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
                return bmp;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            try {
                int icon = R.drawable.white_notify_icon;
                long when = System.currentTimeMillis();
                int requestID = (int) System.currentTimeMillis();
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                CharSequence tickerText = Html.fromHtml(heading.toString());
                //-----------------------------------
                //launch Notification Detail Activity
                //-----------------------------------
                Intent notificationIntent = new Intent(ctx, LandingScreen.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                notificationIntent.putExtra("storyID", storyId_s);
                notificationIntent.putExtra("storyLang", language);
                notificationIntent.putExtra("cat", cat);
                int setLastVisitedScreen = 0;
                notificationIntent.putExtra("setStoryLastVisitedScreen", setLastVisitedScreen);
                if (masterData_Date != 7) {
                    notificationIntent.putExtra("masterData_Date", masterData_Date);
                }

                PendingIntent contentIntent = PendingIntent.getActivity(ctx,
                        requestID, notificationIntent, 1207959554);

                //-----------------------------
                // Remote View without Image
                //-----------------------------
                RemoteViews singleNotification_Heading_RemoteViews = new RemoteViews(ctx.getPackageName(), R.layout.notification_without_image);
                singleNotification_Heading_RemoteViews.setTextViewText(R.id.notification_without_image_Heading, tickerText);
                singleNotification_Heading_RemoteViews.setViewVisibility(R.id.notification_without_image_LogoText2, View.VISIBLE);
                try {
                    singleNotification_Heading_RemoteViews.setImageViewBitmap(R.id.notification_without_image_ImageView, bitmap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                //-----------------------------
                // Remote View with Image
                //-----------------------------
                RemoteViews singleNotification_Image_RemoteViews = new RemoteViews(ctx.getPackageName(), R.layout.single_notification_image);
                singleNotification_Image_RemoteViews.setTextViewText(R.id.singleNotificationImage_Heading, tickerText);
                try {
                    singleNotification_Image_RemoteViews.setImageViewBitmap(R.id.singleNotificationImage_Image, bitmap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                //-----------------------------
                // builder with Image
                //-----------------------------
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
                        .setSmallIcon(icon)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentIntent(contentIntent)
                        .setContentTitle("ViralShots")
                        .setContentText(tickerText)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setTicker(tickerText)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setContent(singleNotification_Heading_RemoteViews);
                Notification notification = builder.build();
                // Only a downloaded image gets the expanded view; it is set on the built
                // Notification because bigContentView is a field of that object, not a builder
                // option.
                if (bitmap != null) {
                    notification.bigContentView = singleNotification_Image_RemoteViews;
                }
                NotificationManager notificationmanager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationmanager.notify(requestID, notification);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    //Content type: Image
    protected static class sendNotification_ImageType extends AsyncTask<String, Void, Bitmap> {
        /**
         * Context used to build and post the notification; like Notification_with_Image this task
         * reads the outer static fields.
         */
        Context ctx;

        public sendNotification_ImageType(Context context) {
            super();
            this.ctx = context;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                URL url = new URL(imageurl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap bmp = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
                return bmp;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            try {
                Bitmap bitmap_icon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.white_notify_icon);
                int icon = R.drawable.white_notify_icon;
                long when = System.currentTimeMillis();
                int requestID = (int) System.currentTimeMillis();
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                CharSequence tickerText = Html.fromHtml(heading.toString());
                // -----------------------------------
                // launch Notification Detail Activity
                // -----------------------------------
                Intent notificationIntent = new Intent(ctx, LandingScreen.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.putExtra("storyID", storyId_s);
                notificationIntent.putExtra("storyLang", language);
                notificationIntent.putExtra("cat", cat);
                int setLastVisitedScreen = 0;
                notificationIntent.putExtra("setStoryLastVisitedScreen", setLastVisitedScreen);
                if (masterData_Date != 7) {
                    notificationIntent.putExtra("masterData_Date", masterData_Date);
                }

                PendingIntent contentIntent = PendingIntent.getActivity(ctx,
                        requestID, notificationIntent, 1207959554);

                //-------------------------
                // Notification with Image
                //-------------------------
                final Notification.Builder builder = new Notification.Builder(ctx)
                        .setSmallIcon(icon)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentIntent(contentIntent)
                        .setContentTitle("ViralShots")
                        .setContentText(tickerText)
                        .setAutoCancel(true)
                        .setWhen(when)
                        .setTicker(tickerText);

                // The framework Notification.Builder is wrapped in BigPictureStyle so the expanded
                // notification shows the downloaded bitmap with the heading as its summary.
                Notification notification = new Notification.BigPictureStyle(builder)
                        .bigPicture(bitmap)
                        .setBigContentTitle("ViralShots")
                        .setSummaryText(tickerText)
                        .build();

                NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(requestID, notification);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stores the id in preferences and lets getStory read it back, so the request uses the
     * persisted value; an id of 0 or less is stored but sends no request.
     */
    public void getLockScreenApi(long storyId) {
        preferences.setStoryid(storyId);
        getStory();
    }

    /**
     * Handles web responses by their api name. A LockScreenApi response goes to Parser.getStoryId,
     * and then getStory runs with the id held in preferences. A GetStoryById response is saved in
     * preferences and may start the lock-screen service. Failures do nothing.
     */
    private WebServiceResponseListener webServiceResponseListener=new WebServiceResponseListener() {
        @Override
        public void onSuccess(String Response, String api) {
            if(Constant.LockScreenApi.equals(api)) {
                try {
                    Parser.getStoryId(Response, context);
                    getStory();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (Constant.GetStoryById.equals(api)) {
                Log.e(TAG, "onSuccess: get response "+Response );
                preferences.setHasstoryResponse(Response);
                // Reads back the value just saved, so an empty response starts no service.
                if (!preferences.getHasstoryresponse().equals("")){
                    startLockScreenService();
                }
            }
        }

        @Override
        public void onFaliure(int statusCode) {

        }
    };

    /**
     * Toggles the stored running flag instead of checking the service itself. If the flag is false
     * it sets it and starts LockScreenService; if true it only clears it. With the flag false, the
     * first response starts the service, the second only clears the flag, and the third starts it
     * again.
     */
    private void startLockScreenService() {
        boolean isServiceRunning =preferences.getIsServiceRunning();
        Log.e(TAG, "isServiceRunning: "+isServiceRunning );
       if (!isServiceRunning){
           preferences.setIsServiceRunning(true);
           context.startService(new Intent(context, LockScreenService.class));
       }else {
           preferences.setIsServiceRunning(false);
       }
    }

    /**
     * Sends the by-id request for the id held in preferences, formatted into the
     * Constant.GetStoryIdRequest pattern; ids of 0 or less send nothing. The reply comes back to
     * webServiceResponseListener tagged GetStoryById.
     */
    public void getStory() {
        Log.e(TAG, "getStory: ");
        long savedStoryId = preferences.getStoryid();
        if (savedStoryId > 0) {
            String postData = String.format(Constant.GetStoryIdRequest, savedStoryId);
            Background background = new Background(webServiceResponseListener,context,Constant.GetStoryById);
            background.execute(Constant.GetStoryById,postData);
        }
    }
}
