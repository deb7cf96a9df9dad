/*
 * Lets the user pick pictures with a UGCKit picker view and opens the picture-join screen with the
 * picked items as a list of strings. Thumbnail loading in the picker stops in onPause and restarts
 * in onResume. Back finishes the screen.
 */
package com.obvarel.recordvideo.ui.videochoose;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.obvarel.recordvideo.base.BaseRecordVideoActivity;
import com.obvarel.recordvideo.ui.videojoiner.TCPictureJoinActivity;
import com.tencent.qcloud.ugckit.UGCKitPicturePicker;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tencent.qcloud.ugckit.module.picker.view.IPickerLayout;


import java.util.ArrayList;
import com.obvarel.manxiaoshou.R;

public class TCPicturePickerActivity extends BaseRecordVideoActivity {

    private UGCKitPicturePicker picturePicker;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_picture_picker;
    }

    @Override
    public int getThemeResId() {
        return R.style.picker_theme;
    }

    @Override
    protected void init() {
        super.init();
        picturePicker = findViewById(R.id.picture_picker);
        picturePicker.getTitleBar().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                finish();
            }
        });
        picturePicker.setOnPickerListener(new IPickerLayout.OnPickerListener() {
            @Override
            public void onPickedList(ArrayList<TCVideoFileInfo> data) {
                openPictureJoin(data);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops thumbnail requests while the screen is hidden; onResume restarts them.
        picturePicker.pauseRequestBitmap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        picturePicker.resumeRequestBitmap();
    }

    /**
     * On Android 10 (Q) and later each entry is the file's content URI as a string, and on earlier
     * versions it is the file path, so the receiver gets one of two formats depending on the
     * device. An empty pick still opens the join screen with an empty "pic_list".
     */
    private void openPictureJoin(ArrayList<TCVideoFileInfo> data) {
        ArrayList<String> pics = new ArrayList<>();
        for (TCVideoFileInfo fileInfo : data) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                pics.add(fileInfo.getFileUri().toString());
            } else {
                pics.add(fileInfo.getFilePath());
            }
        }
        Intent intent = new Intent(this, TCPictureJoinActivity.class);
        intent.putExtra("pic_list", pics);
        startActivity(intent);
    }
}
