// Stand-in for the Mobvista-style SDK factory (shipped obfuscated as o.AdManagerProvider, not
// served by any registry): hands out the one AdPreloader.
package o;

public class AdManagerProvider {
    private static final AdPreloader preloader = new AdPreloader();

    private AdManagerProvider() {
    }

    public static AdPreloader getInstance() {
        return preloader;
    }
}
