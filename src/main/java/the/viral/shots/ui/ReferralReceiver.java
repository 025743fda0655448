/*
 * Reads the "referrer" extra from a broadcast and stores it in Session. A value longer than 10
 * characters is stored as an empty string instead. Missing extras or a null string throw inside
 * the try and are swallowed, leaving Session unchanged.
 */
package the.viral.shots.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import the.viral.shots.AppContainer;
import the.viral.shots.usersettings.Session;

public class ReferralReceiver extends BroadcastReceiver {



    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            String referrerString = intent.getExtras().getString("referrer");
            Log.e("playstore refereal", "onReceive: "+referrerString );
            if (referrerString.length()>10){
                Session.set_PlayStoreReferralMessage("",AppContainer.getAppContext());
            }else {
                Session.set_PlayStoreReferralMessage(referrerString,AppContainer.getAppContext());
            }

        }catch (Exception e){

        }
    }
}
