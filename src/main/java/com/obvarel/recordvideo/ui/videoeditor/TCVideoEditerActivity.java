/*
 * Hosts the EditVideoLayout and wires its music item and next button. Picking music goes out to
 * TCMusicActivity, and the result comes back through onActivityResult into the layout. Next copies
 * any chosen music into the shared PublishManager before it opens PublisherActivity.
 */
package com.obvarel.recordvideo.ui.videoeditor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obvarel.recordvideo.bean.EditVideoBean;
import com.obvarel.recordvideo.ui.videopublish.PublisherActivity;
import com.obvarel.recordvideo.widget.EditVideoLayout;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicActivity;

import app.modules.record.logic.publish.PublishManager;

/**
 * Edits the current draft's video: the music item picks background music, next goes on to
 * publishing.
 */
public class TCVideoEditerActivity extends AppCompatActivity {
    private EditVideoLayout editLayout;

    public static void start(Context context, String videoPath, String coverPath) {
        Intent intent = new Intent(context, TCVideoEditerActivity.class);
        intent.putExtra("key_video_editer_path", videoPath);
        intent.putExtra("coverpath", coverPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editLayout = new EditVideoLayout(this, null);
        editLayout.setBackgroundColor(0xFF000000);
        setContentView(editLayout);
        // Only the background-music item reacts; taps on other item types are ignored here.
        editLayout.setOnItemClickListener((v, item, position) -> {
            if (item.getType() == EditVideoBean.BG_MUSIC) {
                // Request code 1. onActivityResult passes every result to the layout, which is
                // left to pick out the music one.
                startActivityForResult(new Intent(this, TCMusicActivity.class), 1);
            }
        });
        editLayout.setNextListener(() -> {
            // Music is passed on only when one was chosen, so music PublishManager already holds
            // is not cleared here.
            if (editLayout.getMusicInfo() != null) {
                PublishManager.getInstance().setMusicInfo(editLayout.getMusicInfo());
            }
            PublisherActivity.start(this);
        });
        // The editor closes with the rest of the flow once publishing completes.
        PublishManager.getInstance().addCallback(this, this::finish);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        editLayout.handleMusicResult(requestCode, resultCode, data);
    }
}
