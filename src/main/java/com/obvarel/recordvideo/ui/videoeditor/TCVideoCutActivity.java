/*
 * Feeds the one video path from the intent to the generate step as its only source, then saves the
 * result as a draft and opens the editor.
 */
package com.obvarel.recordvideo.ui.videoeditor;

import java.util.Collections;
import java.util.List;

/**
 * Takes one video ("key_video_editer_path") through the editor to editing.
 */
public class TCVideoCutActivity extends VideoGenerateActivity {
    @Override
    protected List<String> getSources() {
        return Collections.singletonList(getIntent().getStringExtra("key_video_editer_path"));
    }

    @Override
    protected void onGenerated(String videoPath, String coverPath) {
        openEditor(videoPath, coverPath);
    }
}
