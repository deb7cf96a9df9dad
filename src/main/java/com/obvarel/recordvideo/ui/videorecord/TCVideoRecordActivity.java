/*
 * Hosts a UGCKit recording view and starts capture only once camera and microphone permissions are
 * granted and RecordController allows it. A finished recording either opens the cross-dimension
 * screen, when PublishManager is in cross mode, or is saved as a local draft and opened in the
 * editor. Music picked in TCMusicActivity comes back through onActivityResult and is handed to
 * both the view and PublishManager. The started flag links the lifecycle methods to the
 * RecordController listener, and teardown runs in onBeforeFinish and then onFinish.
 */
package com.obvarel.recordvideo.ui.videorecord;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.obvarel.appdata.bean.DraftBoxBean;
import com.obvarel.recordvideo.base.BaseRecordVideoActivity;
import com.obvarel.recordvideo.bean.CrossBean;
import com.obvarel.recordvideo.ui.crossdimension.CrossDimensionActivity;
import com.obvarel.recordvideo.ui.videochoose.SelectPhotoActivity;
import com.obvarel.recordvideo.ui.videoeditor.TCVideoEditerActivity;
import com.tencent.qcloud.ugckit.UGCKitManager;
import com.tencent.qcloud.ugckit.UGCKitVideoRecord;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicActivity;
import com.tencent.qcloud.ugckit.module.record.IRecordBottomExtraInf;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.ugckit.module.record.interfaces.IVideoRecordKit;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import app.modules.data.draft.DraftManager;
import app.modules.common.util.IdUtils;
import app.modules.common.util.LogUtils;
import app.modules.record.manager.RecordController;
import app.modules.record.logic.publish.PublishManager;

import java.util.ArrayList;
import java.util.List;
import com.obvarel.manxiaoshou.R;

public class TCVideoRecordActivity extends BaseRecordVideoActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = TCVideoRecordActivity.class.getSimpleName();

    /**
     * Bound from the layout in init; every callback and lifecycle method below dereferences it, so
     * none of them may run before init.
     */
    private UGCKitVideoRecord videoRecord;

    // 来源类型，为 0 时显示底部按钮
    private int fromType;
    /**
     * True from onStart until onBeforeFinish; RecordController callbacks only retry startRecord
     * while it is set.
     */
    private boolean started;

    /**
     * A null context is ignored; fromType travels as the "from_type" extra, which init reads with
     * a default of 0.
     */
    public static void start(Context context, int fromType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TCVideoRecordActivity.class);
        intent.putExtra("from_type", fromType);
        context.startActivity(intent);
    }

    private void openEditor(String videoPath, String coverPath) {
        TCVideoEditerActivity.start(TCVideoRecordActivity.this, videoPath, coverPath);
    }

    /**
     * checkPermissions runs first, so while a permission is missing the request dialog is shown
     * and the controller is not consulted; recording is then retried from
     * onRequestPermissionsResult, onStart, onResume or the controller listener.
     */
    private void startRecord() {
        if (checkPermissions() && RecordController.getInstance().canStart()) {
            videoRecord.start();
            RecordController.getInstance().onRecordStarted();
        }
    }

    /**
     * Below Android M permissions are granted at install, so true is returned at once. Example:
     * camera granted, audio not, gives the list [RECORD_AUDIO], which is requested with code 100,
     * and false is returned.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissionList.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissionList.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void init() {
        super.init();
        videoRecord = findViewById(R.id.video_record);
        UGCKitRecordConfig config = UGCKitRecordConfig.getInstance();
        videoRecord.setConfig(config);
        /** 设置录制界面事件监听 **/

        fromType = getIntent().getIntExtra("from_type", 0);
        // Passes true only when fromType is 0, which is also the default when the extra is
        // missing.
        videoRecord.visibleBottomButton(0, fromType == 0);

        // The cross-dimension entry is hidden when PublishManager is already in cross mode, and
        // the bottom layout receives the same flag.
        videoRecord.setShowCrossDimension(!PublishManager.getInstance().isCross());
        videoRecord.getRecordBottomLayout().setIsCross(PublishManager.getInstance().isCross());

        videoRecord.getTitleBar().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                TCVideoRecordActivity.this.finish();
            }
        });
        videoRecord.setOnRecordListener(new IVideoRecordKit.OnRecordListener() {
            @Override
            public void onRecordCompleted(UGCKitResult result) {
                // Only errorCode 0 counts as success; the draft bean is built for both branches
                // but saved only in the non-cross branch.
                if (result.errorCode == 0) {
                    DraftBoxBean draftBoxBean = new DraftBoxBean();
                    draftBoxBean.setVideo_path(result.outputPath);
                    draftBoxBean.setVideo_cover(result.coverPath);
                    draftBoxBean.setVideo_id(IdUtils.newId());
                    draftBoxBean.setTime(System.currentTimeMillis());
                    draftBoxBean.setType(DraftBoxBean.LOCAL_TYPE);

                    // In cross mode only the output path is passed on; the cover and draft record
                    // are not used.
                    if (PublishManager.getInstance().isCross()) {
                        CrossBean bean = CrossBean.buildCrossBean(result.outputPath);
                        CrossDimensionActivity.start(TCVideoRecordActivity.this, bean);
                    } else {
                        /** 保存到草稿箱 **/
                        DraftManager.getInstance().saveDraft(draftBoxBean);
                        openEditor(draftBoxBean.getVideo_path(), draftBoxBean.getVideo_cover());
                    }
                } else {
                    // Any non-zero code shows the code and description in a short toast and keeps
                    // the activity open.
                    ToastUtil.toastShortMessage("record video failed. error code:" + result.errorCode
                            + ",desc msg:" + result.descMsg);
                }
            }

            @Override
            public void onRecordCanceled() {
                finish();
            }
        });
        // 自带的音乐选择
        videoRecord.setOnMusicChooseListener(new IVideoRecordKit.OnMusicChooseListener() {
            @Override
            public void onChooseMusic(int position) {
                Intent intent = new Intent(TCVideoRecordActivity.this, TCMusicActivity.class);
                intent.putExtra("bgm_position", position);
                // Request code 1 is the one handled in onActivityResult; the chosen position is
                // sent so it can come back as "bgm_position".
                startActivityForResult(intent, 1);
            }
        });

        // The right button clears the publish state before stopping the recorder.
        videoRecord.setOnRightButtonClickListener(() -> stopRecording());

        // onAvailable and onRestored retry recording only while started is true, so callbacks
        // arriving after onBeforeFinish do not restart capture.
        RecordController.getInstance().register(this, new RecordController.Listener() {
            @Override
            public void onAvailable() {
                if (started) {
                    startRecord();
                }
            }

            @Override
            public void onUnavailable() {
            }

            @Override
            public void onChanged() {
            }

            @Override
            public void onRestored() {
                if (started) {
                    startRecord();
                }
            }
        });


        UGCKitManager.getInstance().getRecordBottomExtraInf().setOnRecordBottomListener(new IRecordBottomExtraInf.OnRecordBottomListener() {
            @Override
            public void onStartFilter() {
                // 滤镜
                videoRecord.selectFilter();
            }

            @Override
            public void onSelectPictureList() {
                SelectPhotoActivity.start(TCVideoRecordActivity.this);
            }
        });

        // Finishes this activity whenever PublishManager fires the callback registered for it.
        PublishManager.getInstance().addCallback(this, this::finish);
    }

    /**
     * Publish state is set to 0 before stopRecord is called.
     */
    private void stopRecording() {
        PublishManager.getInstance().setState(0);
        videoRecord.stopRecord();
    }

    @Override
    public int getThemeResId() {
        return R.style.record_theme;
    }

    @Override
    protected void setFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android accepts requestWindowFeature only before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1, the music picker, is handled; a null data intent leaves the current music
        // unchanged.
        switch (requestCode) {
            case 1:
                if (data == null) {
                    return;
                }
                MusicInfo musicInfo = new MusicInfo();
                musicInfo.path = data.getStringExtra("bgm_path");
                musicInfo.name = data.getStringExtra("bgm_name");
                musicInfo.musicId = data.getStringExtra("bgm_id");
                // Missing extras fall back to a local track with position -1.
                musicInfo.isLocal = data.getBooleanExtra("bgm_is_local", true);
                musicInfo.position = data.getIntExtra("bgm_position", -1);
                videoRecord.setRecordMusicInfo(musicInfo);

                // The same MusicInfo object goes to the view and to PublishManager.
                PublishManager.getInstance().setMusicInfo(musicInfo);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity directly; the view
        // decides what happens.
        videoRecord.backPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoRecord.screenOrientationChange();
    }

    /**
     * Only the first result is checked and the request code is ignored. Example: CAMERA and
     * RECORD_AUDIO requested, camera granted and audio denied: startRecord runs, checkPermissions
     * finds audio still missing and requests it again instead of recording.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        try {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecord();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i(TAG, "onResume");
        // onResume follows onStart, which has already set started and tried once, so this call is
        // skipped in that order.
        if (!started) {
            startRecord();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i(TAG, "onStart");
        // Set before startRecord so that controller callbacks fired during the start attempt may
        // retry it.
        started = true;
        startRecord();
    }

    /**
     * The view is released before the controller.
     */
    @Override
    protected void onFinish() {
        super.onFinish();
        LogUtils.i(TAG, "onReleaseResources start: ");
        videoRecord.release();
        LogUtils.i(TAG, "onReleaseResources end: ");
        RecordController.getInstance().release();
    }

    @Override
    protected void onBeforeFinish() {
        super.onBeforeFinish();
        // Cleared first so that controller callbacks raised while stopping do not start recording
        // again; beforeStop and afterStop bracket the view's stop.
        started = false;
        RecordController.getInstance().beforeStop();
        LogUtils.i(TAG, "onStopPage start: ");
        videoRecord.stop();
        LogUtils.i(TAG, "onStopPage end: ");
        RecordController.getInstance().afterStop();
    }
}
