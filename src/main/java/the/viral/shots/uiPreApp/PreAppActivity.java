/*
 * Hosts the three-page onboarding pager. onCreate builds three PreAppFragment instances from
 * string resources, adds them to a PreAppAdapter in order, attaches the adapter to the ViewPager
 * along with a parallax page transformer, and binds the CirclePageIndicator to that pager. Only
 * the third page carries "key_trans" set to "registration", which makes its fragment show the
 * accept, decline and policy-link controls. The start and stop callbacks report the activity to
 * Google Analytics.
 */
package the.viral.shots.uiPreApp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;

import the.viral.shots.R;
import the.viral.shots.ui.ParallaxPagerTransformer;

public class PreAppActivity extends FragmentActivity {

    ViewPager mPager;
    PreAppAdapter mAdapter;
    private CirclePageIndicator mIndicator;
    /**
     * The empty default is replaced by getStringExtra, which yields null when the caller sent no
     * "from_mobilepage" extra; onBackPressed branches on that null.
     */
    String intent_msg="";

    @Override
    public void onStart(){
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Log.i("","start");
    }
    @Override
    public void onStop(){
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        Log.i("","stop");
    }
    @Override
    protected void onResume() {
        Log.i("","resume");
        super.onResume();
    }
    @Override
    public void onRestart(){
        super.onRestart();
        Log.i("","restart");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preapp);


        try{
            intent_msg = getIntent().getStringExtra("from_mobilepage");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        mPager = (ViewPager) findViewById(R.id.pager);


        // The transformer receives R.id.parentLayout. Passing false to setPageTransformer keeps
        // the pager's normal child drawing order.
        final ParallaxPagerTransformer pt = new ParallaxPagerTransformer(getApplicationContext(),R.id.parentLayout);

        mPager.setPageTransformer(false, pt);


        //Set the pager with an adapter
        mAdapter = new PreAppAdapter(this,getSupportFragmentManager());
        mAdapter.setPager(mPager);

        // Each page Bundle carries text1 to text3 and headingText, which PreAppFragment copies
        // into its views. Pages 1 and 2 have no key_trans, so they get the plain three-text
        // layout.
        Bundle tutorial1 = new Bundle();
        tutorial1.putInt("page",1);
        tutorial1.putString("text1",getResources().getString(R.string.explore_1));
        tutorial1.putString("text2",getResources().getString(R.string.explore_2));
        tutorial1.putString("text3",getResources().getString(R.string.explore_3));
        tutorial1.putString("headingText",getResources().getString(R.string.explore_heading));
        final PreAppFragment tutotial_one = new PreAppFragment();
        tutotial_one.setArguments(tutorial1);

        Bundle tutorial2 = new Bundle();
        tutorial2.putInt("page",2);
        tutorial2.putString("text1",getResources().getString(R.string.about_1));
        tutorial2.putString("text2",getResources().getString(R.string.about_2));
        tutorial2.putString("text3",getResources().getString(R.string.about_3));
        tutorial2.putString("headingText",getResources().getString(R.string.about_heading));
        final PreAppFragment tutotial_two = new PreAppFragment();
        tutotial_two.setArguments(tutorial2);


        Bundle reg = new Bundle();
        reg.putInt("page",3);
        reg.putString("text1",getResources().getString(R.string.start_11));
        reg.putString("text2",getResources().getString(R.string.start_2));
        reg.putString("text3",getResources().getString(R.string.start_3));
        reg.putString("headingText",getResources().getString(R.string.start_heading));
        // This key is the only one that switches PreAppFragment to the policy layout; the fragment
        // compares it against exactly "registration".
        reg.putString("key_trans","registration");
        final PreAppFragment regFrag = new PreAppFragment();
        regFrag.setArguments(reg);



        // Insertion order is page order: the two info pages first, then the policy page last.
        mAdapter.add(tutotial_one);
        mAdapter.add(tutotial_two);
        mAdapter.add(regFrag);

        // All three fragments are added before the adapter is attached, so the pager and then the
        // indicator see the full page count from the start.
        mPager.setAdapter(mAdapter);

        // Bind the indicator to the pager
        mIndicator.setViewPager(mPager);
    }
    @Override
    public void onBackPressed() {
        // With no extra (null), back finishes the activity. With any non-null extra, including
        // "yes", back does nothing and the pager stays on screen.
        if(intent_msg!=null) {
            if (intent_msg.equals("yes")) {
            }
        }
        else
            finish();
    }
}
