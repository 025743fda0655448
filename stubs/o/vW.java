// Stand-in for the Colombia ad SDK's close reason (shipped obfuscated as o.vW, not served by any registry): what
// wU.onMediaItemClosed is told; the stand-in never closes an item itself.
package o;

public enum vW {
    USER_CLOSED
}
