// Stand-in for the zenmerel SDK's internal file helpers (shipped obfuscated as o.FileUtils, not
// served by any registry): only the external-storage write-permission check the receivers use.
package o;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class FileUtils {
    private FileUtils() {
    }

    public static boolean hasWritePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
