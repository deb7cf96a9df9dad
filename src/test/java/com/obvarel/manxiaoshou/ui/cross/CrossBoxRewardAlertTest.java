/*
 * Drives CrossBoxRewardAlert through its buttons. The play button toggles the preview player, read
 * from the private field player, and closing before preparation must leave nothing playing. With
 * the feature gate off, the screen shows its tip, and the record button opens recording in cross
 * mode and finishes the screen.
 */
package com.obvarel.manxiaoshou.ui.cross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obvarel.TestSupport;
import com.obvarel.manxiaoshou.R;
import com.obvarel.manxiaoshou.core.FeatureGate;
import com.obvarel.recordvideo.ui.videorecord.TCVideoRecordActivity;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.modules.record.logic.publish.PublishManager;

@RunWith(RobolectricTestRunner.class)
public class CrossBoxRewardAlertTest {

    @Test
    public void tapPlaysPreviewAndNextTapPauses() throws Exception {
        CrossBoxRewardAlert alert = Robolectric.buildActivity(CrossBoxRewardAlert.class).setup().get();
        TXVodPlayer player = ReflectionHelpers.getField(alert, "player");
        alert.findViewById(R.id.play_button).performClick();
        // A condition that is already true makes waitFor run the main looper once for 20 ms, which
        // is enough here for the preview to start.
        TestSupport.waitFor(() -> true);
        assertTrue(player.isPlaying());
        alert.findViewById(R.id.play_button).performClick();
        assertFalse(player.isPlaying());
        alert.findViewById(R.id.play_button).performClick();
        assertTrue(player.isPlaying());

        // Closed before the preview is prepared: nothing plays once the screen is gone.
        ActivityController<CrossBoxRewardAlert> closed = Robolectric.buildActivity(CrossBoxRewardAlert.class).setup();
        TXVodPlayer closedPlayer = ReflectionHelpers.getField(closed.get(), "player");
        closed.get().findViewById(R.id.play_button).performClick();
        closed.get().findViewById(R.id.close_button).performClick();
        // waitForIdle runs whatever the click and the teardown left queued, so a late preparation
        // gets its chance to start playback before the check.
        closed.pause().stop().destroy();
        TestSupport.waitForIdle();
        assertFalse(closedPlayer.isPlaying());
    }

    @Test
    public void gateOffShowsTipAndRecordOpensCrossRecording() {
        // commit, unlike apply, has written the value before the next line builds the screen.
        RuntimeEnvironment.getApplication().getSharedPreferences(FeatureGate.PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(FeatureGate.KEY, false).commit();
        CrossBoxRewardAlert alert = Robolectric.buildActivity(CrossBoxRewardAlert.class).setup().get();
        assertEquals("看视频赚时长", ((TextView) alert.findViewById(R.id.tip_text)).getText().toString());
        alert.findViewById(R.id.record_button).performClick();
        Intent next = shadowOf(alert).getNextStartedActivity();
        assertEquals(TCVideoRecordActivity.class.getName(), next.getComponent().getClassName());
        // The click also switches the shared PublishManager to cross mode.
        assertTrue(PublishManager.getInstance().isCross());
        assertTrue(alert.isFinishing());
    }
}
