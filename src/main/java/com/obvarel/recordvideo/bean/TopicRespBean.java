package com.obvarel.recordvideo.bean;

import com.obvarel.commonlib.bean.BaseRespBean;

import java.util.List;

/**
 * The topics a publish can take.
 */
public class TopicRespBean extends BaseRespBean {
    /**
     * Filled only from JSON and null when absent; there is no setter.
     */
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
