// Stand-in for the video SDK (LiteAV: player, recorder, editor), a renderer and a device that run
// nowhere here: it keeps the state the app drives and reports events, and renders nothing.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
