/*
 * True only for a non-null string holding at least one space character.
 */
package app.modules.common.util;

public final class TagUtils {
    private TagUtils() {
    }

    public static boolean containsSpace(String s) {
        return s != null && s.contains(" ");
    }
}
