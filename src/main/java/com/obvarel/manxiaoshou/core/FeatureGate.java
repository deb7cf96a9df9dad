package com.obvarel.manxiaoshou.core;

import android.content.Context;

import com.obvarel.commonlib.base.BaseApplication;

/**
 * Whether the reward screen plays its preview video: the "preview_video" setting, on by default.
 */
public final class FeatureGate {
    public static final String PREFS = "settings";
    public static final String KEY = "preview_video";

    private FeatureGate() {
    }

    public static boolean isEnabled() {
        // Reads the setting on every call, so a change applies at the next check; unset means
        // true.
        return BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, true);
    }
}
