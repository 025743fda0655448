/*
 * Binds stories to rows that show a rounded image loaded with Glide, a heading and a category
 * name. The constructor loads a first list of stories bookmarked in the session language, newest
 * first. setItems later swaps in a list supplied by the owner, who must then call
 * notifyDataSetChanged. Taps on a row and on its bookmark icon are forwarded by story id to the
 * two callbacks given to the constructor, and the adapter changes no data itself.
 */
package the.viral.shots.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import the.viral.shots.utils.CodeNameResolver;
import the.viral.shots.utils.SelectableRoundedImageView;

public class Bookmark_RecyclerView_GridAdapter extends
    RecyclerView.Adapter<Bookmark_RecyclerView_GridAdapter.ViewHolder> {
  private RuntimeExceptionDao<Story, String> storyDao;
  private ArrayList<Story> list;
  Bitmap asyncBitmap;
  /**
   * Set to the application context each time a row is inflated.
   */
  Context context;
  /**
   * Rows shown, in display order; getItemCount and onBindViewHolder read it directly.
   */
  List<Story> mItems;

  OnBookmarkClickedListener mCallback;
  OnBookmarkIconClickedListener mBookmarkRemoverCallback;

  /**
   * The first query filters only on language and bookmark flag, unlike the owner's refresh query,
   * which also excludes two story ids.
   */
  public Bookmark_RecyclerView_GridAdapter(OnBookmarkClickedListener callback,
      OnBookmarkIconClickedListener bookmarkRemoverCallback) {
    mCallback = callback;
    mBookmarkRemoverCallback = bookmarkRemoverCallback;

    getStoryDao();
    QueryBuilder<Story, String> query = storyDao.queryBuilder();
    try {
      query.where()
          .eq("lang", Session.getLanguage(AppContainer.getAppContext()))
          .and()
          .eq("isBookMarked", true);
    } catch (SQLException e1) {
      e1.printStackTrace();
    }
    query.orderBy("publishdatetime", false);
    try {
      mItems = query.query();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View v =
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bookmark_gridview, viewGroup,
            false);

    ViewHolder viewHolder = new ViewHolder(v);
    context = v.getContext().getApplicationContext();
    return viewHolder;
  }

  public void setItems(List<Story> items) {
    mItems = items;
  }

  @Override
  public int getItemCount() {
    return mItems.size();
  }

  @Override
  public void onBindViewHolder(final ViewHolder viewHolder, int position) {

    // Kept final so the click listeners below capture the story bound at this position.
    final Story story = mItems.get(position);

    try {
      // DiskCacheStrategy.ALL stores both the downloaded image and its resized form on disk. A
      // failure here is logged, and the text fields are still filled.
      Glide.with(AppContainer.getAppContext())
          .load(story.getImageurl())
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(viewHolder.roundedImageView);
    } catch (Exception e) {

      Log.e("", e.getMessage());

    }

    viewHolder.bookmark_headingText.setText(story.getImageheading());
    // The numeric category is turned into a display name; the same number is also passed with row
    // taps.
    viewHolder.bookmark_categoryText.setText(CodeNameResolver.get_CategoryNames_IDWise(story
        .getCategory()));
    // Listeners are set again on every bind because holders are recycled, so each tap reports the
    // story currently shown, not the one first bound.
    viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mCallback.onBookmarkClicked(story.getStoryid(), story.getCategory());
      }
    });
    viewHolder.bookmarkIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mBookmarkRemoverCallback.onBookmarkIconClicked(story.getStoryid());
      }
    });
  }

  /**
   * Looks up a row's views once when it is inflated and gives the image a 2dp grey border.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    public SelectableRoundedImageView roundedImageView;
    public TextView bookmark_headingText;
    public TextView bookmark_categoryText;
    public LinearLayout parentLayout;
    public View bookmarkIcon;

    public ViewHolder(View itemView) {
      super(itemView);

      roundedImageView =
          (SelectableRoundedImageView) itemView
              .findViewById(R.id.bookmark_roundedImageView);

      roundedImageView.setBorderWidthDP(2);
      roundedImageView.setBorderColor(AppContainer.getAppContext().getResources()
          .getColor(R.color.round_grey_color));

      bookmark_headingText = (TextView) itemView.findViewById(R.id.bookmark_headingText);
      bookmark_categoryText = (TextView) itemView.findViewById(R.id.bookmark_categoryText);
      parentLayout = (LinearLayout) itemView.findViewById(R.id.bookmark_parentLayout);
      bookmarkIcon = itemView.findViewById(R.id.bookmark_icon);
    }
  }

  private void getStoryDao() {
    if (storyDao == null) {
      storyDao = DBHelper.getHelper(context).getStoryDao();
    }
  }

}
