/*
 * Detaches a view from its parent so it can be added elsewhere.
 */
package com.obvarel.manxiaoshou.utils;

import android.view.View;
import android.view.ViewGroup;

public final class PlayerViewUtil {
    private PlayerViewUtil() {
    }

    public static void removeFromParent(View view) {
        // A view with no parent is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
