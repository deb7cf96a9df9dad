/*
 * Checks that BaseVideoViewActivity drives its player with the screen lifecycle. The player plays
 * once prepared, pauses on pause, plays again on resume, and returns to idle after destroy.
 */
package com.obvarel.manxiaoshou.base;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.obvarel.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class BaseVideoViewActivityTest {

    public static class PlayerScreen extends BaseVideoViewActivity<VideoView> {
        @Override
        protected View getCustomContentView() {
            // Created on the first call and reused afterwards; initView dereferences videoView, so
            // this must have run before it.
            if (videoView == null) {
                videoView = new VideoView(this);
            }
            return videoView;
        }

        @Override
        protected void initView() {
            videoView.setUrl("/video/a.mp4");
            videoView.start();
        }
    }

    @Test
    public void playerPausesResumesAndIsReleasedWithTheScreen() throws Exception {
        // Every source reports as a one-second clip, so the player can prepare without a real
        // file.
        TestSupport.installMediaPlayer();
        ActivityController<PlayerScreen> screen = Robolectric.buildActivity(PlayerScreen.class).setup();
        VideoView player = screen.get().videoView;
        // Preparation completes on the main looper, so the test polls instead of asserting right
        // after setup.
        TestSupport.waitFor(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        screen.pause();
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
        screen.resume();
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        screen.pause().stop().destroy();
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
    }
}
