/*
 * Groups the int codes for visitor, normal and child mode under a source-only IntDef, so lint can
 * check values marked with Type.
 */
package com.obvarel.appdata.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ModeBean {

    @IntDef({VISITOR_MODE, NORMAL_MODE, CHILD_MODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    //游客模式
    public static final int VISITOR_MODE = 0;
    //普通模式
    public static final int NORMAL_MODE = 1;
    //儿童模式
    public static final int CHILD_MODE = 2;
}
