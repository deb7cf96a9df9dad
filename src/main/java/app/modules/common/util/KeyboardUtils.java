/*
 * Hides the soft keyboard through a view's window token, using the fallback view when the focused
 * view is null.
 */
package app.modules.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static View findFocusView(Activity activity) {
        return activity.getCurrentFocus();
    }

    public static void hideSoftInput(View focusView, View fallback) {
        // At least one of the two views must be non-null.
        View view = focusView != null ? focusView : fallback;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
