/*
 * A singleton behind the media selection screen. It loads the device's videos and pictures on
 * worker threads, keeps one list per selection type, and sends the chosen items on to the next
 * screen. Items are matched by file URI across lists, so selecting an item in one list marks it in
 * every other list that shows it. attach must run before loadMedia or submit, because both read
 * the activity it stores and do nothing when that activity is gone. attach also drops every cached
 * list and item.
 */
package app.modules.record.manager;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.obvarel.recordvideo.bean.CrossBean;
import com.obvarel.recordvideo.bean.SelectPhoto;
import com.obvarel.recordvideo.ui.crossdimension.CrossDimensionActivity;
import com.obvarel.recordvideo.ui.videoeditor.TCVideoCutActivity;
import com.obvarel.recordvideo.ui.videojoiner.TCPictureJoinActivity;
import com.obvarel.recordvideo.ui.videojoiner.TCVideoJoinerActivity;
import com.tencent.qcloud.ugckit.module.picker.data.PickerManagerKit;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.modules.common.util.OwnerListeners;
import app.modules.record.logic.publish.PublishManager;

/**
 * The media of the device for the selection screen, what is selected, and where the selection
 * leads.
 */
public class MediaSelectManager {
    private static final MediaSelectManager INSTANCE = new MediaSelectManager();
    private final OwnerListeners<Listener> listeners = new OwnerListeners<>();
    /**
     * Loaded lists, keyed by selection type.
     */
    private final Map<Integer, ArrayList<TCVideoFileInfo>> media = new HashMap<>();
    /**
     * The first item object seen for each file URI since the last attach.
     */
    private final Map<Object, TCVideoFileInfo> known = new HashMap<>();
    /**
     * A weak reference, so a finished activity can still be collected. It starts out holding no
     * activity.
     */
    private WeakReference<FragmentActivity> activity = new WeakReference<>(null);

    public interface Listener {
        void onItemSelectChanged(TCVideoFileInfo fileInfo);

        void onMediaLoaded(ArrayList<TCVideoFileInfo> selectedList, int selectType);
    }

    public static MediaSelectManager getInstance() {
        return INSTANCE;
    }

    public synchronized void attach(FragmentActivity activity) {
        this.activity = new WeakReference<>(activity);
        // Clearing these here keeps lists and item objects from a previous screen from being
        // reused.
        media.clear();
        known.clear();
    }

    public void addSelectListener(LifecycleOwner owner, Listener listener) {
        listeners.add(owner, listener);
    }

    /** The same item object for the same media in every list, so selection is shared. */
    private synchronized ArrayList<TCVideoFileInfo> share(ArrayList<TCVideoFileInfo> list) {
        ArrayList<TCVideoFileInfo> shared = new ArrayList<>();
        for (TCVideoFileInfo info : list) {
            // Example: a file that appears in both a video load and an all-media load maps to the
            // object stored first, so both lists hold that same object.
            TCVideoFileInfo same = known.get(info.getFileUri());
            if (same == null) {
                known.put(info.getFileUri(), info);
                same = info;
            }
            shared.add(same);
        }
        return shared;
    }

    /**
     * Loads all media, the videos or the pictures off the main thread and tells the listeners.
     */
    public void loadMedia(@SelectPhoto.Type int type) {
        FragmentActivity context = activity.get();
        if (context == null) {
            return;
        }
        new Thread(() -> {
            ArrayList<TCVideoFileInfo> list = new ArrayList<>();
            // SELECT_PICTURE loads only pictures, SELECT_VIDEO only videos, and any other type
            // loads both, with videos first.
            if (type != SelectPhoto.SELECT_PICTURE) {
                list.addAll(PickerManagerKit.getAllVideo(context));
            }
            if (type != SelectPhoto.SELECT_VIDEO) {
                list.addAll(PickerManagerKit.getAllPicture(context));
            }
            ArrayList<TCVideoFileInfo> shared = share(list);
            // Stored under the same lock that getMedia reads with.
            synchronized (this) {
                media.put(type, shared);
            }
            listeners.post(l -> l.onMediaLoaded(shared, type));
        }).start();
    }

    public synchronized ArrayList<TCVideoFileInfo> getMedia(@SelectPhoto.Type int type) {
        ArrayList<TCVideoFileInfo> list = media.get(type);
        // Before a load for this type finishes, this returns a new empty list that is not stored.
        return list == null ? new ArrayList<>() : list;
    }

    public void select(TCVideoFileInfo info) {
        info.setSelected(true);
        // The flag is set on the shared item object, so every loaded list holding it sees the
        // change.
        listeners.forEach(l -> l.onItemSelectChanged(info));
    }

    public void unselect(TCVideoFileInfo info) {
        info.setSelected(false);
        listeners.forEach(l -> l.onItemSelectChanged(info));
    }

    /**
     * In cross mode the first video goes to the cross-dimension screen; otherwise one video goes
     * to the cut screen, several to the join screen, and pictures alone to the picture join.
     */
    public void submit(ArrayList<TCVideoFileInfo> items, boolean hasVideo) {
        FragmentActivity context = activity.get();
        if (context == null || items.isEmpty()) {
            return;
        }
        ArrayList<TCVideoFileInfo> videos = new ArrayList<>();
        ArrayList<String> pictures = new ArrayList<>();
        for (TCVideoFileInfo info : items) {
            // Any item that is not of the video file type counts as a picture and contributes only
            // its path.
            if (info.getFileType() == TCVideoFileInfo.FILE_TYPE_VIDEO) {
                videos.add(info);
            } else {
                pictures.add(info.getFilePath());
            }
        }
        Intent intent;
        // Cross mode takes only the first video and hands it to CrossDimensionActivity.start,
        // returning before the shared startActivity below.
        if (hasVideo && PublishManager.getInstance().isCross()) {
            CrossDimensionActivity.start(context, CrossBean.buildCrossBean(videos.get(0).getFilePath()));
            return;
        } else if (hasVideo && videos.size() == 1) {
            intent = new Intent(context, TCVideoCutActivity.class);
            // The cut screen reads the single video path under this key.
            intent.putExtra("key_video_editer_path", videos.get(0).getFilePath());
        } else if (hasVideo) {
            intent = new Intent(context, TCVideoJoinerActivity.class);
            // Several videos go to the joiner as a list of items. Any pictures in the selection
            // are left out of this branch.
            intent.putExtra("multi_video", videos);
        } else {
            intent = new Intent(context, TCPictureJoinActivity.class);
            // With no video selected, only the picture paths are passed on.
            intent.putExtra("pic_list", pictures);
        }
        context.startActivity(intent);
    }
}
