package the.viral.shots.utils;

import android.util.Log;

import o.ColombiaAdRequest;
import o.ColombiaItemResponse;
import o.ColombiaMediaListener;

/**
 * Overrides only the item-loaded callback and logs the response; every other callback keeps the
 * behaviour inherited from ColombiaMediaListener.
 */
public class ColombiaAdListener extends ColombiaMediaListener {
    @Override
    public void onItemLoaded(ColombiaAdRequest request, ColombiaItemResponse response) {
        Log.d("ColombiaAdListener","ColombiaAdListener response is :"+response);
    }
}
