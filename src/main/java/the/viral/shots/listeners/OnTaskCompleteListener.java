/*
 * Single-method callback interface that delivers one String value to the implementer.
 */
package the.viral.shots.listeners;

public interface OnTaskCompleteListener {

    void onTaskComplete(String String);
}
