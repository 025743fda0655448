// Stand-in for the zenmerel SDK's internal package-change handler (shipped obfuscated as
// o.PackageChangeHandler, not served by any registry): keeps the package events and store changes
// the receivers hand it, so a test can see them, and logs them; nothing is sent anywhere.
package o;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PackageChangeHandler {
    private static final String TAG = "__PCH";

    private static final List<PackageEvent> packageEvents =
            Collections.synchronizedList(new ArrayList<PackageEvent>());
    private static final List<String> storeChanges = Collections.synchronizedList(new ArrayList<String>());

    private final Context context;

    public PackageChangeHandler(Context context) {
        this.context = context;
    }

    /** mode is "install" or "uninstall" (the receiver drops upgrades). */
    public void handlePackageEvent(String mode, int uid, String pkgName) {
        packageEvents.add(new PackageEvent(mode, uid, pkgName));
        if (LogConfig.enabled) Log.d(TAG, "package event mode=" + mode + " uid=" + uid + " pkg=" + pkgName);
    }

    public static void handleStoreChange(Context context, String store) {
        storeChanges.add(store);
        if (LogConfig.enabled) Log.d(TAG, "store change " + store);
    }

    /** The package events handled so far, oldest first (the live list). */
    public static List<PackageEvent> getPackageEvents() {
        return packageEvents;
    }

    /** The stores of the store changes handled so far, oldest first (the live list). */
    public static List<String> getStoreChanges() {
        return storeChanges;
    }

    public static class PackageEvent {
        public final String mode;
        public final int uid;
        public final String packageName;

        PackageEvent(String mode, int uid, String packageName) {
            this.mode = mode;
            this.uid = uid;
            this.packageName = packageName;
        }

        @Override
        public String toString() {
            return mode + " " + uid + " " + packageName;
        }
    }
}
