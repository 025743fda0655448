// Stand-in for the native-ad SDK's Ad type (the ad SDK is shipped obfuscated as o.* and not served
// by any registry): what the ad listener callbacks are told about.
package o;

public interface Ad {
}
