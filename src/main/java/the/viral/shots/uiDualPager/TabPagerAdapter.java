package the.viral.shots.uiDualPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import the.viral.shots.AppContainer;

class TabPagerAdapter extends FragmentStatePagerAdapter {


    TabPagerAdapter(FragmentManager fm) {
        super(fm);

    }


    @Override
    public Fragment getItem(int page) {
        // A new fragment is built on every call, using the application context rather than the
        // activity.
        return new ParentFragment(AppContainer.getAppContext());

    }

    @Override
    public int getCount() {
        // The pager always has exactly one page.
        return 1;
    }

}
