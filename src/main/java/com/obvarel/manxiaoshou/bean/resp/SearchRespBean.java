/*
 * Holds one search result payload plus a loadMore flag. Unlike the other response beans here, it
 * does not extend BaseRespBean, so it has none of that base class's fields.
 */
package com.obvarel.manxiaoshou.bean.resp;

import com.obvarel.manxiaoshou.bean.SearchDataBean;

/**
 * 搜索结果
 */
public class SearchRespBean {
    private SearchDataBean data;
    private boolean loadMore;

    public SearchDataBean getData() {
        return data;
    }

    public void setData(SearchDataBean data) {
        this.data = data;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }
}
