/*
 * Holds one static ProgressDialog: showing a new one first dismisses the old one, and dismissing
 * clears the reference.
 */
package app.modules.common.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal loading dialog at a time.
 */
public final class LoadingUtils {
    private static ProgressDialog dialog;

    private LoadingUtils() {
    }

    public static void showLoading(Context context, String text) {
        dismissLoading();
        // Indeterminate and not cancelable, so only dismissLoading closes it.
        dialog = ProgressDialog.show(context, null, text, true, false);
    }

    public static void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
