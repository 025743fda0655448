/*
 * Brings the local story table up to date from the server in two chained steps that share one
 * lazily fetched story DAO. syncBothInSequence looks only at the current language and skips
 * notification rows. From those it finds the newest publish time among stories (category other
 * than 99) and among news (category 99). The story time goes to a story fetch task; its callback
 * parses the JSON reply into Story objects, upserts them, and then starts the news fetch with the
 * news time. News rows are stored with category 99 and an NW id prefix, so the two kinds share one
 * table without clashing.
 */
package the.viral.shots.dbandweboperations;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import the.viral.shots.AppContainer;
import the.viral.shots.db.DBHelper;
import the.viral.shots.listeners.OnMultiTaskCompleteListener;
import the.viral.shots.models.Story;
import the.viral.shots.usersettings.Session;
import the.viral.shots.webservicehandlers.NewsFetcherLoadDelete;
import the.viral.shots.webservicehandlers.StoryFetcherLoadDelete;

public class SyncOperations {

    /**
     * Cached across calls; every method that queries or writes calls getStoryDao first to make
     * sure it is set.
     */
    private static RuntimeExceptionDao<Story, String> storyDao;

    public static void syncStoriesFront(boolean showToastOnDone, boolean showNoNetworkToast) {
    }

    public static void syncStoriesBack(boolean showToastOnDone, boolean showNoNetworkToast) {
    }

    public static void syncNewsFront(boolean showToastOnDone, boolean showNoNetworkToast) {
    }

    public static void syncNewsBack(boolean showToastOnDone, boolean showNoNetworkToast) {
    }


    public static void syncBothInSequence(final boolean showToastOnDone, final boolean showNoNetworkToast) {

        // Stays 0 when no matching story exists, and 0 is then what the fetch is given.
        long time = 0;
        getStoryDao();
        QueryBuilder<Story, String> query = storyDao.queryBuilder();
        try {
            query.where().eq("lang", Session.getLanguage(AppContainer.getAppContext())).and().eq("isFromNotification", false).and().ne("category", 99);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Descending order puts the newest row first. With rows published at 5000 and 3000 ms,
        // get(0) gives time = 5000, which is sent as the string "5000".
        query.orderBy("publishdatetime", false);
        try {
            List<Story> oldlist = query.query();
            if (oldlist.size() >= 1) {
                time = oldlist.get(0).getPublishdatetime().getTime();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        long newsTime = 0;

        QueryBuilder<Story, String> newsQuery = storyDao.queryBuilder();
        try {
            // Same filters as the story query, but with category equal to 99, which is how
            // insertNewsIntoDB stores news.
            newsQuery.where().eq("lang", Session.getLanguage(AppContainer.getAppContext())).and().eq("isFromNotification", false).and().eq("category", 99);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        newsQuery.orderBy("publishdatetime", false);

        try {
            List<Story> oldNewsList = newsQuery.query();
            if (oldNewsList.size() >= 1) {
                newsTime = oldNewsList.get(0).getPublishdatetime().getTime();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Both times are read before any network work starts, so inserting stories cannot change
        // the news time.
        syncStories(time, newsTime);
    }

    private static void syncStories(final long lastTime, final long lastNewsTime) {

        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        new StoryFetcherLoadDelete(new OnMultiTaskCompleteListener() {
            @Override
            public void onMultiTaskComplete(String response) {
                System.out.println("response in landingscreen = " + response);

                // A null response skips the insert, but the news step below still runs. A parse
                // failure leaves the list empty, so nothing is written.
                if (response != null) {
                    List<Story> list = new ArrayList<Story>();

                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        list = mapper.readValue(response, new TypeReference<List<Story>>() {
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    insertIntoDB(list, false);
                }

                // News are fetched only after stories are done
                syncNews(lastNewsTime);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lastTime+"");
    }


    private static void syncNews(final long lastNewsTime) {
        new NewsFetcherLoadDelete(new OnMultiTaskCompleteListener() {
            @Override
            public void onMultiTaskComplete(String response) {
                System.out.println("response in landingscreen = " + response);

                // A null response ends the chain without writing; bad JSON leaves newsList empty,
                // so nothing is stored.
                if (response != null) {
                    ArrayList<Story> newsList = new ArrayList<Story>();
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        newsList = (ArrayList<Story>) mapper.readValue(response, new TypeReference<List<Story>>() {
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    insertNewsIntoDB(newsList, false);

                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lastNewsTime + "");
    }



    private static void insertIntoDB(final List<Story> list, final boolean isFromNotification) {
        getStoryDao();
        try {
            // callBatchTasks runs all the upserts as one batch rather than a separate write per
            // row.
            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {


                    for (Story entity : list) {
                        entity.setFromNotification(isFromNotification);
                        // createOrUpdate keys on the string story id, so a story already stored is
                        // overwritten by the server copy and gets the given notification flag.
                        storyDao.createOrUpdate(entity);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void insertNewsIntoDB(final List<Story> list, final boolean isFromNotification) {
        getStoryDao();
        try {
            storyDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {


                    for (Story entity : list) {
                        // Category 99 is the value syncBothInSequence filters on to find the
                        // newest news time.
                        entity.setCategory(99);
                        entity.setFromNotification(isFromNotification);
                        // The prefix keeps news ids apart from story ids in the shared table: news
                        // id 42 is stored as NW42 and cannot overwrite story 42.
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


    private static void getStoryDao() {
        // Fetched once from the shared DBHelper and then reused for the life of the process.
        if (storyDao == null)
            storyDao = DBHelper.getHelper(AppContainer.getAppContext()).getStoryDao();
    }
}
