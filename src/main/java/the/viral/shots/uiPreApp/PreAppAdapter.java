package the.viral.shots.uiPreApp;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The onboarding pages, in the order they are added.
 */
public class PreAppAdapter extends FragmentStatePagerAdapter {

    private final List<PreAppFragment> pages = new ArrayList<>();
    private ViewPager pager;

    public PreAppAdapter(Activity activity, FragmentManager fm) {
        super(fm);
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    public void add(PreAppFragment page) {
        page.setAdapter(this);
        pages.add(page);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
