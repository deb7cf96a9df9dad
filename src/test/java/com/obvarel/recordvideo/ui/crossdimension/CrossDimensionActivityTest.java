/*
 * Tests the cross flow screen and its alerts against a backend replacement started for each test
 * with 1500 as jobMillis, so progress can be seen moving. open builds the screen with a cross bean
 * for a local video and waits until the banner holds five covers. From there the tests follow
 * submit through progress, draft saving and the hand-off to the editor. They also cover a back
 * press during a job, a stopped server, and the confirm and short-time alerts with their results.
 */
package com.obvarel.recordvideo.ui.crossdimension;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obvarel.TestSupport;
import com.obvarel.appdata.bean.DraftBoxBean;
import com.obvarel.manxiaoshou.R;
import com.obvarel.recordvideo.bean.CrossBean;
import com.obvarel.recordvideo.ui.videoeditor.TCVideoEditerActivity;
import com.obvarel.recordvideo.widget.BannerIndicator;
import com.obvarel.recordvideo.widget.CrossProgressLayout;
import com.obvarel.recordvideo.widget.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.modules.data.draft.DraftManager;
import app.modules.record.logic.cross.RecordManager;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CrossDimensionActivityTest {
    /**
     * The video bytes, written to a file before each test and compared with what arrives at the
     * editor path.
     */
    private final byte[] video = "cross video".getBytes();
    private BackendServer server;
    private File videoFile;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend(1500);
        // The main looper is new for each test, so a poll queued by an earlier test is gone.
        ReflectionHelpers.setField(RecordManager.getInstance(), "polling", false);
        videoFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cross.mp4");
        Files.write(videoFile.toPath(), video);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Banner items arrive from a request, so open waits for all five before returning.
     */
    private CrossDimensionActivity open() throws Exception {
        CrossDimensionActivity activity = Robolectric.buildActivity(CrossDimensionActivity.class,
                new Intent().putExtra("cross_bean", CrossBean.buildCrossBean(videoFile.getPath()))).setup().get();
        Banner banner = activity.findViewById(R.id.banner);
        TestSupport.waitFor(() -> banner.getViewPager().getAdapter().getItemCount() == 5);
        return activity;
    }

    /**
     * Counts the indicator's children that are VISIBLE; hidden dots do not count.
     */
    private static int visibleDots(BannerIndicator indicator) {
        int n = 0;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            n += indicator.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void coversFillBannerThenJobRunsAndItsResultGoesToEditor() throws Exception {
        CrossDimensionActivity activity = open();
        // Opening starts an upload alert with type 2 first; built from that same intent, the alert
        // finishes at once.
        Intent albumUpload = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, albumUpload.getIntExtra("type", 0));
        assertTrue(Robolectric.buildActivity(CrossUploadAlert.class, albumUpload).setup().get().isFinishing());
        // There is one visible dot per banner item, five in all.
        assertEquals(5, visibleDots(activity.findViewById(R.id.point_indicator)));

        TextView submit = activity.findViewById(R.id.submit_button);
        submit.performClick();
        // Submit starts a second upload alert, this time with type 1.
        Intent videoUpload = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, videoUpload.getIntExtra("type", 0));
        CrossProgressLayout bar = activity.findViewById(R.id.progress_bar);
        List<Integer> seen = new ArrayList<>();
        // Each poll records the bar's progress until the button shows its finished label; polls
        // fall about 40 ms apart, so a 1500 ms job yields dozens of samples.
        TestSupport.waitFor(() -> {
            seen.add(bar.getProgress());
            return "保存去发布".contentEquals(submit.getText());
        });
        // Progress must never go down, and it must pass at least one value strictly between 0 and
        // 100.
        for (int i = 1; i < seen.size(); i++) {
            assertTrue(seen.get(i) >= seen.get(i - 1));
        }
        assertTrue(seen.stream().anyMatch(p -> p > 0 && p < 100));
        // While the job runs, a type 1 draft holding the source path is saved.
        assertTrue(DraftManager.getInstance().getDrafts().stream().anyMatch(d -> d.getType() == 1 && videoFile.getPath().equals(d.getVideo_path())));

        // A second tap on the same button leaves for the editor. The path it passes must hold the
        // uploaded bytes, and the current draft becomes type 2 at that path.
        submit.performClick();
        TestSupport.waitFor(activity::isFinishing);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(TCVideoEditerActivity.class.getName(), editor.getComponent().getClassName());
        String path = editor.getStringExtra("key_video_editer_path");
        assertArrayEquals(video, Files.readAllBytes(new File(path).toPath()));
        DraftBoxBean draft = DraftManager.getInstance().getCurrentDraft();
        assertEquals(2, draft.getType());
        assertEquals(path, draft.getVideo_path());
    }

    @Test
    public void backWhileJobRunsAsksAndLeavesOnConfirm() throws Exception {
        CrossDimensionActivity activity = open();
        activity.findViewById(R.id.submit_button).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE);
        // A back press during the job asks first instead of leaving.
        activity.onBackPressed();
        // The confirm dialog is added by a fragment transaction that runs on the main looper, so
        // the looper must idle before the tag lookup can find it.
        TestSupport.waitForIdle();
        assertFalse(activity.isFinishing());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonConfirmDialog");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitForIdle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoUploadScreenIgnoresBackUntilDone() {
        // With the shared RecordManager marked as submitting, the type 1 upload alert must not
        // close on back.
        RecordManager.getInstance().onSubmitStart();
        Activity alert = Robolectric.buildActivity(CrossUploadAlert.class, new Intent().putExtra("type", 1)).setup().get();
        alert.onBackPressed();
        assertFalse(alert.isFinishing());
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        // Stopping the server first makes the upload on open fail, and its toast must start with
        // the expected failure prefix.
        server.stop();
        Robolectric.buildActivity(CrossDimensionActivity.class,
                new Intent().putExtra("cross_bean", CrossBean.buildCrossBean(videoFile.getPath()))).setup();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上传失败"));
        // Started again so tearDown has a running server to stop.
        server = TestSupport.startBackend(1500);
    }

    @Test
    public void confirmAlertAnswersOkOnlyOnConfirm() {
        ActivityController<CrossDimensionConfirmAlert> confirm = Robolectric.buildActivity(CrossDimensionConfirmAlert.class,
                new Intent().putExtra("consume_time", "30秒")).setup();
        // The consume_time extra appears in the alert's text.
        assertTrue(((TextView) confirm.get().findViewById(R.id.consume_time_text)).getText().toString().contains("30秒"));
        confirm.get().findViewById(R.id.confirm_view).performClick();
        // Confirm answers RESULT_OK, while cancel below answers RESULT_CANCELED and closes.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm.get()).getResultCode());

        CrossDimensionConfirmAlert cancel = Robolectric.buildActivity(CrossDimensionConfirmAlert.class,
                new Intent().putExtra("consume_time", "30秒")).setup().get();
        cancel.findViewById(R.id.cancel_view).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void shortTimeAlertShowsCostAndTimeAndPayCloses() {
        CrossDimensionShortTimeAlert alert = Robolectric.buildActivity(CrossDimensionShortTimeAlert.class,
                new Intent().putExtra("consume_time", "30秒")).setup().get();
        assertTrue(((TextView) alert.findViewById(R.id.consume_time_text)).getText().toString().contains("30秒"));
        // The 10秒 shown here does not come from the intent, which carries only 30秒.
        assertTrue(((TextView) alert.findViewById(R.id.short_time_text)).getText().toString().contains("10秒"));
        alert.findViewById(R.id.pay_view).performClick();
        TestSupport.waitForIdle();
        // Pay shows at least one toast and closes the alert.
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(alert.isFinishing());
    }
}
