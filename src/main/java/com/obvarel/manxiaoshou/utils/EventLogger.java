package com.obvarel.manxiaoshou.utils;

import org.json.JSONObject;

import app.modules.common.util.LogUtils;

/**
 * Analytics events; the analytics service is not rebuilt here, so they are logged.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(String event, JSONObject params) {
        // A null params logs as "null"; the event goes only to the log.
        LogUtils.i("EventLogger", event + " " + params);
    }
}
