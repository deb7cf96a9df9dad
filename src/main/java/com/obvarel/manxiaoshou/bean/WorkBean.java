/*
 * One page of works: a list of ControllerVideoBean items plus two separate flags, loadMore and
 * hasMore, each with its own accessors. The flags are stored independently, and nothing here ties
 * one to the other or to the list size.
 */
package com.obvarel.manxiaoshou.bean;

import java.util.List;

public class WorkBean {
    private boolean loadMore;
    private boolean hasMore;
    private List<ControllerVideoBean> list;

    public List<ControllerVideoBean> getList() {
        return list;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<ControllerVideoBean> list) {
        this.list = list;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }
}
