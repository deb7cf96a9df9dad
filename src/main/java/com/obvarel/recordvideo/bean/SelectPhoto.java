/*
 * Defines the media filter choices for selecting items: everything, videos only or pictures only,
 * as 0, 1 and 2.
 */
package com.obvarel.recordvideo.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SelectPhoto {
    @IntDef(value = {SELECT_ALL, SELECT_VIDEO, SELECT_PICTURE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    public static final int SELECT_ALL = 0;
    public static final int SELECT_VIDEO = 1;
    public static final int SELECT_PICTURE = 2;
}
