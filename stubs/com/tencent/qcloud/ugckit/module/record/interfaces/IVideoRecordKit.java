// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.module.record.interfaces;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoRecordKit {
    interface OnRecordListener {
        void onRecordCompleted(UGCKitResult result);

        void onRecordCanceled();
    }

    interface OnMusicChooseListener {
        void onChooseMusic(int position);
    }
}
