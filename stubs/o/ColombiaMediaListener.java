// Stand-in for the Colombia ad SDK's full ad listener (not served by any registry): the request
// callbacks of ColombiaRequestListener plus the media-item callbacks, all of which do nothing
// unless overridden; only onItemLoaded must be written.
package o;

public abstract class ColombiaMediaListener implements ColombiaRequestListener {
    @Override
    public void onItemRequestFailed(ColombiaAdRequest request, Exception e) {
    }

    public void onMediaItemDisplayed(ColombiaItem item) {
    }

    public void onMediaItemClicked(ColombiaItem item) {
    }

    public void onMediaItemClosed(ColombiaItem item, ColombiaCloseReason closeReason) {
    }

    public void onMediaItemCompleted(ColombiaItem item, int duration) {
    }

    public void onMediaItemError(ColombiaItem item, Exception error) {
    }

    public void onMediaItemSkipEnabled(ColombiaItem item) {
    }

    /** Returning true would tell the SDK the app handled the click itself. */
    public boolean onItemClick(ColombiaItem item) {
        return false;
    }
}
