/*
 * Resolves a string resource id through the application instance.
 */
package app.modules.common.util;

import com.obvarel.commonlib.base.BaseApplication;

public final class ResUtils {
    private ResUtils() {
    }

    public static String getString(int id) {
        return BaseApplication.getInstance().getString(id);
    }
}
