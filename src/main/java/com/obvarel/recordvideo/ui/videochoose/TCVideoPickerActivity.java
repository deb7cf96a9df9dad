/*
 * Lets the user pick videos and routes by how many were picked: one opens the cut screen with its
 * path, two or more open the joiner screen with the whole list, and none does nothing. Thumbnail
 * loading in the picker follows the activity's pause and resume, and back finishes the screen.
 */
package com.obvarel.recordvideo.ui.videochoose;

import android.content.Intent;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.obvarel.recordvideo.base.BaseRecordVideoActivity;
import com.obvarel.recordvideo.ui.videoeditor.TCVideoCutActivity;
import com.obvarel.recordvideo.ui.videojoiner.TCVideoJoinerActivity;
import com.tencent.qcloud.ugckit.UGCKitVideoPicker;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tencent.qcloud.ugckit.module.picker.view.IPickerLayout;


import java.util.ArrayList;
import com.obvarel.manxiaoshou.R;

public class TCVideoPickerActivity extends BaseRecordVideoActivity {

    private UGCKitVideoPicker videoPicker;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_picker;
    }

    @Override
    public int getThemeResId() {
        return R.style.picker_theme;
    }

    @Override
    protected void init() {
        super.init();
        videoPicker = findViewById(R.id.video_picker);
        videoPicker.getTitleBar().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                finish();
            }
        });
        videoPicker.setOnPickerListener(new IPickerLayout.OnPickerListener() {
            @Override
            public void onPickedList(ArrayList<TCVideoFileInfo> data) {
                // Example: picks of 0, 1 and 3 items lead to return, openVideoCut and
                // openVideoJoin in turn.
                int size = data.size();
                if (size == 0) {
                    return;
                } else if (size == 1) {
                    openVideoCut(data.get(0));
                } else {
                    openVideoJoin(data);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops thumbnail requests while the screen is hidden; onResume restarts them.
        videoPicker.pauseRequestBitmap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPicker.resumeRequestBitmap();
    }

    /**
     * 打开视频裁剪布局
     */
    public void openVideoCut(TCVideoFileInfo fileInfo) {
        Intent intent = new Intent(this, TCVideoCutActivity.class);
        // Uses the same "key_video_editer_path" key that TCVideoPreviewActivity reads for its
        // video path.
        intent.putExtra("key_video_editer_path", fileInfo.getFilePath());
        startActivity(intent);
    }

    /**
     * 打开视频拼接布局
     */
    public void openVideoJoin(ArrayList<TCVideoFileInfo> data) {
        Intent intent = new Intent(this, TCVideoJoinerActivity.class);
        // Passes the TCVideoFileInfo list itself under "multi_video", not a list of paths.
        intent.putExtra("multi_video", data);
        startActivity(intent);
    }
}
