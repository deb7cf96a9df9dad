/*
 * Describes one entry of a video-editing menu as an immutable triple of action type, icon drawable
 * and display title. getDefaultEditVideoBeanList builds the standard menu and resolves each title
 * from string resources at call time. The EditVideoType annotation limits the constructor's type
 * argument to the eight constants, so lint flags any other int.
 */
package com.obvarel.recordvideo.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import app.modules.common.util.ResUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import com.obvarel.manxiaoshou.R;

public class EditVideoBean {

    @IntDef({BG_MUSIC, CROP, COVER, FILTER, TEXT, ORDER, ADJUST, CROSS_DIMENSION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EditVideoType {

    }

    public final static int BG_MUSIC = 1;
    public final static int CROP = 4;
    public final static int COVER = 2;
    public final static int FILTER = 3;
    public final static int TEXT = 5;
    public final static int ORDER = 6;
    public final static int ADJUST = 7;
    /**
     * Values are ids, not positions: they do not follow menu order, since CROP is 4 yet shown
     * second.
     */
    public final static int CROSS_DIMENSION = 8;

    private final int type;
    private final int image;
    private final String title;

    public EditVideoBean(@EditVideoType int type, @DrawableRes int image, @Nullable String title) {
        this.type = type;
        this.image = image;
        this.title = title;
    }

    /**
     * Returns a new five-item list in display order; COVER, FILTER and ADJUST are defined but left
     * out, and only TEXT uses a distinct icon.
     */
    public static List<EditVideoBean> getDefaultEditVideoBeanList() {
        List<EditVideoBean> beanList = new ArrayList<>();
        beanList.add(new EditVideoBean(BG_MUSIC, R.drawable.ic_edit, ResUtils.getString(R.string.edit_bg_music)));
        beanList.add(new EditVideoBean(CROP, R.drawable.ic_edit, ResUtils.getString(R.string.edit_crop)));
        beanList.add(new EditVideoBean(TEXT, R.drawable.ic_edit_text, ResUtils.getString(R.string.edit_text)));
        beanList.add(new EditVideoBean(ORDER, R.drawable.ic_edit, ResUtils.getString(R.string.edit_order)));
        beanList.add(new EditVideoBean(CROSS_DIMENSION, R.drawable.ic_edit, ResUtils.getString(R.string.edit_cross_dimension)));

        return beanList;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
