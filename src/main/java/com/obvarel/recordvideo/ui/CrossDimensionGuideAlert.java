/*
 * Plays a sample video on a guide screen and sends the user back to recording when the screen
 * closes. init builds a TXVodPlayer with auto-play off and binds it to the layout's player view.
 * The play button drives togglePlay, pausePlayback and resumePlayback, and the isPlaying and
 * isPlayStarted flags keep the button and the player in step. The activity is the player's event
 * listener, hiding the cover once a frame has arrived, and the phone listener, muting sound during
 * calls. Close and retake both lead to exitToRecord, and onDestroy detaches both listeners and
 * stops the player.
 */
package com.obvarel.recordvideo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.obvarel.recordvideo.base.BaseRecordViewBindingActivity;
import com.obvarel.recordvideo.bean.PublishBean;
import com.obvarel.recordvideo.ui.play.PlayerInfo;
import com.obvarel.recordvideo.ui.videorecord.TCVideoRecordActivity;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.qcloud.ugckit.utils.LogReport;
import com.tencent.qcloud.ugckit.utils.TelephonyUtil;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

import app.modules.common.util.LogUtils;
import app.modules.record.logic.publish.PublishManager;
import app.modules.record.databinding.CrossDimensionGuideBinding;

import java.io.File;

public class CrossDimensionGuideAlert extends BaseRecordViewBindingActivity<CrossDimensionGuideBinding>
        implements ITXVodPlayListener, TelephonyUtil.OnTelephoneListener {

    private static final String logTag = CrossDimensionGuideAlert.class.getSimpleName();

    /**
     * Holds the url and player built by instantiatePlayerInfo, plus the hasFirstFrame flag that
     * the PLAY_BEGIN handler reads.
     */
    private PlayerInfo playerInfo;
    /**
     * Same object as playerInfo.player, kept so that player callbacks can compare the reporting
     * player against it.
     */
    private TXVodPlayer player;

    private boolean isPlaying;
    /**
     * Set once the first startPlay has been issued and never reset, so the url is loaded only once
     * for this screen.
     */
    private boolean isPlayStarted = false;

    /**
     * The player is created with auto-play off, so the first tap that finds isPlaying false calls
     * startPlay once; later taps only resume.
     */
    private void togglePlay(View v) {
        if (isPlaying) {
            binding.playButton.setVisibility(View.VISIBLE);
            pausePlayback();
        } else {
            if (!isPlayStarted) {
                playerInfo.player.startPlay(playerInfo.url);
                isPlayStarted = true;
            }
            binding.playButton.setVisibility(View.GONE);
            resumePlayback();
            isPlaying = true;
        }
    }

    private void onCloseClick(View v) {
        exitToRecord();
    }

    private void onRetakeClick(View v) {
        exitToRecord();
    }

    /**
     * isPlaying is true while the sample plays, so the next tap pauses it; pausing clears it.
     */
    private void pausePlayback() {
        isPlaying = false;
        binding.playButton.setVisibility(View.VISIBLE);
        binding.playerView.onPause();
        if (player != null) {
            player.pause();
        }
    }

    private void resumePlayback() {
        binding.playerView.onResume();
        if (player != null) {
            player.resume();
        }
    }

    /**
     * Resets the publish type to cross-dimension and reopens recording with 0 before finishing, so
     * the guide does not stay on the back stack.
     */
    private void exitToRecord() {
        PublishManager.getInstance().setPublishType(PublishBean.RECORD_CROSS_DIMENSION_TYPE);
        TCVideoRecordActivity.start(this, 0);
        finish();
    }

    @Override
    protected void init() {
        super.init();
        // The listener is set before the phone listener starts, so the first call state change
        // already reaches onIdle, onOffhook or onRinging.
        TelephonyUtil.getInstance().setOnTelephoneListener(this);
        TelephonyUtil.getInstance().initPhoneListener();

        playerInfo = instantiatePlayerInfo("http://cdnxdc.tanzi88.com/XDC/dvideo/2018/03/29/8b5ecf95be5c5928b6a89f589f5e3637.mp4");
        playerInfo.playerView = binding.playerView;
        playerInfo.player.setPlayerView(binding.playerView);
        player = playerInfo.player;

        binding.playButton.setOnClickListener(this::togglePlay);
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.retakeButton.setOnClickListener(this::onRetakeClick);
    }

    /**
     * Sound returns once no call is active; ringing and an active call only mute the player and do
     * not pause it.
     */
    @Override
    public void onIdle() {
        if (player != null) {
            player.setMute(false);
        }
    }

    @Override
    public void onOffhook() {
        if (player != null) {
            player.setMute(true);
        }
    }

    @Override
    public void onRinging() {
        if (player != null) {
            player.setMute(true);
        }
    }

    @Override
    protected void onPause() {
        // pausePlayback also clears isPlaying and shows the play button.
        pausePlayback();
        super.onPause();
    }

    /**
     * The player stops and neither it nor the phone listener keeps this screen once it is gone.
     */
    @Override
    protected void onDestroy() {
        TelephonyUtil.getInstance().setOnTelephoneListener(null);
        if (player != null) {
            // The listener is cleared before stopPlay so that events raised while stopping do not
            // reach an activity that is being destroyed.
            player.setVodListener(null);
            player.stopPlay(true);
        }
        super.onDestroy();
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Only clears isPlaying, so the next tap goes to the resume branch of togglePlay.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            isPlaying = false;
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            // hasFirstFrame is recorded whichever player reports it; hiding the cover and the
            // success report happen only for this screen's own player.
            if (playerInfo != null) {
                playerInfo.hasFirstFrame = true;
            }
            if (this.player == player) {
                TXLog.i(logTag, "onPlayEvent, event I FRAME, player = " + player);
                binding.coverView.setVisibility(View.INVISIBLE);
                LogReport.getInstance().reportVodPlaySucc(event);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            // With auto-play off a prepared player waits, so this resume is what starts playback
            // after startPlay.
            if (this.player == player) {
                TXLog.i(logTag, "onPlayEvent, event prepared, player = " + player);
                this.player.resume();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // On begin, the cover is hidden only after a frame has arrived, so the view is not
            // uncovered before it has a picture.
            if (playerInfo != null && playerInfo.hasFirstFrame) {
                binding.coverView.setVisibility(View.INVISIBLE);
                TXCLog.i(logTag, "onPlayEvent, event begin, cover remove");
            }
        } else if (event < 0) {
            if (this.player == player) {
                TXLog.i(logTag, "onPlayEvent, event prepared, player = " + player);
                LogReport.getInstance().reportVodPlayFail(event);
            }
            ToastUtil.toastShortMessage("event:" + event);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayback();
    }

    @Override
    protected CrossDimensionGuideBinding inflateBinding(LayoutInflater inflater) {
        return CrossDimensionGuideBinding.inflate(inflater);
    }

    /**
     * Builds a portrait player that scales to the video's resolution and reports its events to
     * this activity. When the app's external files dir exists, caching goes to a txcache folder
     * inside it; otherwise no cache folder is set. At most 5 items are cached. Auto-play is off,
     * so nothing loads until togglePlay calls startPlay.
     */
    protected PlayerInfo instantiatePlayerInfo(String url) {
        LogUtils.i(logTag, "instantiatePlayerInfo " + url);
        PlayerInfo info = new PlayerInfo();
        TXVodPlayer vodPlayer = new TXVodPlayer(this);
        vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        vodPlayer.setVodListener(this);

        TXVodPlayConfig config = new TXVodPlayConfig();
        File sdcardDir = getExternalFilesDir(null);
        if (sdcardDir != null) {
            config.setCacheFolderPath(sdcardDir.getAbsolutePath() + "/txcache");
        }
        config.setMaxCacheItems(5);
        vodPlayer.setConfig(config);
        vodPlayer.setAutoPlay(false);

        info.url = url;
        info.player = vodPlayer;
        return info;
    }
}
