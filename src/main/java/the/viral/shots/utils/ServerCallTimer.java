/*
 * Holds one public static long, starting at 0, that any code may read or overwrite.
 */
package the.viral.shots.utils;

public class ServerCallTimer {
    public static long lastOtherCallTime = 0;
}
