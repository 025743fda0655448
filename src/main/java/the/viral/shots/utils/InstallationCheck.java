/*
 * Reports whether a package, given by name, is installed and enabled. getPackageInfo throws
 * NameNotFoundException for a missing package, which yields false; otherwise the enabled flag of
 * its ApplicationInfo decides. The result is printed to standard output.
 */
package the.viral.shots.utils;

import android.content.pm.PackageManager;

public class InstallationCheck {
    public static String TAG = "installationcheck";

    public static boolean isAppInstalled(String uri, PackageManager pm) {
        boolean app_installed = false;

        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = pm.getApplicationInfo(uri, 0).enabled;
            if (app_installed) {
                System.out.println("InstallationCheck: TRUE : uri is : " + uri);
            } else {
                System.out.println("InstallationCheck: FALSE" + " : uri is : " + uri);
            }
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
