package com.obvarel.recordvideo.ui.videoeditor;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obvarel.appdata.bean.DraftBoxBean;
import com.obvarel.manxiaoshou.R;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.modules.common.util.IdUtils;
import app.modules.data.draft.DraftManager;

/**
 * Shows what its extras hold; next hands the sources to the editor, which makes one video of
 * them, and leads on with it.
 */
public abstract class VideoGenerateActivity extends AppCompatActivity {

    /** The clips or pictures the video is made of, from the intent's extras. */
    protected abstract List<String> getSources();

    /** The video was made: go on with it and its cover. */
    protected abstract void onGenerated(String videoPath, String coverPath);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        // getSources is called again in generate. A subclass that caches keeps the count and the
        // sources on one list.
        info.setText(getSources().size() + " 个素材");
        layout.addView(info);
        TextView next = new TextView(this, null, 0, R.style.ActionButton);
        next.setText("下一步");
        next.setOnClickListener(v -> generate());
        layout.addView(next);
        setContentView(layout);
    }

    private void generate() {
        // The editor instance is shared, and its source list is replaced on each generate.
        VideoEditerSDK.getInstance().initSDK();
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        // Output goes under the app's files dir. mkdirs returns false when the dir already exists,
        // and that result is not needed.
        File dir = new File(getFilesDir(), "edit");
        dir.mkdirs();
        // A millisecond timestamp keeps names apart, e.g. "video_<millis>.mp4" inside edit.
        String output = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getPath();
        editer.setSourceList(getSources());
        // Nonzero means failure: nothing is passed on and this activity stays open.
        if (editer.generateVideo(output) != 0) {
            ToastUtil.toastShortMessage("视频生成失败");
            return;
        }
        try {
            // Asks for one thumbnail in dir and uses it as the cover.
            onGenerated(output, editer.getThumbnails(1, dir).get(0));
        } catch (IOException e) {
            ToastUtil.toastShortMessage("封面生成失败");
        }
    }

    /**
     * Saves the made video as a draft and opens it in the editor.
     */
    protected void openEditor(String videoPath, String coverPath) {
        DraftBoxBean draft = new DraftBoxBean();
        // A new id on each call, so generating twice saves two drafts.
        draft.setVideo_id(IdUtils.newId());
        draft.setVideo_path(videoPath);
        draft.setVideo_cover(coverPath);
        draft.setTime(System.currentTimeMillis());
        draft.setType(DraftBoxBean.LOCAL_TYPE);
        DraftManager.getInstance().saveDraft(draft);
        TCVideoEditerActivity.start(this, videoPath, coverPath);
        // Finished, so going back from the editor does not return here.
        finish();
    }
}
