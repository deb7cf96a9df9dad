/*
 * A random UUID as 32 hex characters with the dashes removed.
 */
package app.modules.common.util;

import java.util.UUID;

public final class IdUtils {
    private IdUtils() {
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
