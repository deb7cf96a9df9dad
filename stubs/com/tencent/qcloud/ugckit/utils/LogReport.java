// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
// Playback reports go to a reporting service that is not rebuilt here: they are logged.
package com.tencent.qcloud.ugckit.utils;

import android.util.Log;

public class LogReport {
    private static final LogReport INSTANCE = new LogReport();

    public static LogReport getInstance() {
        return INSTANCE;
    }

    public void reportVodPlaySucc(int event) {
        Log.i("LogReport", "vod play success, event " + event);
    }

    public void reportVodPlayFail(int event) {
        Log.i("LogReport", "vod play fail, event " + event);
    }
}
