/*
 * Buffers loaded ad objects in a process-wide singleton with five public lists, one per ad type.
 * Each list is appended through its setter and read back through its getter. flushCache swaps in a
 * fresh instance, so callers must call getInstance again afterwards; any held reference to the old
 * instance or its lists keeps the old contents.
 */
package the.viral.shots.utils;

import android.util.Log;

import java.util.ArrayList;

import o.Campaign;
import o.ColombiaItem;
import o.NativeAd;
import o.NativeAppInstallAd;
import o.NativeContentAd;

public class TempCache {
    /**
     * Created eagerly when the class loads; not final because flushCache replaces it.
     */
    private static TempCache ourInstance = new TempCache();
    public ArrayList<Campaign> campaigns;
    public ArrayList<NativeAd> nativeAds;
    public ArrayList<ColombiaItem> colombiaAds;
    public ArrayList<NativeAppInstallAd> admob_appinstall_ads;
    public ArrayList<NativeContentAd> admob_content_ads;

    public static TempCache getInstance() {
        return ourInstance;
    }

    private TempCache() {
        campaigns = new ArrayList<>();
        nativeAds = new ArrayList<>();
        colombiaAds = new ArrayList<>();
        admob_appinstall_ads = new ArrayList<>();
        admob_content_ads = new ArrayList<>();
    }

    public ArrayList<Campaign>  getMobvistaCampaigns(){
        return campaigns;
    }

    public void setMobvistaCampaigns(Campaign campaign){
        campaigns.add(campaign);
    }

    public void addNativeAd(NativeAd ad){
        Log.e("fan_native ","addNativeAd: is add");
        // Only native ads are de-duplicated, by equals through a linear contains scan; the other
        // setters append duplicates as given.
        if(!nativeAds.contains(ad)) {
            nativeAds.add(ad);
        }
        else {
            Log.e("fan_native","addNativeAd: ad found in arrayList ");

        }

    }

    public static void  flushCache(){
        ourInstance = new TempCache();
    }

    /**
     * Getters return the live lists themselves, so callers that add or remove items change the
     * cache directly.
     */
    public ArrayList<NativeAd> getNativeAd(){
        return nativeAds;
    }

    public ArrayList<ColombiaItem> getColombiaAds(){
        return colombiaAds;
    }

    public void setColombiaAds(ColombiaItem ad){
        colombiaAds.add(ad);
    }

    public ArrayList<NativeAppInstallAd> get_admob_appinstall_ads() {
        return admob_appinstall_ads;
    }

    public void set_admob_appinstall_ads(NativeAppInstallAd ad) {
        admob_appinstall_ads.add(ad);
    }

    public ArrayList<NativeContentAd> get_admob_content_ads() {
        return admob_content_ads;
    }

    public void set_admob_content_ads(NativeContentAd ad) {
        admob_content_ads.add(ad);
    }

}
