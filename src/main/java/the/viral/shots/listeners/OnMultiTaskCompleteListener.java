/*
 * Callback interface that delivers a single String result to its implementer.
 */
package the.viral.shots.listeners;

public interface OnMultiTaskCompleteListener {

    public void onMultiTaskComplete(String result);
}
