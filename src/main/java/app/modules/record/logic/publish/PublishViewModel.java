/*
 * Publishes a draft on a background thread in three steps. It uploads the video file and posts its
 * progress to progress, uploads a local cover file if there is one, then posts the publish form. A
 * failed upload answer stops the sequence and is itself delivered as the publish result, so
 * observers of getPublishResult must check isOk. Network exceptions go to getError instead.
 */
package app.modules.record.logic.publish;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obvarel.appdata.bean.DraftBoxBean;
import com.obvarel.commonlib.base.BaseApplication;
import com.obvarel.commonlib.bean.BaseRespBean;
import com.obvarel.commonlib.bean.ErrorMode;
import com.obvarel.commonlib.net.ApiClient;
import com.obvarel.recordvideo.bean.CrossRespBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.modules.common.util.VideoUtils;

/**
 * Publishes a draft: uploads its video (progress 0..100) and cover, then sends the publish.
 */
public class PublishViewModel extends ViewModel {
    private final MutableLiveData<BaseRespBean> publishResult = new MutableLiveData<>();
    private final MutableLiveData<Integer> progress = new MutableLiveData<>();
    private final MutableLiveData<ErrorMode> error = new MutableLiveData<>();

    public LiveData<BaseRespBean> getPublishResult() {
        return publishResult;
    }

    public LiveData<Integer> getProgress() {
        return progress;
    }

    public LiveData<ErrorMode> getError() {
        return error;
    }

    /**
     * @param hasCover the draft's cover was picked by the user rather than made from the video
     */
    public void publish(DraftBoxBean draft, boolean hasCover) {
        new Thread(() -> {
            try {
                publishResult.postValue(send(draft, hasCover));
            } catch (IOException e) {
                error.postValue(new ErrorMode("发布失败，请检查网络：" + e.getMessage()));
            }
        }).start();
    }

    private BaseRespBean send(DraftBoxBean draft, boolean hasCover) throws IOException {
        // Progress values from the upload are posted straight to the progress LiveData.
        CrossRespBean video = ApiClient.upload(new File(draft.getVideo_path()), progress::postValue, CrossRespBean.class);
        if (!video.isOk()) {
            return video;
        }
        // A user-picked cover, or a draft with an empty cover_url, uses video_cover. Otherwise
        // cover_url is used.
        String cover = hasCover || TextUtils.isEmpty(draft.getCover_url()) ? draft.getVideo_cover() : draft.getCover_url();
        // Only a local file that exists is uploaded and replaced by its server URL. Any other
        // value, such as a remote address, is sent unchanged, and a null cover is sent as null.
        if (cover != null && new File(cover).exists()) {
            CrossRespBean coverResp = ApiClient.upload(new File(cover), null, CrossRespBean.class);
            if (!coverResp.isOk()) {
                return coverResp;
            }
            cover = coverResp.getData().get(0);
        }
        // A duration of zero or less is measured from the video file instead.
        long duration = draft.getDuration() > 0 ? draft.getDuration()
                : VideoUtils.getDuration(BaseApplication.getInstance(), draft.getVideo_path());
        Map<String, String> form = new HashMap<>();
        form.put("content", draft.getContent());
        form.put("cover", cover);
        form.put("video", video.getData().get(0));
        // A draft without music info sends a null musicId.
        form.put("musicId", draft.getRecordMusicInfo() == null ? null : draft.getRecordMusicInfo().getMusicId());
        form.put("type", String.valueOf(draft.getType()));
        form.put("duration", String.valueOf(duration));
        return ApiClient.post("publish", form, BaseRespBean.class);
    }
}
