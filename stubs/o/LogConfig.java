// Stand-in for the zenmerel SDK's internal log settings (shipped obfuscated as o.LogConfig, not
// served by any registry): switches and tags the zenmerel receivers log with.
package o;

public class LogConfig {
    public static boolean enabled = true;
    public static boolean verbose = false;
    public static final String TAG_NETWORK = "__NET";
    public static final String TAG_STORAGE = "__STORAGE";

    private LogConfig() {
    }
}
