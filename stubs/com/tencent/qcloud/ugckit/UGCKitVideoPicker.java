// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.ugckit.module.picker.view.PickerLayout;

/** Picks videos of the device. */
public class UGCKitVideoPicker extends PickerLayout {
    public UGCKitVideoPicker(Context context, AttributeSet attrs) {
        super(context, attrs, true, false);
    }
}
