/*
 * Lets the user pick a video and returns its file path to the caller in the "file" extra with
 * RESULT_OK, then closes. Thumbnail loading in the picker follows the activity's pause and resume.
 * Back finishes without setting a result.
 */
package com.obvarel.recordvideo.ui.videochoose;

import android.content.Intent;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.obvarel.recordvideo.base.BaseRecordVideoActivity;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tencent.qcloud.ugckit.module.picker.view.IPickerLayout;


import java.util.ArrayList;
import com.obvarel.manxiaoshou.R;

public class TCTripleRecordVideoPickerActivity extends BaseRecordVideoActivity {

    private TripleRecordVideoPicker videoPicker;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_triple_record_video_picker;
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
                // Only the first picked item is used; the list must hold at least one item, or
                // get(0) throws.
                TCVideoFileInfo fileInfo = data.get(0);
                Intent intent = new Intent();
                intent.putExtra("file", fileInfo.getFilePath());
                setResult(RESULT_OK, intent);
                finish();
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
}
