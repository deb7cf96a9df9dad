/*
 * Wraps a list of PlayerVideoBean search results under the key list; getList returns null until
 * setList is called.
 */
package com.obvarel.manxiaoshou.bean;

import java.util.List;

public class SearchDataBean {

    private List<PlayerVideoBean> list;

    public List<PlayerVideoBean> getList() {
        return list;
    }

    public void setList(List<PlayerVideoBean> list) {
        this.list = list;
    }
}
