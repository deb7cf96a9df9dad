package com.obvarel.recordvideo.ui.play;

import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A player with the url it plays and the view it renders into.
 */
public class PlayerInfo {
    /**
     * The fields are public and have no initialisers: the references start null and hasFirstFrame
     * starts false.
     */
    public TXVodPlayer player;
    public String url;
    public TXCloudVideoView playerView;
    public boolean hasFirstFrame;
}
