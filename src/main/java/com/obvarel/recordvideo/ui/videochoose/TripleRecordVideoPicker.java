/*
 * Sets up the library's PickerLayout with both of its extra constructor flags set to true, for use
 * from layout inflation.
 */
package com.obvarel.recordvideo.ui.videochoose;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.ugckit.module.picker.view.PickerLayout;

/**
 * Picks one video of the device.
 */
public class TripleRecordVideoPicker extends PickerLayout {
    public TripleRecordVideoPicker(Context context, AttributeSet attrs) {
        super(context, attrs, true, true);
    }
}
