/*
 * Declares an empty class with no fields or methods.
 */
package the.viral.shots.utils;

public class FileReader {
}
