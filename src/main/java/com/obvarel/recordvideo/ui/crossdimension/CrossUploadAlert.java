/*
 * Shows upload progress for either a video or an album while the UploadManager singleton works,
 * and closes itself when the upload succeeds, fails or is already done. start passes the upload
 * type in the "type" extra. init registers a callback and then picks the mode from that type. In
 * album mode, progressMap counts the pieces that reached 100. In video mode, a percentage is
 * shown. Back is ignored unless in album mode.
 */
package com.obvarel.recordvideo.ui.crossdimension;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;

import com.obvarel.commonlib.base.BaseViewBindingActivity;

import app.modules.record.manager.upload.UploadManager;
import app.modules.record.databinding.CrossUploadBinding;

import java.util.Locale;
import com.obvarel.manxiaoshou.R;

public class CrossUploadAlert extends BaseViewBindingActivity<CrossUploadBinding> {
    /**
     * 2 means album upload; any other value, including the default 1, is handled as a video
     * upload.
     */
    private int uploadType;
    /**
     * Created only in album mode, so album progress that arrives before it exists, or in video
     * mode, is ignored.
     */
    private SparseIntArray progressMap;
    private final String message = "视频上传中%1s，请勿退出应用";

    public static void start(Context context, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CrossUploadAlert.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected CrossUploadBinding inflateBinding(LayoutInflater inflater) {
        return CrossUploadBinding.inflate(inflater);
    }

    @Override
    protected void init() {
        super.init();
        UploadManager.getInstance().addUploadListener(this, new UploadManager.UploadCallback() {
            @Override
            public void onAlbumProgress(int total, int index, int progress) {
                super.onAlbumProgress(total, index, progress);
                if (progressMap == null) {
                    return;
                }
                // Keeps the latest progress per index; SparseIntArray.get returns 0 for absent
                // keys, so pieces not yet reported count as unfinished. Example: total 3 with
                // index 0 and 2 at 100 gives over = 2, shown as 2 of 3.
                progressMap.put(index, progress);
                int over = 0;
                for (int i = 0; i < total; i++) {
                    if (progressMap.get(i) == 100) {
                        over++;
                    }
                }
                binding.progressText.setText(getString(R.string.upload_album_count, over, total));
            }

            @Override
            public void onVideoProgress(int progress) {
                super.onVideoProgress(progress);
                binding.progressText.setText(String.format(Locale.getDefault(), message, progress + "%"));
            }

            @Override
            public void onUploadSuccess() {
                super.onUploadSuccess();
                // Skips the call when the screen is already closing, for example after init
                // finished it because the upload was done.
                if (isFinishing()) {
                    return;
                }
                finish();
            }

            @Override
            public void onUploadFailed() {
                super.onUploadFailed();
                if (isFinishing()) {
                    return;
                }
                finish();
            }
        });
        uploadType = getIntent().getIntExtra("type", 1);
        if (uploadType == 2) {
            // The upload is already done, so the screen closes at once and returns before any
            // progress state is set up.
            if (UploadManager.getInstance().isAlbumUploadDone()) {
                finish();
                return;
            }
            binding.progressText.setText(getString(R.string.upload_album_tip));
            progressMap = new SparseIntArray();
        } else {
            if (UploadManager.getInstance().isVideoUploadDone()) {
                finish();
                return;
            }
            binding.progressText.setText(String.format(Locale.getDefault(), message, "0%"));
        }
        // Runs after either branch and replaces the text set just above with the tip for the
        // current type.
        binding.progressText.setText(getString(uploadType == 2 ? R.string.upload_album_tip : R.string.upload_video_tip));
    }

    @Override
    public void onBackPressed() {
        // In video mode back does nothing, so the screen stays until the upload callbacks close
        // it.
        if (uploadType != 2) {
            return;
        }
        super.onBackPressed();
    }
}
