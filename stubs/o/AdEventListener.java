// Stand-in for the native-ad SDK's ad listener (shipped obfuscated as o.*, not served by any
// registry): the callbacks a NativeAd answers through.
package o;

public interface AdEventListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
