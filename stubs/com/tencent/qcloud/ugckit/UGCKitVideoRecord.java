// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvarel.recordvideo.ui.CrossDimensionGuideAlert;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;
import com.tencent.qcloud.ugckit.module.record.RecordBottomLayout;
import com.tencent.qcloud.ugckit.module.record.RecordMusicManager;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.ugckit.module.record.VideoRecordSDK;
import com.tencent.qcloud.ugckit.module.record.interfaces.IVideoRecordKit;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;

/**
 * The record screen: camera preview, a record button that starts recording, a done button that
 * the host wires to stopRecord, the cross-dimension entry that opens its guide, the music button
 * and the extra buttons.
 */
public class UGCKitVideoRecord extends FrameLayout {
    private final TitleBarLayout titleBar;
    private final RecordBottomLayout bottomLayout;
    private final TextView recordButton;
    private final TextView crossEntry;
    private UGCKitRecordConfig config;
    private IVideoRecordKit.OnRecordListener recordListener;
    private IVideoRecordKit.OnMusicChooseListener musicChooseListener;
    private OnRightButtonClickListener rightButtonClickListener;
    private MusicInfo musicInfo;
    private String videoPath;
    private String coverPath;

    public interface OnRightButtonClickListener {
        void onClick();
    }

    public UGCKitVideoRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new TXCloudVideoView(context, null));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBarLayout(context, null);
        titleBar.setTitle("完成", TitleBarLayout.POSITION.RIGHT);
        titleBar.getView(TitleBarLayout.POSITION.RIGHT).setOnClickListener(v -> {
            if (rightButtonClickListener != null) {
                rightButtonClickListener.onClick();
            }
        });
        column.addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 120));
        crossEntry = new TextView(context);
        crossEntry.setText("穿越次元");
        crossEntry.setOnClickListener(v -> context.startActivity(new Intent(context, CrossDimensionGuideAlert.class)));
        column.addView(crossEntry);
        TextView musicButton = new TextView(context);
        musicButton.setText("音乐");
        musicButton.setOnClickListener(v -> {
            if (musicChooseListener != null) {
                musicChooseListener.onChooseMusic(musicInfo == null ? -1 : musicInfo.position);
            }
        });
        column.addView(musicButton);
        recordButton = new TextView(context);
        recordButton.setText("录制");
        recordButton.setOnClickListener(v -> startRecord());
        column.addView(recordButton);
        bottomLayout = new RecordBottomLayout(context);
        column.addView(bottomLayout);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setConfig(UGCKitRecordConfig config) {
        this.config = config;
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public RecordBottomLayout getRecordBottomLayout() {
        return bottomLayout;
    }

    public void setOnRecordListener(IVideoRecordKit.OnRecordListener listener) {
        recordListener = listener;
    }

    public void setOnMusicChooseListener(IVideoRecordKit.OnMusicChooseListener listener) {
        musicChooseListener = listener;
    }

    public void setOnRightButtonClickListener(OnRightButtonClickListener listener) {
        rightButtonClickListener = listener;
    }

    public void visibleBottomButton(int index, boolean visible) {
        bottomLayout.getButton(index).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShowCrossDimension(boolean show) {
        crossEntry.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Opens the camera. */
    public void start() {
        TXUGCRecord recorder = VideoRecordSDK.getInstance().initRecorder();
        if (musicInfo != null) {
            recorder.setBGM(musicInfo.path);
        }
    }

    /** Closes the camera; a recording under way is dropped. */
    public void stop() {
        TXUGCRecord recorder = VideoRecordSDK.getInstance().getRecorder();
        if (recorder != null && recorder.isRecording()) {
            recorder.stopRecord();
            new File(videoPath).delete();
            new File(coverPath).delete();
        }
        recordButton.setText("录制");
    }

    public void release() {
        stop();
        VideoRecordSDK.getInstance().releaseRecorder();
    }

    private void startRecord() {
        TXUGCRecord recorder = VideoRecordSDK.getInstance().getRecorder();
        if (recorder == null || recorder.isRecording()) {
            return;
        }
        File dir = getContext().getExternalFilesDir("record");
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), "record");
        }
        dir.mkdirs();
        long now = System.currentTimeMillis();
        videoPath = new File(dir, "record_" + now + ".mp4").getPath();
        coverPath = new File(dir, "record_" + now + ".jpg").getPath();
        if (recorder.startRecord(videoPath, coverPath) == 0) {
            recordButton.setText("录制中");
        }
    }

    /** Ends the recording and reports it: errorCode 0 with the files, otherwise the failure. */
    public void stopRecord() {
        TXUGCRecord recorder = VideoRecordSDK.getInstance().getRecorder();
        UGCKitResult result = new UGCKitResult();
        result.errorCode = recorder == null ? -1 : recorder.stopRecord();
        recordButton.setText("录制");
        if (result.errorCode == 0) {
            result.outputPath = videoPath;
            result.coverPath = coverPath;
        } else {
            result.descMsg = result.errorCode == -1 ? "no recording" : "cannot write the recording";
        }
        if (recordListener != null) {
            recordListener.onRecordCompleted(result);
        }
    }

    public void setRecordMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
        TXUGCRecord recorder = VideoRecordSDK.getInstance().getRecorder();
        if (recorder != null) {
            musicInfo.duration = recorder.setBGM(musicInfo.path);
        }
        RecordMusicManager.getInstance().setRecordMusicInfo(musicInfo);
    }

    public void selectFilter() {
        bottomLayout.getButton(1).setSelected(!bottomLayout.getButton(1).isSelected());
    }

    /** Back drops a recording under way, otherwise cancels the screen. */
    public void backPressed() {
        TXUGCRecord recorder = VideoRecordSDK.getInstance().getRecorder();
        if (recorder != null && recorder.isRecording()) {
            stop();
        } else if (recordListener != null) {
            recordListener.onRecordCanceled();
        }
    }

    public void screenOrientationChange() {
        requestLayout();
    }
}
