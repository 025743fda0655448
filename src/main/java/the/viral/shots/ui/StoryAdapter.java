package the.viral.shots.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages of the story pager: one ParallaxFragment per position of Session.getStoryList(). The page
 * count is set from outside (setTotalCount) whenever the list is reloaded.
 */
public class StoryAdapter extends FragmentStatePagerAdapter {

    private int totalCount;

    public StoryAdapter(FragmentManager fm, int totalCount) {
        super(fm);
        this.totalCount = totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public Fragment getItem(int position) {
        ParallaxFragment fragment = ParallaxFragment.init(position);
        fragment.setAdapter(this);
        return fragment;
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    /**
     * A reloaded list can put another story at any position, so notifyDataSetChanged rebuilds
     * every page.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
