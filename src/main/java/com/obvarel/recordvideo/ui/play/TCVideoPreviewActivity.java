/*
 * Plays the local video named by the "key_video_editer_path" extra with a Tencent VOD player drawn
 * into a cloud video view. init creates the player and starts playback at once. onPause pauses the
 * player and onResume resumes it, and pausedByLifecycle ensures that only a pause made by onPause
 * is undone. onFinish stops playback and then drops the player and view references.
 */
package com.obvarel.recordvideo.ui.play;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.obvarel.recordvideo.base.BaseRecordVideoActivity;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.obvarel.manxiaoshou.R;


public class TCVideoPreviewActivity extends BaseRecordVideoActivity implements ITXVodPlayListener{

    boolean                 isPlaying = false;  // 是否正在播放
    /**
     * Nothing in this class sets it to true, so onPause pauses whenever playback is running.
     */
    boolean                 pauseDisabled = false;  // 控制程序是否可以暂停
    /**
     * Marks that the current pause came from onPause, so that onResume resumes only that pause.
     */
    boolean                 pausedByLifecycle = false;  // 是否是生命周期导致的暂停
    private String          videoPath;          // 当前编辑视频的路径
    private TXVodPlayConfig playConfig = null;
    private TXCloudVideoView playerView;
    private TXVodPlayer vodPlayer = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_preview;
    }

    @Override
    public int getThemeResId() {
        return 0;
    }

    @Override
    protected void init() {
        super.init();
        videoPath = getIntent().getStringExtra("key_video_editer_path");
        vodPlayer = new TXVodPlayer(this);
        playConfig = new TXVodPlayConfig();
        playerView = findViewById(R.id.video_view);
        playerView.disableLog(true);
        startPlayback();
    }

    /**
     * Binds the view and listener and applies software decoding, portrait rotation and
     * resolution-fitted rendering before starting. A non-zero startPlay code returns false without
     * setting isPlaying, so the lifecycle methods then leave the player alone.
     */
    private boolean startPlayback() {
        vodPlayer.setPlayerView(playerView);
        vodPlayer.setVodListener(this);
        vodPlayer.enableHardwareDecode(false);
        vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        vodPlayer.setConfig(playConfig);
        int result = vodPlayer.startPlay(videoPath);
        if (result != 0) {
            return false;
        }
        isPlaying = true;
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void setFullScreen() {
        // Keeps the screen on and turns it on while the preview is shown; the title bar is
        // removed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    @Override
    protected void onPause() {
        super.onPause();
        playerView.onPause();
        // Pauses only when playback actually started and pausing is allowed, and records that this
        // pause came from the lifecycle.
        if (isPlaying && !pauseDisabled) {
            vodPlayer.pause();
            pausedByLifecycle = true;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (playerView != null) {
            // Passes each event and its bundle to the view's log text.
            playerView.setLogText(null, param, event);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            vodPlayer.resume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.onResume();
        // Resumes only a pause that onPause made, then clears the flag so a later resume does not
        // repeat it.
        if (isPlaying && pausedByLifecycle) {
            vodPlayer.resume();
            pausedByLifecycle = false;
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        playerView.onDestroy();
        // Playback is stopped before the references are cleared; stopPlayback removes the listener
        // first, so no more events reach this activity.
        stopPlayback(true);
        vodPlayer = null;
        playerView = null;
    }

    /**
     * clearLastFrame is passed to stopPlay and controls whether the last frame stays on screen;
     * the method does nothing once the player is null.
     */
    protected void stopPlayback(boolean clearLastFrame) {
        if (vodPlayer != null) {
            vodPlayer.setVodListener(null);
            vodPlayer.stopPlay(clearLastFrame);
            isPlaying = false;
        }
    }
}
