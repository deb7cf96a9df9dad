package app.modules.common.util;

import android.widget.Toast;

import com.obvarel.commonlib.base.BaseApplication;

public final class ToastUtils {
    private ToastUtils() {
    }

    /**
     * Shows a short toast; may be called from any thread.
     */
    public static void show(String msg) {
        BaseApplication app = BaseApplication.getInstance();
        // Posting to the application handler lets any thread call this. The toast uses the
        // application context.
        app.getHandler().post(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
    }
}
