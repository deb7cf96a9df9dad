package com.obvarel.recordvideo.bean;

import com.obvarel.commonlib.bean.BaseRespBean;

import java.util.List;

/**
 * Cover image urls of an uploaded album.
 */
public class CrossRespBean extends BaseRespBean {
    /**
     * Null when the answer has no data field.
     */
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
