/*
 * Turns the "pic_list" pictures into one generated video. It then opens PicturePublisherActivity
 * with the resolved picture paths, the video, and the first picture as the cover.
 */
package com.obvarel.recordvideo.ui.videojoiner;

import android.content.Intent;
import android.net.Uri;

import com.obvarel.recordvideo.ui.createphoto.PicturePublisherActivity;
import com.obvarel.recordvideo.ui.videoeditor.VideoGenerateActivity;

import java.util.ArrayList;
import java.util.List;

import app.modules.common.util.GalleryUtils;
import app.modules.common.util.LogUtils;

/**
 * Makes a picture movie of "pic_list" (paths or content uris) and opens the picture publisher.
 */
public class TCPictureJoinActivity extends VideoGenerateActivity {
    private ArrayList<String> paths;

    @Override
    @SuppressWarnings("unchecked")
    protected List<String> getSources() {
        // Resolved once and kept: onCreate counts the sources, generate reads them again, and
        // onGenerated sends this same list on.
        if (paths == null) {
            paths = new ArrayList<>();
            for (String picture : (ArrayList<String>) getIntent().getSerializableExtra("pic_list")) {
                try {
                    // Content uris are turned into file paths. A picture that fails is logged and
                    // dropped, so the list can be shorter than the extra.
                    paths.add(picture.startsWith("content:") ? GalleryUtils.getPath(this, Uri.parse(picture)) : picture);
                } catch (Exception e) {
                    LogUtils.i("TCPictureJoinActivity", "unreadable picture " + picture + ": " + e);
                }
            }
        }
        return paths;
    }

    @Override
    protected void onGenerated(String videoPath, String coverPath) {
        Intent intent = new Intent(this, PicturePublisherActivity.class);
        intent.putStringArrayListExtra("pic_list", paths);
        intent.putExtra("key_video_editer_path", videoPath);
        // The cover is the first picture, not the thumbnail the generator made.
        intent.putExtra("coverpath", paths.get(0));
        startActivity(intent);
        finish();
    }
}
