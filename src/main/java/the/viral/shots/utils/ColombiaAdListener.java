package the.viral.shots.utils;

import android.util.Log;

import o.wU;
import o.xa;
import o.xg;

/**
 * Overrides only the item-loaded callback and logs the response; every other callback keeps the
 * behaviour inherited from wU.
 */
public class ColombiaAdListener extends wU {
    @Override
    public void onItemLoaded(xa request, xg response) {
        Log.d("ColombiaAdListener","ColombiaAdListener response is :"+response);
    }
}
