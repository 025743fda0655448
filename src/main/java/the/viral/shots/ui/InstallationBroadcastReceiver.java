/*
 * Handles a broadcast whose data is a package URI. It reads the package name from the URI and
 * compares it with the last installation package stored in Session. On a match it logs
 * "INTERNAL_CARD_INSTALL_DONE", with that name as the action, to Flurry and to
 * JavaPanel_EventsTracker.
 */
package the.viral.shots.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.JavaPanel_EventsTracker;

public class InstallationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent installedPackageData) {
        // If getData() is null or reading it throws, the exception is swallowed and the name stays
        // "init", so only that sentinel gets compared.
        String installedPackageName="init";
        try {
             installedPackageName = installedPackageData.getData().getEncodedSchemeSpecificPart();
        }
        catch(Exception ex){}

        // A null stored package just fails String.equals, so nothing is tracked.
        if(installedPackageName.equals(Session.getLastInstallationPackage(context))){
            trackWithFlurry("", installedPackageName, "INTERNAL_CARD_INSTALL_DONE", context);
            try {
                // Errors from this tracker are swallowed so they do not leave onReceive; the
                // Flurry call before it is not wrapped.
                JavaPanel_EventsTracker.javaEventsTracking("", installedPackageName, "INTERNAL_CARD_INSTALL_DONE");
            }
            catch (Exception ex){}
        }

    }

    private void trackWithFlurry(String label, String action, String event, Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Action", action);
        params.put("Label", label);
        FlurryAgent.logEvent(event, params);
    }
}
