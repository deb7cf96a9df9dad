// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.module.record;

import com.tencent.ugc.TXUGCRecord;

/**
 * Holds the recorder while a record screen has it open.
 */
public class VideoRecordSDK {
    private static final VideoRecordSDK INSTANCE = new VideoRecordSDK();
    private TXUGCRecord recorder;

    public static VideoRecordSDK getInstance() {
        return INSTANCE;
    }

    public TXUGCRecord initRecorder() {
        if (recorder == null) {
            recorder = new TXUGCRecord();
        }
        return recorder;
    }

    public TXUGCRecord getRecorder() {
        return recorder;
    }

    public void releaseRecorder() {
        recorder = null;
    }
}
