/*
 * Drives the recording screen and what it leads to under Robolectric: the editor, the publish
 * screen, music pickers, the cross-dimension guide and the video preview. open sets the publish
 * type on PublishManager, optionally grants camera and audio, and builds TCVideoRecordActivity
 * with from_type 0, keeping its controller for tearDown. record presses 录制 then 完成. publish goes
 * from an editor through PublisherActivity against a backend that lives only for that call. The
 * tests check the draft a recording creates, where each publish type leads, how music choices are
 * stored, recorder creation held back until permission, and player state in the guide and preview.
 */
package com.obvarel.recordvideo.ui.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvarel.FakeMediaStore;
import com.obvarel.TestSupport;
import com.obvarel.appdata.bean.DraftBoxBean;
import com.obvarel.manxiaoshou.R;
import com.obvarel.recordvideo.bean.CrossBean;
import com.obvarel.recordvideo.ui.CrossDimensionGuideAlert;
import com.obvarel.recordvideo.ui.crossdimension.CrossDimensionActivity;
import com.obvarel.recordvideo.ui.play.TCVideoPreviewActivity;
import com.obvarel.recordvideo.ui.videochoose.SelectPhotoActivity;
import com.obvarel.recordvideo.ui.videoeditor.TCVideoEditerActivity;
import com.obvarel.recordvideo.ui.videopublish.PublisherActivity;
import com.obvarel.recordvideo.widget.EditVideoLayout;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicActivity;
import com.tencent.qcloud.ugckit.module.record.RecordMusicManager;
import com.tencent.qcloud.ugckit.module.record.VideoRecordSDK;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import app.modules.data.draft.DraftManager;
import app.modules.record.logic.publish.PublishManager;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TCVideoRecordActivityTest {
    /**
     * Set by open. tearDown uses it, so each test here calls open, and the last screen opened is
     * the one torn down.
     */
    private ActivityController<TCVideoRecordActivity> controller;

    @After
    public void tearDown() {
        // The recorder is shared: a screen left open would keep it from the next test.
        controller.pause().stop().destroy();
    }

    private TCVideoRecordActivity open(int publishType, boolean permitted) {
        // The type is set before the screen is built, so it applies from creation. Tests use 2 for
        // the draft-and-editor flow and 0 for the cross flow.
        PublishManager.getInstance().setPublishType(publishType);
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        controller = Robolectric.buildActivity(TCVideoRecordActivity.class,
                new Intent().putExtra("from_type", 0)).setup();
        return controller.get();
    }

    /**
     * 完成 right after 录制 yields a recording. 完成 alone fails, as failedRecordingToastsAndStays
     * shows.
     */
    private static void record(Activity activity) {
        TestSupport.findByText(activity.getWindow().getDecorView(), "录制").performClick();
        TestSupport.findByText(activity.getWindow().getDecorView(), "完成").performClick();
    }

    /** Publishes from the publish screen that the editor's next opens, without the album copy. */
    private static Map<String, String> publish(TCVideoEditerActivity editing) throws Exception {
        editing.findViewById(R.id.next_button).performClick();
        Intent next = shadowOf(editing).getNextStartedActivity();
        assertEquals(PublisherActivity.class.getName(), next.getComponent().getClassName());
        // The backend lives only inside the try. finally stops it even when the wait or the lookup
        // throws.
        BackendServer server = TestSupport.startBackend(300);
        try {
            PublisherActivity publisher = Robolectric.buildActivity(PublisherActivity.class, next).setup().get();
            // Tapping tv_save_album before publishing turns off the copy to the album.
            publisher.findViewById(R.id.tv_save_album).performClick();
            publisher.findViewById(R.id.btn_publish).performClick();
            TestSupport.waitFor(publisher::isFinishing);
            // Returns the fields of the first publish the backend recorded.
            return server.getPublishes().get(0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void recordingBecomesDraftThenEditorThenPublishScreen() throws Exception {
        TCVideoRecordActivity activity = open(2, true);
        record(activity);
        // With type 2, a recording becomes the current draft, is added to the draft list, and
        // opens the editor with its video path. Both the video and the cover file are non-empty.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(TCVideoEditerActivity.class.getName(), editor.getComponent().getClassName());
        DraftBoxBean draft = DraftManager.getInstance().getCurrentDraft();
        assertEquals(draft.getVideo_path(), editor.getStringExtra("key_video_editer_path"));
        assertTrue(new File(draft.getVideo_path()).length() > 0);
        assertTrue(new File(draft.getVideo_cover()).length() > 0);
        assertTrue(DraftManager.getInstance().getDrafts().contains(draft));

        TCVideoEditerActivity editing = Robolectric.buildActivity(TCVideoEditerActivity.class, editor).setup().get();
        publish(editing);
        // A successful publish ends the flow: the record screen and the editor close too.
        assertTrue(activity.isFinishing());
        assertTrue(editing.isFinishing());
    }

    @Test
    public void editorMusicItemPicksDeviceAudioForTheLayoutAndPublish() throws Exception {
        // The editor is built with no intent after a recording has set the current draft. The
        // media store is installed afterwards with a single audio item.
        record(open(2, true));
        FakeMediaStore.install();
        String song = FakeMediaStore.put("audio", "song.mp3");
        TCVideoEditerActivity editing = Robolectric.buildActivity(TCVideoEditerActivity.class).setup().get();
        RecyclerView items = editing.findViewById(R.id.recycler_view);
        items.measure(0, 0);
        items.layout(0, 0, 1000, 200);
        // The first editor item opens the music screen for a result. That screen is built from the
        // pick intent, its row 0 is tapped, and its result code and intent are handed back to the
        // editor. The editor's layout then holds the song path, and the publish sends musicId "1".
        items.getChildAt(0).performClick();
        Intent pick = shadowOf(editing).getNextStartedActivityForResult().intent;
        Activity music = Robolectric.buildActivity(TCMusicActivity.class, pick).setup().get();
        ((ListView) ((ViewGroup) music.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(editing).receiveResult(pick, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        assertEquals(song, ((EditVideoLayout) ReflectionHelpers.getField(editing, "editLayout")).getMusicInfo().path);
        assertEquals("1", publish(editing).get("musicId"));
    }

    @Test
    public void crossRecordingGoesToCrossScreenWithoutDraft() {
        // Type 0 leaves the album button enabled and leads to SelectPhotoActivity. A recording
        // goes to CrossDimensionActivity with a CrossBean whose video file exists, and the draft
        // count stays the same.
        TCVideoRecordActivity activity = open(0, true);
        View album = TestSupport.findByText(activity.getWindow().getDecorView(), "相册");
        assertTrue(album.isEnabled());
        album.performClick();
        assertEquals(SelectPhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        int drafts = DraftManager.getInstance().getDrafts().size();
        record(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrossDimensionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new File(((CrossBean) next.getSerializableExtra("cross_bean")).getVideoPath()).exists());
        assertEquals(drafts, DraftManager.getInstance().getDrafts().size());
    }

    @Test
    public void failedRecordingToastsAndStays() {
        TCVideoRecordActivity activity = open(2, true);
        // 完成 without 录制 fails. The toast appears only after the main looper runs idle, nothing is
        // started, and the screen stays open.
        TestSupport.findByText(activity.getWindow().getDecorView(), "完成").performClick();
        TestSupport.waitForIdle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("record video failed. error code:-1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void recordingWaitsForPermissionAndMusicGoesToKitAndPublishManager() {
        // The shared recorder is released first, so the null check shows this screen creates none
        // without permission. It does create one once the grant is delivered with code 100.
        VideoRecordSDK.getInstance().releaseRecorder();
        TCVideoRecordActivity activity = open(2, false);
        assertNull(VideoRecordSDK.getInstance().getRecorder());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(VideoRecordSDK.getInstance().getRecorder());

        TestSupport.findByText(activity.getWindow().getDecorView(), "音乐").performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TCMusicActivity.class.getName(), pick.getComponent().getClassName());
        // The result's extras are split: bgm_id goes to PublishManager's music info, and bgm_path
        // to RecordMusicManager's.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("bgm_path", "/music/a.mp3").putExtra("bgm_id", "7").putExtra("bgm_position", 2));
        assertEquals("7", PublishManager.getInstance().getMusicInfo().musicId);
        assertEquals("/music/a.mp3", RecordMusicManager.getInstance().getMusicInfo().path);

        // A publish-complete callback fired through PublishManager finishes the record screen.
        PublishManager.getInstance().notifyCallback(PublishManager.PublishCallback::onPublishComplete);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guidePlaysPausesAndRetakesInCrossMode() {
        TCVideoRecordActivity activity = open(2, true);
        // 穿越次元 opens the guide alert. Its play button toggles playback, and retake starts the
        // record screen with PublishManager in cross mode.
        TestSupport.findByText(activity.getWindow().getDecorView(), "穿越次元").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrossDimensionGuideAlert.class.getName(), opened.getComponent().getClassName());
        ActivityController<CrossDimensionGuideAlert> guideController =
                Robolectric.buildActivity(CrossDimensionGuideAlert.class, opened).setup();
        CrossDimensionGuideAlert guide = guideController.get();
        TXVodPlayer player = ReflectionHelpers.getField(guide, "player");
        guide.findViewById(R.id.play_button).performClick();
        assertTrue(player.isPlaying());
        guide.findViewById(R.id.play_button).performClick();
        assertFalse(player.isPlaying());
        guide.findViewById(R.id.play_button).performClick();
        guide.findViewById(R.id.retake_button).performClick();
        assertEquals(TCVideoRecordActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PublishManager.getInstance().isCross());
        // The player's pending events reach no closed screen, so nothing plays once it is gone.
        guideController.pause().stop().destroy();
        // Runs the events still queued after the guide is destroyed before the player is checked.
        TestSupport.waitForIdle();
        assertFalse(player.isPlaying());
    }

    @Test
    public void previewPlaysItsPathAndFollowsTheScreen() {
        open(2, true);
        // The preview starts playing its path on creation, pauses with the screen and resumes with
        // it.
        ActivityController<TCVideoPreviewActivity> preview = Robolectric.buildActivity(TCVideoPreviewActivity.class,
                new Intent().putExtra("key_video_editer_path", "/video/a.mp4")).setup();
        TXVodPlayer player = ReflectionHelpers.getField(preview.get(), "vodPlayer");
        assertTrue(player.isPlaying());
        preview.pause();
        assertFalse(player.isPlaying());
        preview.resume();
        assertTrue(player.isPlaying());
        // Destroyed within 20 ms of the finishing pause: the player is released once, not twice.
        preview.get().finish();
        preview.pause().stop().destroy();
        // Runs main-looper work due within the next 20 ms. After it, the vodPlayer field is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertNull(ReflectionHelpers.getField(preview.get(), "vodPlayer"));
    }
}
