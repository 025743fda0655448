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

import o.vT;
import o.vW;
import o.wU;
import o.wW;
import o.wY;
import o.wk;
import o.xa;
import o.xc;
import o.xd;
import o.xe;
import o.xf;
import o.xg;
import o.xo;

import the.viral.shots.R;

/**
 * Fragment version of the ad screen. A single wU listener handles both load results and media
 * events for requests made with xo.if_.
 */
public class AdTestFragment extends Fragment {
    private wW adManager;
    private Long adUnit = 251759L;
    Context mContext;
    FrameLayout frameLayout;
    LayoutInflater layoutInflater;


    View.OnClickListener contentClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(mContext,"clicked",Toast.LENGTH_SHORT).show();
           requestAd();
        }
    };
    wU adListener = new wU() {
        @Override
        public void onMediaItemDisplayed(xf item) {
            Toast.makeText(mContext,"media item displayed",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onMediaItemClicked(xf item) {
            Toast.makeText(mContext,"media item clicked",Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onMediaItemClosed(xf item, vW closeReason) {
            Toast.makeText(mContext,"media item  dismissed",Toast.LENGTH_SHORT).show();
            // On close or error the item's ॱᐝ() is called. Display, completion and skip events
            // only show a toast.
            item.ॱᐝ();
        }

        @Override
        public void onMediaItemCompleted(xf item, int duration) {
            Toast.makeText(mContext,"media item completed"+duration,Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onMediaItemError(xf item, Exception error) {
            Toast.makeText(mContext,"media item  error.",Toast.LENGTH_SHORT).show();
            item.ॱᐝ();
        }

        @Override
        public void onMediaItemSkipEnabled(xf item) {
            Toast.makeText(mContext,"media item skip enabled.",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onItemLoaded(xa request, xg result) {
            Toast.makeText(mContext,"Content Itme Loaded",Toast.LENGTH_SHORT).show();
            xf nativeAd = null;
            // The first item of ˋ() is preferred over ˏ(). With both lists empty there is no ad
            // to show, and the placeholder keeps what it holds.
            if (result.ˋ() != null && result.ˋ().size() > 0) {
                nativeAd = (xf) result.ˋ().get(0);
            } else if (result.ˏ() != null && result.ˏ().size() > 0) {
                nativeAd = (xf) result.ˏ().get(0);
            }
            if (nativeAd == null)
                return;
            // The view is inflated through the activity's inflater, which is captured in onCreate,
            // so this callback needs the fragment to have been created.
            xe contentAdView = (xe) layoutInflater.inflate(R.layout.colombia_ad_native, null);
            populateContentAdView(nativeAd, contentAdView);
            frameLayout.removeAllViews();
            frameLayout.addView(contentAdView);
        }
        @Override
        public void onItemRequestFailed(xa request, Exception e) {
            Toast.makeText(mContext,"Item failed",Toast.LENGTH_SHORT).show();
        }
        @Override
        public boolean onItemClick(xf item) { return false; }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context and inflater come from getActivity(), so onCreate must run while the
        // fragment is attached.
        mContext=getActivity();
        layoutInflater= getActivity().getLayoutInflater();
        //initialize ad manager
        adManager = wW.ˏ(mContext);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // frameLayout is set here. A load result that arrives before the view is created would hit
        // a null frameLayout.
        super.onCreateView(inflater, container, savedInstanceState);
           View view= inflater.inflate(R.layout.activity_colombia, container, false);

        TextView contentView = (TextView)view.findViewById(R.id.fullscreen_content);

        frameLayout =
                (FrameLayout) view.findViewById(R.id.fl_adplaceholder);
        contentView.setOnClickListener(contentClickListener);

        return view;
    }

    /**
     * Requests unit 251759 at position 1 under "section1". Send errors are logged under the tag
     * "NATIVE EXAMPLE" and nothing is shown to the user.
     */
    void requestAd() {

        xa adRequest = new xa.u2ca(adManager)


                //provide the item configuration via xo.if_
                .ॱ(new xo
                        .if_(adUnit, 1, "section1", adListener)
                        //build the configuration
                        .ˎ())

                //set the gender of the reader
                .ˊ(wW.u2ca.MALE)

                .ˋ(false)
                .ॱ(true)
                .ˎ(true)

                .ˏ(new wW.iF[]{wW.iF.CONTENT})

                .ˊ("http://google.com")

                //set the expected ad type
                .ॱ(new vT[]{vT.ALL})

                //build the request
                .ˏ();


        try {
            //Make a call to request the ad with set parameters
            wY.ˎ(adRequest);
        } catch (wk e) {
            Log.e("NATIVE EXAMPLE", "", e);
        }
    }

    /**
     * This binds video asset views and then calls ˋॱ() after setItem, the same order used for
     * content ads. Nothing in this file calls it.
     */
    private void populateVideoAdView(xf item, xd videoAdView) {
        videoAdView.setVideoView((xc) videoAdView.findViewById(R.id.native_video_view));

        videoAdView.setHeadlineView(videoAdView.findViewById(R.id.video_headline));
        videoAdView.setBodyView(videoAdView.findViewById(R.id.video_body));
        videoAdView.setIconView(videoAdView.findViewById(R.id.video_icon));
        videoAdView.setAdvertiserView(videoAdView.findViewById(R.id.video_brand));

        videoAdView.setAttributionTextView(videoAdView.findViewById(R.id.adAttributionText));
        videoAdView.setColombiaView((ImageView) videoAdView.findViewById(R.id.nativeColomIcon));

        videoAdView.setCallToActionView(videoAdView.findViewById(R.id.video_call_to_action));
        videoAdView.setDisplayUrlView(videoAdView.findViewById(R.id.video_display_url));

        ((TextView) videoAdView.ˎ()).setText(item.ˎ());

        ((TextView) videoAdView.ˊ()).setText(item.ᐝ());

        ((TextView) videoAdView.ˏ()).setText(item.ॱ());

        ((TextView) videoAdView.ˊॱ()).setText(item.ʻ());

        ((ImageView) videoAdView.ॱ()).setImageBitmap(item.ˊ());

        ((TextView) videoAdView.ʼ()).setText(item.ˏॱ());

        ((TextView) videoAdView.ᐝ()).setText(item.ˋॱ());

        videoAdView.setItem(item);

        videoAdView.ˋॱ();

    }

    /**
     * This uses the colombia_-prefixed view ids, unlike the activity's version, so it depends on
     * those ids being present in colombia_ad_native.
     */
    private void populateContentAdView(final xf nativeContentAd,
                                       xe adView) {

        // Set each asset view.
        adView.setHeadlineView(adView.findViewById(R.id.colombia_contentad_headline));
        adView.setImageView(adView.findViewById(R.id.colombia_contentad_image));
        adView.setBodyView(adView.findViewById(R.id.colombia_contentad_body));
        adView.setAdvertiserView(adView.findViewById(R.id.colombia_contentad_advertiser));


        adView.setAttributionTextView(adView.findViewById(R.id.colombia_adAttributionText));
        adView.setColombiaView((ImageView)  adView.findViewById(R.id.colombia_nativeColomIcon));
        ((TextView) adView.ˎ())
                .setText(nativeContentAd.ˎ());

        String body = nativeContentAd.ॱ();
        ((TextView)  adView.ˊ()).setText(body);

        ((TextView)  adView.ʽ()).setText(nativeContentAd.ʻ());
        ((ImageView)  adView.ˋ())
                .setImageBitmap(nativeContentAd.ʼ());


        ((TextView)  adView.ʼ()).setText(nativeContentAd.ˏॱ());
        // Register the native content ad object with the view.
        adView.setItem(nativeContentAd);

        adView.ॱˋ();


        if (nativeContentAd.ʻॱ()) {
            adView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String url = nativeContentAd.ͺ();

                    if (url != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
        adManager.ʻ();
        // The ad manager is released before the superclass teardown.
        super.onDestroy();
    }
}
