package the.viral.shots.uiDualPager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.ui.StoryAdapter;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.ParentFragmentHolder;
import the.viral.shots.utils.VerticalViewPager;

/**
 * The one page of the main screen: a vertical pager over Session.getStoryList(), opened at the last
 * story read, with the menu include layout on top of it.
 */
public class ParentFragment extends Fragment {

    public boolean menu_is_open;
    private VerticalViewPager storyPager;
    private View menuIncludeLayout;

    /**
     * Used when the fragment is re-created.
     */
    public ParentFragment() {
    }

    /**
     * The context is not kept: the fragment uses its own once attached.
     */
    public ParentFragment(Context context) {
        this();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.parent_fragment, container, false);
        storyPager = view.findViewById(R.id.story_viewpager);
        menuIncludeLayout = view.findViewById(R.id.menu_include_layout);

        Session.adapter = new StoryAdapter(getChildFragmentManager(), Session.getStoryList().size());
        storyPager.setAdapter(Session.adapter);
        storyPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Kept so a reload (ReMatch's syncs) can bring the reader back to this story.
                Session.setLastSelectedIndex(position, AppContainer.getAppContext());
            }
        });
        showStory(Session.getIndex(Session.getLastStoryId(AppContainer.getAppContext())));

        // The newest page replaces any one held before, so the live screen is always reached.
        ParentFragmentHolder.setmParentFragment2(this);
        return view;
    }

    /**
     * Moves the story pager to the given index of Session.getStoryList().
     */
    public void showStory(int index) {
        storyPager.setCurrentItem(index, false);
    }

    public void close_menuIncludeLayout() {
        menuIncludeLayout.setVisibility(View.GONE);
        menu_is_open = false;
    }
}
