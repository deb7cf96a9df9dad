/*
 * Response carrying a single PlayerVideoBean in data on top of the fields shared through
 * BaseRespBean; getData returns null until set.
 */
package com.obvarel.manxiaoshou.bean;

import com.obvarel.commonlib.bean.BaseRespBean;

public class SingleVideoRespBean extends BaseRespBean {

    private PlayerVideoBean data;

    public PlayerVideoBean getData() {
        return data;
    }

    public void setData(PlayerVideoBean data) {
        this.data = data;
    }
}
