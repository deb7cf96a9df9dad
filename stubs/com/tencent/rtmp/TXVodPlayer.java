// Stand-in for the video SDK (LiteAV: player, recorder, editor), a renderer and a device that run
// nowhere here: it keeps the state the app drives and reports events, and renders nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays nothing: startPlay reports "prepared" and, with auto play, starts; resume and pause move
 * the playing state and report the first frame and the beginning of playback as a player would.
 */
public class TXVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private boolean playing;
    private boolean firstFrame;
    private boolean mute;
    private String url;

    public TXVodPlayer(Context context) {
    }

    private void report(int event) {
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayEvent(this, event, new Bundle());
            }
        });
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the SDK player caches videos as configured.
     */
    public void setConfig(TXVodPlayConfig config) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Ignored here, so nothing is drawn; the SDK player renders into this view.
     */
    public void setPlayerView(TXCloudVideoView view) {
    }

    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        this.url = url;
        firstFrame = false;
        report(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
        if (autoPlay) {
            resume();
        }
        return 0;
    }

    public void resume() {
        if (url == null || playing) {
            return;
        }
        playing = true;
        if (!firstFrame) {
            firstFrame = true;
            report(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
        }
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
    }

    public void pause() {
        playing = false;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
