package com.obvarel.manxiaoshou.widget.controller;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * A controller with no views of its own; each page adds its control component.
 */
public class VideoControls extends BaseVideoController {
    public VideoControls(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
