// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.module.record;

/**
 * The extra buttons under the recorder: filters and the picture album.
 */
public interface IRecordBottomExtraInf {
    interface OnRecordBottomListener {
        void onStartFilter();

        void onSelectPictureList();
    }

    void setOnRecordBottomListener(OnRecordBottomListener listener);

    OnRecordBottomListener getOnRecordBottomListener();
}
