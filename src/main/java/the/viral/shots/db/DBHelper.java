/*
 * Opens the app's SQLite database through OrmLite as one process-wide helper and hands out lazily
 * cached DAOs for five entity types. getHelper builds the instance on first use. nullHelper closes
 * it and clears it, so the next getHelper opens a fresh one. close drops the cached DAOs to match.
 * A new install gets the four ORM tables plus a hand-written bookmarkbackup table. On a version
 * change, bookmarked story ids are copied into bookmarkbackup before the tables are rebuilt, and
 * the mobile-verification flag in Session ends up off.
 */
package the.viral.shots.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import the.viral.shots.R;
import the.viral.shots.models.BookmarkBackUp;
import the.viral.shots.models.CategoryScore;
import the.viral.shots.models.JavaPanelEvents;
import the.viral.shots.models.ReferralsPreviousWinners;
import the.viral.shots.models.Story;
import the.viral.shots.usersettings.Session;

/**
 * Single shared SQLite helper; every upgrade discards the story, event, category-score and
 * referral-winner tables and rebuilds them from scratch.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "tvs.db";

    /**
     * Shared instance; null until getHelper runs, and null again after nullHelper.
     */
    private static DBHelper mHelper;
    private Context mContext;

    private RuntimeExceptionDao<Story, String> storyDao;
    private RuntimeExceptionDao<BookmarkBackUp, String> bookmarkbackupDao;
    private RuntimeExceptionDao<JavaPanelEvents, Long> javaPannelEventDao;
    private RuntimeExceptionDao<CategoryScore, Integer> categoryScoreDao;
    private RuntimeExceptionDao<ReferralsPreviousWinners, String> referralsPreviousWinnersDao;


    //*****Database Version const*******
    private static final int DATABASE_VERSION = 36;
    //**********************************

    public static DBHelper getHelper(Context context) {
        if (mHelper == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to a short-lived activity.
            mHelper = new DBHelper(context.getApplicationContext());
        }

        return mHelper;
    }


    private DBHelper(final Context context) {
        // R.raw.ormlite_config is the OrmLite table configuration resource. DATABASE_VERSION
        // decides whether onCreate or onUpgrade runs, so raising it makes existing installs lose
        // the rows of the four ORM tables.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
        this.mContext = context;
    }

    public static void nullHelper() {
        try {
            // With no helper open, close throws a NullPointerException that is caught and printed,
            // and the field stays null.
            mHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHelper = null;
    }


    @Override
    public void onCreate(final SQLiteDatabase db, final ConnectionSource connectionSource) {

        // bookmarkbackup is created with raw SQL and IF NOT EXISTS, so when onUpgrade calls this
        // method the backup it just filled is kept.
        db.execSQL("CREATE TABLE IF NOT EXISTS bookmarkbackup(storyid VARCHAR PRIMARY KEY, isBookMarked INTEGER)");
        try {
            Log.i(DBHelper.class.getName(), "onCreate");
            TableUtils.createTable(connectionSource, Story.class);
            TableUtils.createTable(connectionSource, JavaPanelEvents.class);
            TableUtils.createTable(connectionSource, CategoryScore.class);
            TableUtils.createTable(connectionSource, ReferralsPreviousWinners.class);
        } catch (SQLException e) {
            // A table that cannot be created aborts the open with an unchecked exception.
            throw new RuntimeException(e);
        }
        try {
            // A fresh install asks for mobile verification; failing to store the flag is ignored
            // so the database still opens.
            Session.setShowMobileVerification(mContext, true);
        } catch (Exception e) {

        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final ConnectionSource connectionSource,
                          final int oldVersion, final int newVersion) {

        // Keep bookmarked story ids before the story table is dropped
        try {
            // The backup is emptied and refilled on every upgrade, copying only rows whose
            // isBookMarked equals '1'. Any error here, such as a missing story table, is swallowed
            // so the rebuild below still runs.
            db.execSQL("DROP TABLE IF EXISTS bookmarkbackup");
            db.execSQL("CREATE TABLE IF NOT EXISTS bookmarkbackup(storyid VARCHAR PRIMARY KEY, isBookMarked INTEGER)");
            db.execSQL("INSERT INTO bookmarkbackup(storyid, isBookMarked) SELECT storyid, isBookMarked  FROM story WHERE isBookMarked = '1'");
        } catch (Exception e) {
        }


        try {
            Log.i(DBHelper.class.getName(), "onUpgrade");
            // Drop comes before create because onCreate uses plain createTable, which fails on a
            // table that still exists.
            dropDB(connectionSource);
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            Log.e(DBHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }

        try {
            // Runs after onCreate, so it overrides the true that onCreate just stored: upgraded
            // installs end with the flag false.
            Session.setShowMobileVerification(mContext, false);
        } catch (Exception e) {
        }
    }

    private void dropDB(final ConnectionSource connectionSource) throws SQLException {
        // The true argument ignores errors, so one already missing table does not stop the others
        // from being dropped.
        TableUtils.dropTable(connectionSource, Story.class, true);
        TableUtils.dropTable(connectionSource, JavaPanelEvents.class, true);
        TableUtils.dropTable(connectionSource, CategoryScore.class, true);
        TableUtils.dropTable(connectionSource, ReferralsPreviousWinners.class, true);
    }


    public RuntimeExceptionDao<Story, String> getStoryDao() {
        // Each getter creates its DAO on the first call and reuses it until close clears the
        // field.
        if (storyDao == null) {
            storyDao = getRuntimeExceptionDao(Story.class);
        }
        return storyDao;
    }

    public RuntimeExceptionDao<BookmarkBackUp, String> getBookMarkBackUpDao()
    {
        if(bookmarkbackupDao == null)
        {
            bookmarkbackupDao = getRuntimeExceptionDao(BookmarkBackUp.class);
        }
        return bookmarkbackupDao;
    }

    public RuntimeExceptionDao<JavaPanelEvents, Long> getjavaPannelEventDao() {
        if (javaPannelEventDao == null) {
            javaPannelEventDao = getRuntimeExceptionDao(JavaPanelEvents.class);
        }
        return javaPannelEventDao;
    }
    public RuntimeExceptionDao<CategoryScore, Integer> getCategoryScoreDao() {
        if (categoryScoreDao == null) {
            categoryScoreDao = getRuntimeExceptionDao(CategoryScore.class);
        }
        return categoryScoreDao;
    }

    public RuntimeExceptionDao<ReferralsPreviousWinners, String> getReferralsPreviousWinnersDao() {
        if (referralsPreviousWinnersDao == null) {
            referralsPreviousWinnersDao = getRuntimeExceptionDao(ReferralsPreviousWinners.class);
        }
        return referralsPreviousWinnersDao;
    }



    @Override
    public void close() {
        super.close();
        // Clearing the cached DAOs makes later getter calls build new ones instead of returning
        // DAOs tied to the closed helper.
        storyDao = null;
        bookmarkbackupDao = null;
        javaPannelEventDao = null;
        categoryScoreDao = null;
        referralsPreviousWinnersDao = null;
    }
}
