// Stand-in for the zenmerel SDK's internal server sync (shipped obfuscated as o.ServerSync, not
// served by any registry): counts the syncs it is asked for and logs them; no network.
package o;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class ServerSync {
    private static final AtomicInteger syncCount = new AtomicInteger();

    private ServerSync() {
    }

    public static void sync(Context context) throws JSONException, IOException {
        int n = syncCount.incrementAndGet();
        if (LogConfig.verbose) Log.d(LogConfig.TAG_NETWORK, "sync #" + n);
    }

    public static int getSyncCount() {
        return syncCount.get();
    }
}
