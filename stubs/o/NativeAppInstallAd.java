// Stand-in for an AdMob native app-install ad (not served by any registry): only the element type
// of one of TempCache's lists; the app reads nothing from it.
package o;

public class NativeAppInstallAd {
}
