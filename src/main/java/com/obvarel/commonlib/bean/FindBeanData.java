/*
 * Wraps the list of FindBean items that FindRespBean carries as its data; the list stays null
 * until set.
 */
package com.obvarel.commonlib.bean;

import java.util.List;

public class FindBeanData {
    private List<FindBean> list;

    public List<FindBean> getList() {
        return list;
    }

    public void setList(List<FindBean> list) {
        this.list = list;
    }
}
