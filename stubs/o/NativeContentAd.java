// Stand-in for an AdMob native content ad (not served by any registry): only the element type of
// one of TempCache's lists; the app reads nothing from it.
package o;

public class NativeContentAd {
}
