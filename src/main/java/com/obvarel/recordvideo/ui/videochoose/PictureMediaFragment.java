/*
 * Picture tab of the media grid, limited to picture media.
 */
package com.obvarel.recordvideo.ui.videochoose;

import com.obvarel.recordvideo.bean.SelectPhoto;

/** The pictures of the device. */
public class PictureMediaFragment extends BaseMediaFragment {
    @Override
    protected int getType() {
        return SelectPhoto.SELECT_PICTURE;
    }
}
