// Stand-in for an AdMob native app-install ad (obfuscated as o.u4e40, not served by any
// registry): only the element type of one of TempCache's lists; the app reads nothing from it.
package o;

public class u4e40 {
}
