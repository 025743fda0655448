package the.viral.shots.utils;

import android.util.Log;

import java.util.ArrayList;

import o.ColombiaItem;
import o.u3bd;
import o.u4e40;
import o.ufb52;
import o.vl;

public class TempCache {
    private static TempCache ourInstance = new TempCache();
    public ArrayList<vl> campaigns;
    public ArrayList<u3bd> nativeAds;
    public ArrayList<ColombiaItem> colombiaAds;
    public ArrayList<u4e40> admob_appinstall_ads;
    public ArrayList<ufb52> admob_content_ads;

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

    /**
     * Returns the live list, not a copy, so callers' changes alter the cache.
     */
    public ArrayList<vl>  getMobvistaCampaigns(){
        return campaigns;
    }

    public void setMobvistaCampaigns(vl campaign){
        campaigns.add(campaign);
    }

    /**
     * Skips an ad already present by equals, so the list holds no duplicates; the other setters
     * append without this check.
     */
    public void addNativeAd(u3bd ad){
        Log.e("fan_native ","addNativeAd: is add");
        if(!nativeAds.contains(ad)) {
            nativeAds.add(ad);
        }
        else {
            Log.e("fan_native","addNativeAd: ad found in arrayList ");

        }

    }

    /**
     * Swaps in a fresh instance with empty lists; references to the old instance or its lists
     * obtained earlier keep the old contents.
     */
    public static void  flushCache(){
        ourInstance = new TempCache();
    }

    public ArrayList<u3bd> getNativeAd(){
        return nativeAds;
    }

    public ArrayList<ColombiaItem> getColombiaAds(){
        return colombiaAds;
    }

    public void setColombiaAds(ColombiaItem ad){
        colombiaAds.add(ad);
    }

    public ArrayList<u4e40> get_admob_appinstall_ads() {
        return admob_appinstall_ads;
    }

    public void set_admob_appinstall_ads(u4e40 ad) {
        admob_appinstall_ads.add(ad);
    }

    public ArrayList<ufb52> get_admob_content_ads() {
        return admob_content_ads;
    }

    public void set_admob_content_ads(ufb52 ad) {
        admob_content_ads.add(ad);
    }

}
