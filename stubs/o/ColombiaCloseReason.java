// Stand-in for the Colombia ad SDK's close reason (not served by any registry): what
// ColombiaMediaListener.onMediaItemClosed is told; the stand-in never closes an item itself.
package o;

public enum ColombiaCloseReason {
    USER_CLOSED
}
