/*
 * Runs the two network steps of a cross-dimension job on background threads and gives the results
 * to the screen through three LiveData streams. upload takes cover frames from the video with the
 * editor SDK and sends them through UploadManager as an album. submit reuses a video URL it
 * already has, or uploads the video first, then posts the job form. Both success and server-side
 * failure answers go to coverData or videoData, and an IOException becomes an ErrorMode on
 * errorData.
 */
package app.modules.record.logic.cross;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obvarel.commonlib.base.BaseApplication;
import com.obvarel.commonlib.bean.ErrorMode;
import com.obvarel.commonlib.net.ApiClient;
import com.obvarel.recordvideo.bean.CrossBean;
import com.obvarel.recordvideo.bean.CrossRespBean;
import com.obvarel.recordvideo.bean.CrossVideoRespBean;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.modules.record.manager.upload.UploadManager;

/**
 * Uploads a recording's cover frames and submits it as a cross-dimension job.
 */
public class CrossViewModel extends ViewModel {
    /** How many cover frames are taken from the video. */
    private static final int COVER_COUNT = 5;
    /**
     * These are filled with postValue from worker threads, so observers receive each value on the
     * main thread.
     */
    private final MutableLiveData<CrossRespBean> coverData = new MutableLiveData<>();
    private final MutableLiveData<CrossVideoRespBean> videoData = new MutableLiveData<>();
    private final MutableLiveData<ErrorMode> errorData = new MutableLiveData<>();

    public LiveData<CrossRespBean> coverData() {
        return coverData;
    }

    public LiveData<CrossVideoRespBean> videoData() {
        return videoData;
    }

    public LiveData<ErrorMode> errorData() {
        return errorData;
    }

    /**
     * Takes cover frames of the video through the editor and uploads them as an album.
     */
    public void upload(CrossBean bean) {
        // Each call gets a new thread because frame extraction and the album upload have to stay
        // off the main thread.
        new Thread(() -> {
            try {
                VideoEditerSDK.getInstance().initSDK();
                TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
                editer.setSourceList(java.util.Collections.singletonList(bean.getVideoPath()));
                // Asks for COVER_COUNT frames written to the app's cache directory, and their
                // paths are uploaded in that order.
                List<String> frames = editer.getThumbnails(COVER_COUNT, BaseApplication.getInstance().getCacheDir());
                coverData.postValue(UploadManager.getInstance().uploadAlbum(frames));
            } catch (IOException e) {
                errorData.postValue(new ErrorMode("上传失败：" + e.getMessage()));
            }
        }).start();
    }

    /**
     * Uploads the video unless resultVideoUrl already holds it, then submits the job.
     */
    public void submit(CrossBean bean, String resultVideoUrl) {
        new Thread(() -> {
            try {
                String videoUrl = resultVideoUrl;
                // A null or empty resultVideoUrl means the video has not been uploaded yet.
                if (TextUtils.isEmpty(videoUrl)) {
                    CrossRespBean upload = UploadManager.getInstance().uploadVideo(bean.getVideoPath());
                    if (!upload.isOk()) {
                        // A failed upload is reported on videoData, not errorData, by copying its
                        // code and message into a CrossVideoRespBean. The job is then not
                        // submitted.
                        CrossVideoRespBean failed = new CrossVideoRespBean();
                        failed.setCode(upload.getCode());
                        failed.setMsg(upload.getMsg());
                        videoData.postValue(failed);
                        return;
                    }
                    // The first URL in the upload answer is the video's URL.
                    videoUrl = upload.getData().get(0);
                }
                Map<String, String> form = new HashMap<>();
                form.put("videoUrl", videoUrl);
                form.put("coverUrl", bean.getCoverUrl());
                form.put("musicId", bean.getMusicId());
                // The server's answer goes to videoData whether it reports success or failure.
                videoData.postValue(ApiClient.post("cross/submit", form, CrossVideoRespBean.class));
            } catch (IOException e) {
                errorData.postValue(new ErrorMode("提交失败：" + e.getMessage()));
            }
        }).start();
    }
}
