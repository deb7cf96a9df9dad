/*
 * A VideoView of the player library, adding nothing but a context constructor.
 */
package com.obvarel.manxiaoshou.widget.player;

import android.content.Context;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The hub's player.
 */
public class VideoPlayer extends VideoView {
    public VideoPlayer(Context context) {
        super(context);
    }
}
