/*
 * Pairs a spannable text builder with an int count, set together through the build factory or
 * separately through setters.
 */
package com.obvarel.recordvideo.bean;

import android.text.SpannableStringBuilder;

public class LabelEditBean {
    private SpannableStringBuilder builder;
    private int count;

    /**
     * Stores the given builder by reference, so later edits to it show through getBuilder.
     */
    public static LabelEditBean build(int count, SpannableStringBuilder builder) {
        LabelEditBean bean = new LabelEditBean();
        bean.setBuilder(builder);
        bean.setCount(count);
        return bean;
    }

    public SpannableStringBuilder getBuilder() {
        return builder;
    }

    public int getCount() {
        return count;
    }

    public void setBuilder(SpannableStringBuilder builder) {
        this.builder = builder;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
