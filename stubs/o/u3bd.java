// Stand-in for the native-ad SDK's native ad under its obfuscated name (o.u3bd, not served by any
// registry): the type TempCache stores; NativeAd is its named subclass, so both names are one ad.
package o;

public abstract class u3bd implements Ad {
}
