/*
 * Drives one cross-dimension job from upload through processing to download, with the job's status
 * in CrossBean deciding what init shows and what the submit button does. For WAIT_UPLOAD, init
 * starts an upload through CrossViewModel, and its cover response fills the banner. Submit then
 * sends the job, and handleVideoResponse saves a local draft and moves the status to CROSSING. A
 * RecordManager listener then advances the progress bar and marks the job WAIT_DOWNLOAD, ignoring
 * events whose log id differs from notifyId. Downloading saves a cross draft, opens the editor and
 * closes this screen.
 */
package com.obvarel.recordvideo.ui.crossdimension;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obvarel.appdata.bean.DraftBoxBean;
import com.obvarel.appdata.bean.RecordMusicInfo;
import com.obvarel.commonlib.widght.MTitleBarLayout;
import com.obvarel.recordvideo.base.BaseRecordViewBindingActivity;
import com.obvarel.recordvideo.bean.CommonConfirmBean;
import com.obvarel.recordvideo.bean.CrossBean;
import com.obvarel.recordvideo.bean.CrossRespBean;
import com.obvarel.recordvideo.bean.CrossVideoRespBean;
import com.obvarel.recordvideo.bean.ImageBean;
import com.obvarel.recordvideo.ui.CommonConfirmDialog;
import com.obvarel.recordvideo.ui.videoeditor.TCVideoEditerActivity;
import com.obvarel.recordvideo.widget.banner.BannerAdapter;
import com.obvarel.recordvideo.widget.banner.BannerPageListener;
import com.tencent.qcloud.ugckit.UGCKitManager;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;
import com.tencent.ugc.TXVideoEditer;

import app.modules.data.draft.DraftManager;
import app.modules.common.util.CollectionUtils;
import app.modules.common.util.LogUtils;
import app.modules.common.util.LoadingUtils;
import app.modules.common.util.ScreenUtils;
import app.modules.common.util.ToastUtils;
import app.modules.record.logic.ViewModelFactory;
import app.modules.record.logic.cross.CrossViewModel;
import app.modules.record.logic.cross.RecordManager;
import app.modules.record.logic.publish.PublishManager;
import app.modules.record.databinding.CrossDimensionBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Cross-dimension flow screen. WAIT_UPLOAD means not yet submitted and the upload starts here.
 * CROSSING means submitted and processing. WAIT_DOWNLOAD means the result is ready to download.
 */
public class CrossDimensionActivity extends BaseRecordViewBindingActivity<CrossDimensionBinding> {

    /**
     * Read from the cross_bean extra in init and updated in place as the job's status, ids and
     * urls change.
     */
    private CrossBean crossBean;
    private BannerAdapter<ImageBean> bannerAdapter;

    /**
     * Video url from the submit response; it is stored even when that response failed, and it is
     * passed back on the next submit.
     */
    private String resultVideoUrl;
    /**
     * Log id that progress and completion events must match; it comes from the submit response or,
     * for a reopened job, from the bean's transformation log id.
     */
    private String notifyId;
    /**
     * Set only by a successful submit response. handleBack can show its dialog only when this is
     * true, so a job reopened in a later status exits on back at once.
     */
    private boolean isCrossSubmitted;

    /**
     * The first url becomes the job's cover and each url becomes one banner item, in order. An
     * empty list returns before anything changes, and a failed response only shows its message.
     */
    private void handleCoverResponse(CrossRespBean data) {
        if (data.isOk()) {
            List<String> imgUrlList = data.getData();
            if (CollectionUtils.isEmpty(imgUrlList)) {
                return;
            }
            crossBean.setCoverUrl(imgUrlList.get(0));
            List<ImageBean> list = new ArrayList<>();
            for (String url : imgUrlList) {
                ImageBean item = new ImageBean();
                item.setCoverUrl(url);
                list.add(item);
            }
            bannerAdapter.setData(list);
            updatePageIndicator(0);
            crossBean.setThumbList(imgUrlList);
        } else {
            ToastUtils.show(data.getMsg());
        }
    }

    private void handleVideoResponse(CrossVideoRespBean respBean) {
        // The manager is reset before the outcome is checked, so it is reset on failure too.
        RecordManager.getInstance().reset();
        resultVideoUrl = respBean.getVideoUrl();
        if (!respBean.isOk()) {
            ToastUtils.show(respBean.getMsg());
            return;
        }
        // Completion is signalled before the data check, so callbacks hear of it even when data is
        // null.
        PublishManager.getInstance().notifyCallback(PublishManager.PublishCallback::onPublishComplete);
        CrossVideoRespBean.Data data = respBean.getData();
        if (data == null) {
            ToastUtils.show("数据返回异常");
            return;
        }
        // A local draft is saved so the pending job shows in drafts; its id is the server's drafts
        // id.
        DraftBoxBean draft = new DraftBoxBean();
        draft.setVideo_path(crossBean.getVideoPath());
        draft.setVideo_cover(crossBean.getCoverUrl());
        draft.setCover_url(crossBean.getCoverUrl());
        draft.setVideo_id(data.getDraftsId());
        draft.setTime(System.currentTimeMillis());
        draft.setType(DraftBoxBean.LOCAL_TYPE);
        draft.setMusicInfo(crossBean.getRecordMusicInfo());
        DraftManager.getInstance().saveDraft(draft);

        crossBean.setStatus(CrossBean.CROSSING);

        RecordManager.getInstance().setCrossStatus(1, true);
        isCrossSubmitted = true;
        // From here on, listener progress and completion events are matched against this id.
        notifyId = data.getId();
        crossBean.setMediaId(data.getMediaId());
        crossBean.setVideoId(data.getDraftsId());
        // Shows the progress bar with the bean's current progress and the waiting label.
        updateSubmitState(true);
    }

    /**
     * CROSSING only closes the screen, WAIT_DOWNLOAD downloads the result, and WAIT_UPLOAD submits.
     * Any other status does nothing.
     */
    private void onSubmitClick(CrossViewModel viewModel, View v) {
        if (crossBean.getStatus() == CrossBean.CROSSING) {
            finish();
        } else if (crossBean.getStatus() == CrossBean.WAIT_DOWNLOAD) {
            LoadingUtils.showLoading(this, "正在下载...");
            RecordManager.getInstance().startDownload(crossBean.getVideoUrl());
        } else if (crossBean.getStatus() == CrossBean.WAIT_UPLOAD) {
            UGCKitManager.getInstance().log("video_submit_process_click", null);
            RecordManager.getInstance().onSubmitStart();
            CrossUploadAlert.start(this, 1);
            // The upload alert opens before the submit call; the submit result arrives through
            // videoData in handleVideoResponse.
            viewModel.submit(crossBean, resultVideoUrl);
        }
    }

    public static void start(Context context, CrossBean result) {
        // A null context returns without starting anything. The bean travels as a Serializable
        // extra under cross_bean, the key that init reads.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CrossDimensionActivity.class);
        intent.putExtra("cross_bean", result);
        context.startActivity(intent);
    }

    private void setWindowAlpha(boolean show) {
        try {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The window is dimmed to 0.8 alpha while paused and restored to full opacity on
            // resume; any failure is only printed.
            lp.alpha = show ? 1.0f : 0.8f;
            getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePageIndicator(int position) {
        // The point count is read from the adapter on each call, so calling this after setData
        // keeps the dots in line with the banner.
        binding.pointIndicator.setPointCount(bannerAdapter.getCount());
        binding.pointIndicator.setSelectedPosition(position);
    }

    /**
     * processing true shows the progress bar and waiting text. false shows the plain submit label.
     */
    private void updateSubmitState(boolean processing) {
        binding.progressBar.setProgress(crossBean.getProgress());
        binding.progressBar.setVisibility(processing ? View.VISIBLE : View.GONE);
        binding.submitButton.setText(processing ? "看视频等待跨次元处理" : "跨次元");
    }

    private void finishAndDismiss(CommonConfirmDialog dialog) {
        finish();
        dialog.dismissDialog();
    }

    @Override
    protected void init() {
        super.init();
        crossBean = (CrossBean) getIntent().getSerializableExtra("cross_bean");
        // When PublishManager holds music info, its id replaces the bean's music id.
        MusicInfo musicInfo = PublishManager.getInstance().getMusicInfo();
        LogUtils.i(CrossDimensionActivity.class.getSimpleName(), "init=" + (musicInfo == null ? null : musicInfo.toString()));
        if (musicInfo != null) {
            crossBean.setMusicId(musicInfo.musicId);
        }
        CrossViewModel viewModel = ViewModelFactory.get(this, CrossViewModel.class);
        viewModel.coverData().observe(this, this::handleCoverResponse);
        viewModel.videoData().observe(this, this::handleVideoResponse);
        // Any error shows its message and closes an open loading dialog, such as the one the
        // download click opens.
        viewModel.errorData().observe(this, errorMode -> {
            ToastUtils.show(errorMode.getErrorMsg());
            LoadingUtils.dismissLoading();
        });
        binding.banner.reset();
        binding.banner.setMargin(20);
        binding.banner.setRoundScale(0.15f);
        binding.banner.setScale(0.8f);
        //按照单个banner的比例，计算出高度
        int w = (int) (ScreenUtils.getScreenWidth() * 0.7 - ScreenUtils.dp2px(40.0f));
        // Height keeps a 220:390 width-to-height ratio. For a 1080-pixel screen where dp2px(40)
        // gives 120: w = 756 - 120 = 636, and h = 636 * 390 / 220 = 1127 after integer division.
        int h = w * 390 / 220;
        ViewGroup.LayoutParams layoutParams = binding.banner.getLayoutParams();
        layoutParams.height = h;
        binding.banner.setLayoutParams(layoutParams);
        List<ImageBean> thumbs = null;
        // Statuses above WAIT_UPLOAD are taken as already submitted, so the banner comes from the
        // bean's saved thumbnails and notifyId comes from its log id.
        if (crossBean.getStatus() > CrossBean.WAIT_UPLOAD) {
            thumbs = new ArrayList<>();
            List<String> imgUrlList = crossBean.getThumbList();
            if (!CollectionUtils.isEmpty(imgUrlList)) {
                for (String url : imgUrlList) {
                    ImageBean item = new ImageBean();
                    item.setCoverUrl(url);
                    thumbs.add(item);
                }
            }
            notifyId = crossBean.getTransformationLogId();
            // The bar is zeroed first, then updateSubmitState sets it to the bean's stored
            // progress.
            binding.progressBar.setProgress(0);
            updateSubmitState(true);
        } else {
            updateSubmitState(false);
        }
        // thumbs stays null for WAIT_UPLOAD; the covers arrive later through handleCoverResponse.
        bannerAdapter = new BannerAdapter<>(thumbs);
        bannerAdapter.setItemSize(w, h);
        binding.banner.setAdapter(bannerAdapter, false);
        // Only a fresh job uploads here. The editor SDK started here is released in onRelease, and
        // the cover response fills the banner later.
        if (crossBean.getStatus() == CrossBean.WAIT_UPLOAD) {
            VideoEditerSDK.getInstance().initSDK();
            RecordManager.getInstance().onInitUpload();
            CrossUploadAlert.start(this, 2);
            viewModel.upload(crossBean);
        }
        updatePageIndicator(0);
        binding.banner.addOnPageChangeListener(new BannerPageListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageIndicator(position);
            }
        });
        binding.submitButton.setOnClickListener(v -> onSubmitClick(viewModel, v));
        binding.titleBar.setListener(new MTitleBarLayout.OnTitleBarListener() {

            @Override
            public boolean onBackClick() {
                return handleBack();
            }

            @Override
            public void onRightClick() {
            }
        });
        RecordManager.getInstance().addCrossListener(this, new RecordManager.CrossListener() {

            @Override
            public void onCrossComplete(CrossBean result) {
                super.onCrossComplete(result);
                LogUtils.i(CrossDimensionActivity.class.getSimpleName(), "onCrossComplete video=" + notifyId + ",notifyId=" + result.getTransformationLogId() + ",url=" + result.getVideoUrl());
                // Completion events carrying another job's log id are ignored.
                if (!TextUtils.equals(result.getTransformationLogId(), notifyId)) {
                    return;
                }
                crossBean.setVideoUrl(result.getVideoUrl());
                // WAIT_DOWNLOAD makes the next submit click start the download instead of closing
                // the screen.
                crossBean.setStatus(CrossBean.WAIT_DOWNLOAD);
                binding.progressBar.setProgress(100);
                binding.progressBar.setVisibility(View.GONE);
                binding.submitButton.setText("保存去发布");
            }

            @Override
            public void onCrossingProgress(int progress, String logId) {
                super.onCrossingProgress(progress, logId);
                LogUtils.i(CrossDimensionActivity.class.getSimpleName(), "onCrossingProgressChange video=" + notifyId + ",notifyId=" + logId + ",progress=" + progress);
                if (!TextUtils.equals(logId, notifyId)) {
                    return;
                }
                // Progress only moves forward: with the bar at 40, an event of 35 is dropped and
                // an event of 60 is applied.
                if (progress <= binding.progressBar.getProgress()) {
                    return;
                }
                binding.progressBar.setProgress(progress);
            }

            @Override
            public void onDownloadComplete(boolean result, String videoUrl, String path) {
                super.onDownloadComplete(result, videoUrl, path);
                // Loading is dismissed before the url check, so any finished download closes the
                // spinner.
                LoadingUtils.dismissLoading();
                LogUtils.i(CrossDimensionActivity.class.getSimpleName(), "onDownloadComplete url=" + videoUrl + ",result=" + result + ",videoPath=" + path + ",videoUrl=" + crossBean.getVideoUrl());
                // Only the download of this job's result url goes on to the draft and editor
                // steps.
                if (!TextUtils.equals(videoUrl, crossBean.getVideoUrl())) {
                    return;
                }
                if (!result) {
                    ToastUtils.show("下载失败，请检查网络重试");
                } else {
                    // The downloaded file is saved as a cross draft and opened in the editor, and
                    // then this screen closes.
                    DraftBoxBean draft = new DraftBoxBean();
                    draft.setVideo_path(path);
                    draft.setVideo_cover(crossBean.getCoverUrl());
                    draft.setVideo_id(crossBean.getVideoId());
                    RecordMusicInfo info = new RecordMusicInfo();
                    info.setMusicId(crossBean.getMusicId());
                    draft.setMusicInfo(info);
                    draft.setType(DraftBoxBean.CROSS_TYPE);
                    DraftManager.getInstance().saveDraft(draft);
                    TCVideoEditerActivity.start(CrossDimensionActivity.this, draft.getVideo_path(), draft.getVideo_cover());
                    CrossDimensionActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        if (editer != null) {
            editer.release();
            VideoEditerSDK.getInstance().clear();
        }
        // Clears the PublishManager callback as this screen goes away.
        PublishManager.getInstance().setCallback(null);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        setWindowAlpha(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setWindowAlpha(true);
    }

    /**
     * Always returns true, so the title bar treats back as handled. After submit, any status before
     * WAIT_DOWNLOAD asks for confirmation, because leaving moves processing to the user's list.
     */
    public boolean handleBack() {
        if (!isCrossSubmitted) {
            finish();
            return true;
        }
        // Relies on the statuses before WAIT_DOWNLOAD having lower values; a null bean or a later
        // status finishes at once.
        if (crossBean != null && crossBean.getStatus() < CrossBean.WAIT_DOWNLOAD) {
            CommonConfirmBean confirmBean = new CommonConfirmBean();
            confirmBean.setConfirmText("返回");
            confirmBean.setCancelText("取消");
            confirmBean.setSubtitle("点击返回，跨次元视频将进入“我的跨次元”中处理。");
            confirmBean.setTitle("");
            CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(confirmBean);
            dialog.show(getSupportFragmentManager(), "CommonConfirmDialog");
            // Confirming finishes the screen first and then dismisses the dialog.
            dialog.setOnConfirmListener(() -> finishAndDismiss(dialog));
            return true;
        }
        finish();
        return true;
    }

    @Override
    protected CrossDimensionBinding inflateBinding(LayoutInflater inflater) {
        return CrossDimensionBinding.inflate(inflater);
    }
}
