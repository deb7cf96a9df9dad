package com.obvarel.recordvideo.ui.videochoose;

import com.obvarel.recordvideo.bean.SelectPhoto;

/** All the media of the device. */
public class AllMediaFragment extends BaseMediaFragment {
    /**
     * The type whose media this grid shows and reloads.
     */
    @Override
    protected int getType() {
        return SelectPhoto.SELECT_ALL;
    }
}
