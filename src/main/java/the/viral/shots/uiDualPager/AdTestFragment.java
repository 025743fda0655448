/*
 * Shows a native content ad inside a fragment. onCreate keeps the activity context and inflater
 * and creates the ad manager. onCreateView inflates the screen, keeps the placeholder FrameLayout
 * and makes the text view call requestAd on click. requestAd sends a request whose item
 * configuration carries adListener; when items arrive, onItemLoaded fills a content ad view and
 * swaps it into the placeholder. The listener reads mContext, layoutInflater and frameLayout, so
 * requests must come after both onCreate and onCreateView, and the manager is released in
 * onDestroy.
 */
package the.viral.shots.uiDualPager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import o.Colombia;
import o.ColombiaAdManager;
import o.ColombiaAdRequest;
import o.ColombiaAdType;
import o.ColombiaCloseReason;
import o.ColombiaContentAdView;
import o.ColombiaException;
import o.ColombiaItem;
import o.ColombiaItemRequest;
import o.ColombiaItemResponse;
import o.ColombiaMediaListener;
import o.ColombiaVideoAdView;
import o.ColombiaVideoView;

import the.viral.shots.R;

/**
 * Fragment version of the ad screen. A single ColombiaMediaListener handles both load results and
 * media events for requests made with ColombiaItemRequest.Builder.
 */
public class AdTestFragment extends Fragment {
    /**
     * Created in onCreate, used as the base of every request builder, and released once in
     * onDestroy.
     */
    private ColombiaAdManager adManager;
    /**
     * Passed with position 1 and section "section1" to ColombiaItemRequest.Builder.
     */
    private Long adUnit = 251759L;
    /**
     * The hosting activity, captured in onCreate; every toast in the listeners uses it.
     */
    Context mContext;
    /**
     * Null until onCreateView runs; onItemLoaded replaces its children.
     */
    FrameLayout frameLayout;
    /**
     * Taken from the activity in onCreate and used to inflate the ad layout when items load.
     */
    LayoutInflater layoutInflater;


    /**
     * Each click sends a fresh request, so repeated clicks can replace the shown ad several times.
     */
    View.OnClickListener contentClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(mContext,"clicked",Toast.LENGTH_SHORT).show();
           requestAd();
        }
    };
    ColombiaMediaListener adListener = new ColombiaMediaListener() {
        @Override
        public void onMediaItemDisplayed(ColombiaItem item) {
            Toast.makeText(mContext,"media item displayed",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onMediaItemClicked(ColombiaItem item) {
            Toast.makeText(mContext,"media item clicked",Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onMediaItemClosed(ColombiaItem item, ColombiaCloseReason closeReason) {
            Toast.makeText(mContext,"media item  dismissed",Toast.LENGTH_SHORT).show();
            // On close or error the item's release() is called. Display, completion and skip events
            // only show a toast.
            item.release();
        }

        @Override
        public void onMediaItemCompleted(ColombiaItem item, int duration) {
            // The duration is appended with no separator, so 30 shows "media item completed30".
            Toast.makeText(mContext,"media item completed"+duration,Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onMediaItemError(ColombiaItem item, Exception error) {
            Toast.makeText(mContext,"media item  error.",Toast.LENGTH_SHORT).show();
            item.release();
        }

        @Override
        public void onMediaItemSkipEnabled(ColombiaItem item) {
            Toast.makeText(mContext,"media item skip enabled.",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onItemLoaded(ColombiaAdRequest request, ColombiaItemResponse result) {
            // The paid-over-organic choice below decides which single item is shown; further items
            // in either list are ignored.
            Toast.makeText(mContext,"Content Itme Loaded",Toast.LENGTH_SHORT).show();
            ColombiaItem nativeAd = null;
            // The first paid item is preferred over the first organic one. With both lists empty
            // there is no ad to show, and the placeholder keeps what it holds.
            if (result.getPaidItems() != null && result.getPaidItems().size() > 0) {
                nativeAd = result.getPaidItems().get(0);
            } else if (result.getOrganicItems() != null && result.getOrganicItems().size() > 0) {
                nativeAd = result.getOrganicItems().get(0);
            }
            if (nativeAd == null)
                return;
            // Inflation happens only once an item exists. The layout root must be a
            // ColombiaContentAdView or this cast throws.
            ColombiaContentAdView contentAdView = (ColombiaContentAdView) layoutInflater.inflate(R.layout.colombia_ad_native, null);
            populateContentAdView(nativeAd, contentAdView);
            // Clearing first keeps only the latest ad in the placeholder.
            frameLayout.removeAllViews();
            frameLayout.addView(contentAdView);
        }
        @Override
        public void onItemRequestFailed(ColombiaAdRequest request, Exception e) {
            Toast.makeText(mContext,"Item failed",Toast.LENGTH_SHORT).show();
        }
        @Override
        public boolean onItemClick(ColombiaItem item) { return false; }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        mContext=getActivity();
        layoutInflater= getActivity().getLayoutInflater();
        //initialize ad manager
        adManager = ColombiaAdManager.create(mContext);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
           // attachToRoot is false because the fragment manager adds the returned view to the
           // container itself.
           View view= inflater.inflate(R.layout.activity_colombia, container, false);

        TextView contentView = (TextView)view.findViewById(R.id.fullscreen_content);

        // The placeholder must be stored here for onItemLoaded to have a target.
        frameLayout =
                (FrameLayout) view.findViewById(R.id.fl_adplaceholder);
        contentView.setOnClickListener(contentClickListener);

        return view;
    }

    void requestAd() {

        // The listener goes in through the item request, so adListener receives both the load
        // result and the media events for this item.
        ColombiaAdRequest adRequest = new ColombiaAdRequest.Builder(adManager)


                //provide the item configuration via ColombiaItemRequest.Builder
                .addRequest(new ColombiaItemRequest
                        .Builder(adUnit, 1, "section1", adListener)
                        //build the configuration
                        .build())

                //set the gender of the reader
                .setGender(ColombiaAdManager.Gender.MALE)

                .setFlag1(false)
                .setFlag2(true)
                .setFlag3(true)

                .setItemTypes(new ColombiaAdManager.ItemType[]{ColombiaAdManager.ItemType.CONTENT})

                .setReferer("http://google.com")

                //set the expected ad type
                .setAdTypes(new ColombiaAdType[]{ColombiaAdType.ALL})

                //build the request
                .build();


        // A ColombiaException from loadAds is only logged, so after the "clicked" toast the user
        // sees nothing more.
        try {
            //Make a call to request the ad with set parameters
            Colombia.loadAds(adRequest);
        } catch (ColombiaException e) {
            Log.e("NATIVE EXAMPLE", "", e);
        }
    }

    /**
     * This binds video asset views and then calls commit() after setItem, the same order used for
     * content ads. Nothing in this file calls it.
     */
    private void populateVideoAdView(ColombiaItem item, ColombiaVideoAdView videoAdView) {
        // Each view ID must exist in the inflated video layout; a missing one gives null, and the
        // later casts and calls on it fail.
        videoAdView.setVideoView((ColombiaVideoView) videoAdView.findViewById(R.id.native_video_view));

        videoAdView.setHeadlineView(videoAdView.findViewById(R.id.video_headline));
        videoAdView.setBodyView(videoAdView.findViewById(R.id.video_body));
        videoAdView.setIconView(videoAdView.findViewById(R.id.video_icon));
        videoAdView.setAdvertiserView(videoAdView.findViewById(R.id.video_brand));

        videoAdView.setAttributionTextView(videoAdView.findViewById(R.id.adAttributionText));
        videoAdView.setColombiaView((ImageView) videoAdView.findViewById(R.id.nativeColomIcon));

        videoAdView.setCallToActionView(videoAdView.findViewById(R.id.video_call_to_action));
        videoAdView.setDisplayUrlView(videoAdView.findViewById(R.id.video_display_url));

        ((TextView) videoAdView.getHeadlineView()).setText(item.getTitle());

        ((TextView) videoAdView.getCallToActionView()).setText(item.getCallToAction());

        ((TextView) videoAdView.getBodyView()).setText(item.getBody());

        ((TextView) videoAdView.getAdvertiserView()).setText(item.getBrand());

        ((ImageView) videoAdView.getIconView()).setImageBitmap(item.getIcon());

        ((TextView) videoAdView.getAttributionTextView()).setText(item.getAttributionText());

        ((TextView) videoAdView.getDisplayUrlView()).setText(item.getDisplayUrl());

        videoAdView.setItem(item);

        videoAdView.commit();

    }

    private void populateContentAdView(final ColombiaItem nativeContentAd,
                                       ColombiaContentAdView adView) {

        // Set each asset view.
        adView.setHeadlineView(adView.findViewById(R.id.colombia_contentad_headline));
        // These colombia_ prefixed IDs must be present in colombia_ad_native, or the getters below
        // return null and setText throws.
        adView.setImageView(adView.findViewById(R.id.colombia_contentad_image));
        adView.setBodyView(adView.findViewById(R.id.colombia_contentad_body));
        adView.setAdvertiserView(adView.findViewById(R.id.colombia_contentad_advertiser));


        adView.setAttributionTextView(adView.findViewById(R.id.colombia_adAttributionText));
        adView.setColombiaView((ImageView)  adView.findViewById(R.id.colombia_nativeColomIcon));
        ((TextView) adView.getHeadlineView())
                .setText(nativeContentAd.getTitle());

        // Title, body, brand, image and attribution are all set before setItem and commit, so the
        // view is filled when the item is registered.
        String body = nativeContentAd.getBody();
        ((TextView)  adView.getBodyView()).setText(body);

        ((TextView)  adView.getAdvertiserView()).setText(nativeContentAd.getBrand());
        ((ImageView)  adView.getImageView())
                .setImageBitmap(nativeContentAd.getImage());


        ((TextView)  adView.getAttributionTextView()).setText(nativeContentAd.getAttributionText());
        // Register the native content ad object with the view.
        adView.setItem(nativeContentAd);

        adView.commit();


        // Without a landing URL no listener is attached, and a click on the view does nothing
        // here.
        if (nativeContentAd.hasLandingUrl()) {
            adView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The URL is read again at click time and null-checked, because hasLandingUrl
                    // only gated attaching the listener.
                    String url = nativeContentAd.getLandingUrl();

                    if (url != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // setFlags replaces any existing flags; FLAG_ACTIVITY_CLEAR_TASK takes
                        // effect only together with FLAG_ACTIVITY_NEW_TASK, so the viewer starts
                        // in a cleared task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Fragment.startActivity throws IllegalStateException if the fragment is
                        // no longer attached when the click arrives.
                        startActivity(intent);
                    }
                }
            });
        }
    }
    @Override
    public void onDestroy()
    {
        //release the ad manager
        adManager.release();
        // The manager is released before the superclass teardown, which pairs each creation in
        // onCreate with exactly one release.
        super.onDestroy();
    }
}
