// Stand-in for the video SDK (LiteAV: player, recorder, editor), a renderer and a device that run
// nowhere here: it keeps the state the app drives and reports events, and renders nothing.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    private String cacheFolderPath;
    private int maxCacheItems;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }
}
