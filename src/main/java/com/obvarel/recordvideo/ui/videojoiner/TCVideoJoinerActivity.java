/*
 * Joins the chosen videos in "multi_video" order into one video, then saves it as a draft and
 * opens the editor.
 */
package com.obvarel.recordvideo.ui.videojoiner;

import com.obvarel.recordvideo.ui.videoeditor.VideoGenerateActivity;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the videos of "multi_video" into one and takes it to editing.
 */
public class TCVideoJoinerActivity extends VideoGenerateActivity {
    @Override
    @SuppressWarnings("unchecked")
    protected List<String> getSources() {
        List<String> paths = new ArrayList<>();
        // Rebuilt on each call, keeping the extra's order, which is the order handed to the
        // editor.
        for (TCVideoFileInfo info : (ArrayList<TCVideoFileInfo>) getIntent().getSerializableExtra("multi_video")) {
            paths.add(info.getFilePath());
        }
        return paths;
    }

    @Override
    protected void onGenerated(String videoPath, String coverPath) {
        openEditor(videoPath, coverPath);
    }
}
