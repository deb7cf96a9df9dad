package com.obvarel.recordvideo.ui.createphoto;

import com.obvarel.commonlib.base.BaseFragment;
import com.obvarel.recordvideo.bean.PublishBean;

/**
 * A page of the picture publisher that can be published.
 */
public abstract class PublishPageFragment extends BaseFragment {
    /**
     * The publish data for what this page holds.
     */
    public abstract PublishBean getPublishData();
}
