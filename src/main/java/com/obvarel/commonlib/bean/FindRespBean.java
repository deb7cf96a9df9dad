/*
 * Adds a FindBeanData payload to the fields shared through BaseRespBean; getData returns null
 * until setData is called.
 */
package com.obvarel.commonlib.bean;

/**
 * 发现界面数据
 **/
public class FindRespBean extends BaseRespBean {
    private FindBeanData data;

    public FindBeanData getData() {
        return data;
    }

    public void setData(FindBeanData data) {
        this.data = data;
    }
}
