/*
 * Shows the stories bookmarked in the current session language as a one-column list, newest first,
 * and lets the user open one or remove its bookmark. onCreate finds the empty-state image first,
 * then builds the list and hands the adapter two callbacks: row taps come back to
 * onBookmarkClicked and bookmark-icon taps come back to setUnBookMarked. getBookMarkedStories both
 * queries the database and sets listExist and the empty-state image. Removing a bookmark updates
 * the stored row and the session's story list, then requeries and refreshes the adapter.
 */
package the.viral.shots.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.db.DBHelper;
import the.viral.shots.listeners.OnBookmarkClickedListener;
import the.viral.shots.listeners.OnBookmarkIconClickedListener;
import the.viral.shots.models.Story;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.FontUtils;
import the.viral.shots.utils.ReMatchHolder;

public class Bookmark_RecyclerView_Activity extends Activity implements OnBookmarkClickedListener {

  RecyclerView mRecyclerView;
  Bookmark_RecyclerView_GridAdapter mAdapter;
  RecyclerView.LayoutManager mLayoutManager;
  private ImageView bookmark_noBookmarkImageview;
  Boolean listExist;
  private RuntimeExceptionDao<Story, String> storyDao;

  @Override
  public void onStart() {
    super.onStart();
    // Paired with reportActivityStop in onStop so Google Analytics sees when this screen starts
    // and stops.
    GoogleAnalytics.getInstance(this).reportActivityStart(this);
    android.util.Log.i("Bookmark_Activity", "start");

  }

  @Override
  public void onStop() {
    super.onStop();
    GoogleAnalytics.getInstance(this).reportActivityStop(this);
    android.util.Log.i("Bookmark_Activity", "stop");

  }

  @Override
  protected void onResume() {
    android.util.Log.i("Bookmark_Activity", "resume");
    super.onResume();

  }

  @Override
  public void onRestart() {
    super.onRestart();
    android.util.Log.i("Bookmark_Activity", "restart");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bookmark_recyclerview);

    // /////////// Find initial data ///////////////////////////////////

    bookmark_noBookmarkImageview = (ImageView) findViewById(R.id.bookmark_nobookmarkimageview);

    // Called here for its side effects: it sets listExist and shows or hides the empty-state
    // image, which must already be found above because the method dereferences it. The returned
    // list is not used here, because the adapter loads its own first items.
    getBookMarkedStories();

    // Sends one screen-view hit per creation under a fixed screen name, through the app-wide
    // tracker.
    Tracker track = ((AppContainer) getApplication()).getTracker(AppContainer.TrackerName.APP_TRACKER);
    android.util.Log.i("Bookmark_Activity", "GA screen name: " + "Bookmark_RecyclerView_Activity");
    track.setScreenName("Bookmark_RecyclerView_Activity");
    track.send(new HitBuilders.ScreenViewBuilder().build());

    // *********************** Device identifiers

    Util.getImei();

    Context appContext = getApplicationContext();
    WifiManager manager = (WifiManager) appContext.getSystemService(Activity.WIFI_SERVICE);
    WifiInfo info = manager.getConnectionInfo();
    info.getMacAddress();
    Thread advertisingIdThread = new Thread(new Runnable() {

      @Override
      public void run() {
        try {

          AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
        } catch (Exception e) {
        }

      }
    });

    advertisingIdThread.start();

    // *****************************************************************************************************************************

    mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

    // use this setting to improve performance if you know that changes
    // in content do not change the layout size of the RecyclerView
    mRecyclerView.setHasFixedSize(true);

    // ////////////////////////FOR GRID VIEW/////////////////////////////

    mLayoutManager = new GridLayoutManager(this, 1);
    mRecyclerView.setLayoutManager(mLayoutManager);

    // The activity itself is the listener for row taps (onBookmarkClicked), and the anonymous
    // listener routes icon taps to setUnBookMarked.
    mAdapter =
        new Bookmark_RecyclerView_GridAdapter(this, new OnBookmarkIconClickedListener() {

          @Override
          public void onBookmarkIconClicked(String storyId) {
            setUnBookMarked(storyId);
          }
        });

    mRecyclerView.setAdapter(mAdapter);

    // /////////////////////////Grid View
    // End //////////////////////////////////

    bookmark_noBookmarkImageview.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // listExist comes from the last getBookMarkedStories call, so tapping the empty-state
        // image closes the screen only when no bookmarks were found.
        if (listExist) {

        } else {
          finish();
        }

      }
    });

    // bookmark Text

    TextView bookmark_bookmarkText_TextView =
        (TextView) findViewById(R.id.bookmark_bookmarkText);

    bookmark_bookmarkText_TextView.setTypeface(FontUtils.getEnglishfont_TitilliumRegular());

  }

  /**
   * Clears one bookmark everywhere this screen can see it. If no row exists for the id, only the
   * session copies are changed. The list is then rebuilt from the database, so the empty-state
   * image updates when the last bookmark goes.
   */
  private void setUnBookMarked(String storyId) {
    getStoryDao();
    Story story = storyDao.queryForId(storyId);
    if (story != null) {
      story.setIsBookMarked(false);
      storyDao.update(story);
    }
    // Story objects held by Session are matched by id and flipped too, so they agree with the
    // database row.
    for (Story s : Session.getStoryList()) {
      if (s.getStoryid().equals(storyId)) {
        s.setIsBookMarked(false);
      }
    }
    // Requerying instead of removing the item keeps the adapter's order and filters identical to
    // the initial load, and notifyDataSetChanged is needed because setItems only swaps the
    // reference.
    mAdapter.setItems(getBookMarkedStories());
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Builds a query for bookmarked stories in the session language, excluding the ids APPWALL01 and
   * APPWALL02, ordered by publishdatetime descending (false means descending). If the query
   * throws, the empty ArrayList is kept, so the screen shows its empty state.
   */
  private List<Story> getBookMarkedStories() {
    getStoryDao();
    QueryBuilder<Story, String> query = storyDao.queryBuilder();
    List<Story> list = new ArrayList<Story>();
    try {
      query.where()
          .eq("lang", Session.getLanguage(AppContainer.getAppContext()))
          .and()
          .eq("isBookMarked", true)
          .and()
          .ne("storyid", "APPWALL01")
          .and()
          .ne("storyid", "APPWALL02");
    } catch (SQLException e1) {
      e1.printStackTrace();
    }
    query.orderBy("publishdatetime", false);
    try {
      list = query.query();

    } catch (Exception e) {
      e.printStackTrace();
    }
    // For example, zero results sets listExist to false and shows the image; one or more hides it.
    if (list.size() == 0) {
      listExist = false;
      bookmark_noBookmarkImageview.setVisibility(View.VISIBLE);
    } else {
      listExist = true;
      bookmark_noBookmarkImageview.setVisibility(View.GONE);
    }
    return list;
  }

  @Override
  public void onBookmarkClicked(String storyId, int catId) {

    // Category 100 and the chosen story id are stored in Session around the story list reload, in
    // this order, before LandingScreen is started.
    Session.setCategoryID(AppContainer.getAppContext(), 100);

    Session.reLoadStoryList();

    Session.setLastStoryId(AppContainer.getAppContext(), storyId);

    try {
      // Any exception from finishing the held activity is ignored, so navigation always goes on.
      ReMatchHolder.getReMatchHolder().finish();
    } catch (Exception e) {
      ;
    }

    Intent in = new Intent(Bookmark_RecyclerView_Activity.this, LandingScreen.class);
    in.putExtra("setStoryLastVisitedScreen", 0);
    startActivity(in);
    // Finishing means Back from LandingScreen does not return to this list.
    finish();
  }

  /**
   * Fetches the story DAO once from the helper with the application context and caches it for
   * later queries.
   */
  private void getStoryDao() {
    if (storyDao == null) {
      storyDao = DBHelper.getHelper(AppContainer.getAppContext()).getStoryDao();
    }
  }
}
