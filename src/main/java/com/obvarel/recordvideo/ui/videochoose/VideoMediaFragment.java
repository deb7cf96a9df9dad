/*
 * Video tab of the media grid, limited to video media.
 */
package com.obvarel.recordvideo.ui.videochoose;

import com.obvarel.recordvideo.bean.SelectPhoto;

/** The videos of the device. */
public class VideoMediaFragment extends BaseMediaFragment {
    @Override
    protected int getType() {
        return SelectPhoto.SELECT_VIDEO;
    }
}
