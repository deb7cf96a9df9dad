/*
 * Response wrapper for a page of system notices, extending BaseRespBean, with a loadMore flag
 * beside the list.
 */
package com.obvarel.manxiaoshou.bean.resp;

import com.obvarel.commonlib.bean.BaseRespBean;
import com.obvarel.manxiaoshou.bean.SystemNoticeBean;

import java.util.List;

public class SystemNoticeRespBean extends BaseRespBean {
    private List<SystemNoticeBean> systemNoticeBeanList;
    /**
     * This is a primitive, so it reads false until setLoadMore is called.
     */
    private boolean loadMore;

    public List<SystemNoticeBean> getSystemNoticeBeanList() {
        return systemNoticeBeanList;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setSystemNoticeBeanList(List<SystemNoticeBean> systemNoticeBeanList) {
        this.systemNoticeBeanList = systemNoticeBeanList;
    }
}
