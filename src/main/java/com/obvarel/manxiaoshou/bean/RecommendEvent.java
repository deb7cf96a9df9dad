/*
 * Carries a show flag and a ClassBean; the accessors call it the screen bean, so getScreenBean and
 * setScreenBean read and write the classBean field.
 */
package com.obvarel.manxiaoshou.bean;

public class RecommendEvent {
    private boolean show;

    private ClassBean classBean;

    public ClassBean getScreenBean() {
        return classBean;
    }

    public boolean isShow() {
        return show;
    }

    public void setScreenBean(ClassBean classBean) {
        this.classBean = classBean;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
