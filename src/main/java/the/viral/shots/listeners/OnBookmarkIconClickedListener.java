/*
 * Callback interface that passes a single story id to the implementer.
 */
package the.viral.shots.listeners;

public interface OnBookmarkIconClickedListener {

    public void onBookmarkIconClicked(String storyid);
}
