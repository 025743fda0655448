package the.viral.shots.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import o.Colombia;
import o.ColombiaAdManager;
import o.ColombiaAdRequest;
import o.ColombiaAdType;
import o.ColombiaContentAdView;
import o.ColombiaException;
import o.ColombiaInitializer;
import o.ColombiaItem;
import o.ColombiaItemResponse;
import o.ColombiaRequestListener;

import the.viral.shots.AppContainer;
import the.viral.shots.R;
import the.viral.shots.utils.ColombiaAdListener;

/**
 * Screen showing a Colombia native ad inside fl_adplaceholder. No ad is fetched at creation; a
 * request goes out only when the full-screen text view is tapped.
 */
public class ColombiaActivity extends AppCompatActivity {
    ColombiaAdManager adManager;
    private Long adUnit = 251759L;
    private int positionId = 1;
    ColombiaAdListener adListener;
    int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colombia);

        // The two static setup calls both run before the ad manager is built and before any
        // request can be made.
        Colombia.initialize(getApplicationContext());

        ColombiaInitializer.initialize(getApplicationContext());

        //initialize ad manager
        adManager = ColombiaAdManager.create(AppContainer.getAppContext());


        TextView contentView = (TextView) findViewById(R.id.fullscreen_content);
        // Request an ad when the content view is clicked
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Clicked", Toast.LENGTH_LONG).show();
                // Each tap builds and sends a fresh request. A result that arrives later replaces
                // whatever ad is already shown.
                requestAd();
            }
        });

    }

    /**
     * Builds a request for unit 251759 at position 1 and sends it. A ColombiaException thrown on
     * send is only printed, so a failed send leaves the placeholder unchanged and shows no message.
     */
    void requestAd() {
        //create the ad request to be passed as a parameter
        //to the request function
        ColombiaAdRequest adRequest = new ColombiaAdRequest.Builder(adManager)
                //set the ad unit, position and listener
                .addRequest(adUnit, positionId, "CustomView", new ColombiaRequestListener() {

                    @Override
                    public void onItemLoaded(ColombiaAdRequest request, ColombiaItemResponse result) {
                        Toast.makeText(getApplicationContext(), "onItemLoaded", Toast.LENGTH_LONG).show();
                        FrameLayout frameLayout =
                                (FrameLayout) findViewById(R.id.fl_adplaceholder);
                        ColombiaContentAdView contentAdView = (ColombiaContentAdView) getLayoutInflater().inflate(R.layout.colombia_ad_native, null);
                        ColombiaItem nativeAd = null;
                        // The first paid item wins, with the first organic item as the fallback. If both
                        // lists are null or empty, there is no ad and the placeholder is left as it is.
                        if (result.getPaidItems() != null && result.getPaidItems().size() > 0) {
                            nativeAd = result.getPaidItems().get(0);
                        } else if (result.getOrganicItems() != null && result.getOrganicItems().size() > 0) {
                            nativeAd = result.getOrganicItems().get(0);
                        }
                        if (nativeAd == null) {
                            return;
                        }
                        populateContentAdView(nativeAd, contentAdView);
                        // Clearing first keeps at most one ad view in the placeholder across
                        // repeated taps.
                        frameLayout.removeAllViews();
                        frameLayout.addView(contentAdView);
                    }

                    @Override
                    public void onItemRequestFailed(ColombiaAdRequest request, Exception e) {
                        Toast.makeText(getApplicationContext(), "onItemRequestFailed", Toast.LENGTH_LONG).show();
                    }
                })
                //set the gender of the reader
                .setGender(ColombiaAdManager.Gender.MALE)

                .setFlag2(true)
                .setFlag3(true)

                .setReferer("https://play.google.com/store/apps/details?id=the.viral.shots&hl=en")

                .setFlag4(false)

                .setItemTypes(new ColombiaAdManager.ItemType[] {ColombiaAdManager.ItemType.CONTENT})

                //set the expected ad type
                .setAdTypes(new ColombiaAdType[] {ColombiaAdType.ALL})

                //build the request
                .build();

        // Callbacks run later on the listener set above; this try only covers errors raised while
        // the request is being sent.
        try {
            //Make a call to request the ad with set parameters
            Colombia.loadAds(adRequest);
        } catch (ColombiaException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the child views by id before any getter on contentAdView is read, since the casts
     * below depend on those bindings. The item is registered only after every field is filled.
     */
    private void populateContentAdView(final ColombiaItem nativeContentAd,
                                       ColombiaContentAdView contentAdView) {
        // Set each asset view.
        contentAdView.setHeadlineView(contentAdView.findViewById(R.id.contentad_headline));
        contentAdView.setImageView(contentAdView.findViewById(R.id.contentad_image));
        contentAdView.setBodyView(contentAdView.findViewById(R.id.contentad_body));
        contentAdView.setAdvertiserView(contentAdView.findViewById(R.id.contentad_advertiser));
        contentAdView.setAttributionTextView(contentAdView.findViewById(R.id.adAttributionText));
        contentAdView.setColombiaView((ImageView) contentAdView.findViewById(R.id.nativeColomIcon));
        ((TextView) contentAdView.getHeadlineView())
                .setText(nativeContentAd.getTitle());

        String body = nativeContentAd.getBody();
        ((TextView) contentAdView.getBodyView()).setText(body);

        ((TextView) contentAdView.getAdvertiserView()).setText(nativeContentAd.getBrand());
        ((ImageView) contentAdView.getImageView())
                .setImageBitmap(nativeContentAd.getImage());

        ((TextView) contentAdView.getAttributionTextView()).setText(nativeContentAd.getAttributionText());
        // Register the native content ad object with the view.
        contentAdView.setItem(nativeContentAd);
        contentAdView.commit();

        // A click handler is attached only when hasLandingUrl() is true. A null url makes the click do
        // nothing.
        if (nativeContentAd.hasLandingUrl()) {
            contentAdView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String url = nativeContentAd.getLandingUrl();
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
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * The ad manager is released on every stop, and rebuilt in onRestart when the screen comes back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //release the ad manager
        adManager.release();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        adManager = ColombiaAdManager.create(AppContainer.getAppContext());
    }


    /**
     * Reads the default display's pixel size into width and height on a plain new instance of this
     * class.
     */
    private static ColombiaActivity getScreenResolution(final Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        ColombiaActivity colombiaActivity =new ColombiaActivity();
        colombiaActivity.width=width;
        colombiaActivity.height=height;
        return colombiaActivity;
    }
}
