// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.module.record;

import com.tencent.ugc.TXUGCRecord;

/**
 * The background music of the recording, previewed through the recorder.
 */
public class RecordMusicManager {
    private static final RecordMusicManager INSTANCE = new RecordMusicManager();
    private MusicInfo musicInfo;

    public static RecordMusicManager getInstance() {
        return INSTANCE;
    }

    public void setRecordMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void startPreviewMusic() {
        TXUGCRecord recorder = VideoRecordSDK.getInstance().getRecorder();
        if (recorder != null && musicInfo != null) {
            recorder.setBGM(musicInfo.path);
        }
    }
}
