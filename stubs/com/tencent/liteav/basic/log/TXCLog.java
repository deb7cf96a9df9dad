// Stand-in for the video SDK (LiteAV: player, recorder, editor), a renderer and a device that run
// nowhere here: it keeps the state the app drives and reports events, and renders nothing.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
