// Stand-in for the video SDK (LiteAV: player, recorder, editor), a renderer and a device that run
// nowhere here: it keeps the state the app drives and reports events, and renders nothing.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.modules.common.util.VideoUtils;

/**
 * The camera and microphone: a recording writes a placeholder clip of what was "captured" and a
 * cover frame to the paths given.
 */
public class TXUGCRecord {
    private String videoPath;
    private String coverPath;
    private long startTime;
    private String bgmPath;

    /**
     * @return 0 when recording started
     */
    public int startRecord(String videoPath, String coverPath) {
        if (this.videoPath != null) {
            return -1;
        }
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        startTime = System.currentTimeMillis();
        return 0;
    }

    public boolean isRecording() {
        return videoPath != null;
    }

    /**
     * Ends the recording and writes its files.
     *
     * @return 0 on success, -1 when nothing was recording, -2 when the files can't be written
     */
    public int stopRecord() {
        if (videoPath == null) {
            return -1;
        }
        String video = videoPath;
        videoPath = null;
        try (OutputStream out = new FileOutputStream(video)) {
            out.write(("recording " + startTime + "-" + System.currentTimeMillis()
                    + (bgmPath == null ? "" : " bgm " + bgmPath)).getBytes());
        } catch (IOException e) {
            return -2;
        }
        // The cover is a plain grey frame here; the SDK recorder takes it from the recorded video.
        Bitmap cover = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.DKGRAY);
        try (OutputStream out = new FileOutputStream(coverPath)) {
            cover.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            new File(video).delete();
            return -2;
        }
        return 0;
    }

    /**
     * @return the music's duration in ms, 0 when it can't be read
     */
    public int setBGM(String path) {
        bgmPath = path;
        return (int) VideoUtils.getDuration(null, path);
    }
}
