/*
 * Shows a reward screen that, when FeatureGate is enabled, plays one video inline over a cover
 * image and offers buttons to record, go back or close. init builds a single VOD player through
 * createPlayerInfo with autoplay off, so nothing loads until the play button is first tapped.
 * togglePlayback then calls startPlay once, guarded by hasStarted, and afterwards flips between
 * pause and resume, with isPlaying tracking the state. The player reports back through
 * onPlayEvent, which hides the cover once the first frame arrives, and the telephony callbacks
 * mute the sound during calls. With the gate off, only the tip text changes and the player fields
 * stay null.
 */
package com.obvarel.manxiaoshou.ui.cross;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.tracker.Tracker;
import com.obvarel.commonlib.base.BaseViewBindingActivity;
import com.obvarel.manxiaoshou.core.FeatureGate;
import com.obvarel.manxiaoshou.databinding.CrossBoxRewardBinding;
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

import app.modules.common.util.CoverLoader;
import app.modules.common.util.LogUtils;
import app.modules.common.util.ScreenUtils;
import app.modules.record.logic.publish.PublishManager;

import java.io.File;

public class CrossBoxRewardAlert extends BaseViewBindingActivity<CrossBoxRewardBinding>
        implements ITXVodPlayListener, TelephonyUtil.OnTelephoneListener {
    private static final String TAG = CrossBoxRewardAlert.class.getSimpleName();
    /**
     * True from a play tap until the next pause or end-of-playback event; togglePlayback reads it
     * to decide whether a tap pauses or plays.
     */
    private boolean isPlaying;
    //播放器
    private TXVodPlayer player;
    /**
     * Holds the player, its source URL, its view and the first-frame flag. It stays null when
     * FeatureGate is off.
     */
    private PlayerInfo playerInfo;

    // 是否已调用过 startPlay
    private boolean hasStarted = false;


    /**
     * This is only reachable when the gate is on, because the play button listener is set only in
     * that branch, so playerInfo is never null here.
     */
    private void togglePlayback(View v) {
        Tracker.onClick(v);
        if (isPlaying) {
            binding.playButton.setVisibility(View.VISIBLE);
            pausePlayback();
        } else {
            //第一次触发播放时，出发player.startPlay(url)
            if (!hasStarted) {
                // Autoplay is off, so this call only loads the source. The
                // PLAY_EVT_VOD_PLAY_PREPARED branch in onPlayEvent then calls resume to start
                // playback.
                playerInfo.player.startPlay(playerInfo.url);
                hasStarted = true;
            }
            binding.playButton.setVisibility(View.GONE);
            resumePlayback();
            isPlaying = true;
        }
    }

    private void onBackClick(View view) {
        Tracker.onClick(view);
        finish();
    }

    private void onCloseClick(View view) {
        Tracker.onClick(view);
        finish();
    }

    private void onRecordClick(View view) {
        Tracker.onClick(view);
        startRecording();
    }

    /**
     * onPause also calls this, so leaving the screen pauses both the video view and the player and
     * shows the play button again. The null check covers the gate-off case.
     */
    private void pausePlayback() {
        isPlaying = false;
        binding.playButton.setVisibility(View.VISIBLE);
        binding.videoView.onPause();
        if (player != null) {
            player.pause();
        }
    }


    /**
     * This does not touch isPlaying; togglePlayback sets the flag itself after calling it.
     * onResume also calls this.
     */
    private void resumePlayback() {
        binding.videoView.onResume();
        if (player != null) {
            player.resume();
        }
    }

    /**
     * The cross-dimension publish type matches the one used for recording from the item click in
     * SelectedPlayerActivity.
     */
    private void startRecording() {
        // The publish type is stored in the shared PublishManager before the recorder opens. This
        // screen then finishes, so going back from the recorder does not return here.
        PublishManager.getInstance().setPublishType(PublishBean.RECORD_CROSS_DIMENSION_TYPE);
        TCVideoRecordActivity.start(this, 0);
        finish();
    }

    @Override
    protected void init() {
        super.init();
        // The telephony listener, player and cover are set up only in this branch. With the gate
        // off, player and playerInfo stay null, and every later use checks for that.
        if (FeatureGate.isEnabled()) {
            TelephonyUtil.getInstance().setOnTelephoneListener(this);
            TelephonyUtil.getInstance().initPhoneListener();

            playerInfo = createPlayerInfo("http://video.example/dvideo/2018/03/29/8b5ecf95be5c5928b6a89f589f5e3637.mp4");
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            // The video area takes 30% of the screen height, truncated to an int. For example, a
            // height of 2000 gives 600 px, which is used both for the view's height and for the
            // cover load size.
            int videoTop = (int) (screenHeight * 0.3f);

            ViewGroup.LayoutParams lp = binding.videoView.getLayoutParams();
            lp.height = videoTop;
            binding.videoView.setLayoutParams(lp);

            //加载封面
            CoverLoader.load(binding.coverImage,
                    "http://cover.example/wp-content/uploads/2018/03/2018-03-30_10-1782811316-750x420.jpg",
                    screenWidth, videoTop);

            // The view is attached to the player before any startPlay, so the first frames render
            // into this layout's video view.
            playerInfo.playerView = binding.videoView;
            playerInfo.player.setPlayerView(binding.videoView);
            player = playerInfo.player;

            binding.playButton.setOnClickListener(v -> togglePlayback(v));

        } else {
            binding.tipText.setText("看视频赚时长");
        }

        // These three listeners are set whether or not the gate is on. Back and close both just
        // finish the activity.
        binding.backButton.setOnClickListener(view -> onBackClick(view));
        binding.closeButton.setOnClickListener(view -> onCloseClick(view));
        binding.recordButton.setOnClickListener(view -> onRecordClick(view));
    }

    @Override
    protected CrossBoxRewardBinding inflateBinding(LayoutInflater layoutInflater) {
        return CrossBoxRewardBinding.inflate(layoutInflater);
    }

    /**
     * 创建视频播放器相关元素
     *
     * @param url 视频源
     */
    protected PlayerInfo createPlayerInfo(String url) {
        LogUtils.d(TAG, "instantiatePlayerInfo " + url);
        PlayerInfo info = new PlayerInfo();
        TXVodPlayer player = new TXVodPlayer(this);
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        // The activity itself receives play events; onDestroy clears this listener before stopping
        // the player.
        player.setVodListener(this);
        TXVodPlayConfig playConfig = new TXVodPlayConfig();
        // The cache goes in a txcache folder under the app's external files directory. If that
        // directory is null, no path is set and the player keeps its default, and the five-item
        // cap applies either way.
        File sdcardDir = getExternalFilesDir(null);
        if (sdcardDir != null) {
            playConfig.setCacheFolderPath(sdcardDir.getAbsolutePath() + "/txcache");
        }
        playConfig.setMaxCacheItems(5);
        player.setConfig(playConfig);
        // With autoplay off, startPlay only prepares the video; the prepared event and
        // togglePlayback decide when it actually plays.
        player.setAutoPlay(false);
        info.url = url;
        info.player = player;
        return info;
    }

    @Override
    public void onIdle() {
        if (player != null) {
            player.setMute(false);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void onOffhook() {
        if (player != null) {
            player.setMute(true);
        }
    }

    @Override
    protected void onPause() {
        // The video pauses before the base class handles onPause.
        pausePlayback();
        super.onPause();
    }

    /**
     * The player stops and neither it nor the phone listener keeps this screen once it is gone.
     */
    @Override
    protected void onDestroy() {
        // The telephony listener is cleared first so call events stop reaching this activity
        // before the player is stopped.
        TelephonyUtil.getInstance().setOnTelephoneListener(null);
        if (player != null) {
            player.setVodListener(null);
            player.stopPlay(true);
        }
        super.onDestroy();
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // Only the flag is cleared here. A later tap takes the play branch of togglePlayback,
            // where hasStarted is already true, so it just resumes.
            isPlaying = false;
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            if (playerInfo != null) {
                // The flag is recorded so that a later PLAY_EVT_PLAY_BEGIN can also hide the
                // cover.
                playerInfo.hasFirstFrame = true;
            }
            if (this.player == player) {
                TXLog.i(TAG, "onPlayEvent, event I FRAME, player = " + player);
                binding.coverImage.setVisibility(View.INVISIBLE);
                LogReport.getInstance().reportVodPlaySucc(event);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            if (this.player == player) {
                TXLog.i(TAG, "onPlayEvent, event prepared, player = " + player);
                // Needed because autoplay is off; without this resume, a prepared video would wait
                // and never start.
                this.player.resume();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            if (playerInfo != null) {
                if (playerInfo.hasFirstFrame) {
                    binding.coverImage.setVisibility(View.INVISIBLE);
                    TXCLog.i(TAG, "onPlayEvent, event begin, cover remove");
                }
            }
        } else if (event < 0) {
            if (this.player == player) {
                TXLog.i(TAG, "onPlayEvent, event prepared, player = " + player);
                LogReport.getInstance().reportVodPlayFail(event);
            }
            ToastUtil.toastShortMessage("event:" + event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayback();
    }

    @Override
    public void onRinging() {
        if (player != null) {
            player.setMute(true);
        }
    }

}
