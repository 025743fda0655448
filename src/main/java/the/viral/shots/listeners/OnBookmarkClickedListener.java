/*
 * Callback interface that passes a story id and its index to the implementer.
 */
package the.viral.shots.listeners;

public interface OnBookmarkClickedListener {

    public void onBookmarkClicked(String storyid, int storyindex);
}
