package app.modules.record.logic.publish;

import androidx.lifecycle.LifecycleOwner;

import com.obvarel.appdata.bean.DraftBoxBean;
import com.obvarel.appdata.bean.RecordMusicInfo;
import com.obvarel.recordvideo.bean.PublishBean;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;

import java.util.function.Consumer;

import app.modules.common.util.IdUtils;
import app.modules.common.util.OwnerListeners;
import app.modules.data.draft.DraftManager;

/**
 * What is being published: its type (0 cross-dimension, 1 comic, 2 player), its state, the music
 * chosen while recording, and who is told when publishing completes.
 */
public class PublishManager {
    private static final PublishManager INSTANCE = new PublishManager();
    private final OwnerListeners<PublishCallback> callbacks = new OwnerListeners<>();
    /**
     * The player type until setPublishType is called.
     */
    private int publishType = PublishBean.RECORD_PLAYER_TYPE;
    private int state;
    /**
     * The music chosen while recording. reset clears it.
     */
    private MusicInfo musicInfo;

    public interface PublishCallback {
        void onPublishComplete();
    }

    public static PublishManager getInstance() {
        return INSTANCE;
    }

    public void setPublishType(@PublishBean.RecordType int type) {
        publishType = type;
    }

    public int getPublishType() {
        return publishType;
    }

    public boolean isCross() {
        return publishType == PublishBean.RECORD_CROSS_DIMENSION_TYPE;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Clears the publish state and the chosen music once a publish is done, and tells the
     * callbacks that publishing is complete.
     */
    public void reset() {
        state = 0;
        musicInfo = null;
        // Callbacks are told every time reset runs.
        notifyCallback(PublishCallback::onPublishComplete);
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    /**
     * Makes the current draft from a publish page's data, so the publish screen publishes it.
     */
    public void setPublishData(PublishBean data) {
        DraftBoxBean draft = new DraftBoxBean();
        // Each call builds a new draft with a fresh id and replaces the current draft.
        draft.setVideo_id(IdUtils.newId());
        draft.setTime(System.currentTimeMillis());
        draft.setType(DraftBoxBean.LOCAL_TYPE);
        draft.setVideo_path(data.getVideoPath());
        draft.setVideo_cover(data.getCoverPath());
        draft.setImagePathList(data.getPathList());
        draft.setDuration(data.getDuration());
        MusicInfo music = data.getMusicInfo();
        // Without music, the draft's music is left unset.
        if (music != null) {
            draft.setMusicInfo(RecordMusicInfo.buildMusicInfo(music.name, music.path, music.musicId, music.isLocal));
        }
        DraftManager.getInstance().setCurrentDraft(draft);
    }

    public void addCallback(LifecycleOwner owner, PublishCallback callback) {
        callbacks.add(owner, callback);
    }

    /**
     * Replaces every callback with this one; null drops them all.
     */
    public void setCallback(PublishCallback callback) {
        // Also drops callbacks added with an owner through addCallback.
        callbacks.clear();
        if (callback != null) {
            callbacks.add(null, callback);
        }
    }

    public void notifyCallback(Consumer<PublishCallback> action) {
        callbacks.forEach(action);
    }
}
