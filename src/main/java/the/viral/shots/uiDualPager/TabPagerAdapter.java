package the.viral.shots.uiDualPager;

import android.support.v4.app.Fragment;

import o.FC;
import o.u14bd;
import o.u1d63;

class TabPagerAdapter extends u14bd {


    TabPagerAdapter(u1d63 fm) {
        super(fm);

    }


    @Override
    public Fragment getItem(int page) {
        // A new fragment is built on every call, using the context from FC rather than the
        // activity.
        return new ParentFragment(FC.ॱ());

    }

    @Override
    public int getCount() {
        // The pager always has exactly one page.
        return 1;
    }

}
