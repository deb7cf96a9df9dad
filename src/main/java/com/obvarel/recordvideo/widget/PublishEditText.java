/*
 * An EditText that remembers the end index of the latest selection or cursor position and logs
 * every selection change, so callers can read it later through getCurrentSelectionEnd.
 */
package com.obvarel.recordvideo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.modules.common.util.LogUtils;

public class PublishEditText extends AppCompatEditText {

    /**
     * Zero until the first selection callback arrives.
     */
    private int selectionEnd;

    public PublishEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 当前选区的结束位置
     */
    public int getCurrentSelectionEnd() {
        return selectionEnd;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        LogUtils.d(PublishEditText.class.getSimpleName(), "onSelectionChanged selStart=" + selStart + ",selEnd=" + selEnd);
        this.selectionEnd = selEnd;
    }
}
