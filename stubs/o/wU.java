// Stand-in for the Colombia ad SDK's full ad listener (shipped obfuscated as o.wU, not served by any registry): the
// request callbacks of xj plus the media-item callbacks, all of which do nothing unless
// overridden; only onItemLoaded must be written.
package o;

public abstract class wU implements xj {
    @Override
    public void onItemRequestFailed(xa request, Exception e) {
    }

    public void onMediaItemDisplayed(xf item) {
    }

    public void onMediaItemClicked(xf item) {
    }

    public void onMediaItemClosed(xf item, vW closeReason) {
    }

    public void onMediaItemCompleted(xf item, int duration) {
    }

    public void onMediaItemError(xf item, Exception error) {
    }

    public void onMediaItemSkipEnabled(xf item) {
    }

    /** Returning true would tell the SDK the app handled the click itself. */
    public boolean onItemClick(xf item) {
        return false;
    }
}
