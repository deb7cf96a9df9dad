/*
 * Thin wrappers that pass tag and message to Android's Log at debug and info level.
 */
package app.modules.common.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
