/*
 * isEmpty is true only for null and ""; a string of spaces counts as non-empty.
 */
package unnamed;

public final class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
