/*
 * Response wrapper for the intro video list; SelectedPlayerActivity passes getData straight to its
 * banner as the page list.
 */
package com.obvarel.manxiaoshou.bean.resp;

import com.obvarel.commonlib.bean.BaseRespBean;
import com.obvarel.recordvideo.bean.IntroListBean;

import java.util.List;

public class IntroListRespBean extends BaseRespBean {
    private List<IntroListBean> data;

    public List<IntroListBean> getData() {
        return data;
    }

    public void setData(List<IntroListBean> data) {
        this.data = data;
    }
}
