// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.module.picker.view;

import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;

public interface IPickerLayout {
    interface OnPickerListener {
        void onPickedList(ArrayList<TCVideoFileInfo> list);
    }
}
