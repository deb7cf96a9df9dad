/*
 * Tests the hub screen against the backend replacement, reading private state by reflection. The
 * banner's ViewPager2 fills with the three intro entries, and the player follows the visible page.
 * The record and photo buttons each start one flow and set a publish type, and a page tap starts
 * recording in cross mode. VideoPlayerManager caches only nearby pages and only while preload is
 * not paused.
 */
package com.obvarel.manxiaoshou.ui.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obvarel.TestSupport;
import com.obvarel.commonlib.net.ApiClient;
import com.obvarel.manxiaoshou.R;
import com.obvarel.manxiaoshou.utils.preload.VideoPlayerManager;
import com.obvarel.manxiaoshou.widget.player.VideoPlayer;
import com.obvarel.recordvideo.bean.CrossRespBean;
import com.obvarel.recordvideo.bean.IntroListBean;
import com.obvarel.recordvideo.ui.videochoose.SelectPhotoActivity;
import com.obvarel.recordvideo.ui.videorecord.TCVideoRecordActivity;
import com.obvarel.recordvideo.widget.banner.BannerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import app.modules.record.logic.publish.PublishManager;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SelectedPlayerActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend(300);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the address last given to the player through the private fields player and mUrl; it is
     * null until one is set.
     */
    private static String playerUrl(SelectedPlayerActivity activity) {
        VideoPlayer player = ReflectionHelpers.getField(activity, "player");
        return ReflectionHelpers.getField(player, "mUrl");
    }

    /** The player plays the entry: its address, or the copy that the preload cached. */
    private static boolean plays(SelectedPlayerActivity activity, IntroListBean item) {
        VideoPlayerManager manager = ReflectionHelpers.getField(activity, "playerManager");
        String url = playerUrl(activity);
        // Once the preload has cached an address, getPlayUrl returns a local copy, so either form
        // counts as playing the entry.
        return url.equals(item.getUrl()) || url.equals(manager.getPlayUrl(item.getUrl()));
    }

    private static IntroListBean item(ViewPager2 pager, int position) {
        // Unchecked cast: the banner's adapter is expected to hold IntroListBean items.
        return ((BannerAdapter<IntroListBean>) pager.getAdapter()).getItem(position);
    }

    @Test
    public void hubShowsIntroEntriesAndPlaysTheVisibleOne() throws Exception {
        SelectedPlayerActivity activity = Robolectric.buildActivity(SelectedPlayerActivity.class).setup().get();
        ViewPager2 pager = ((com.obvarel.recordvideo.widget.banner.Banner) activity.findViewById(R.id.banner)).getViewPager();
        // The list request and the first play are both asynchronous, so the test waits for three
        // items and a player address.
        TestSupport.waitFor(() -> pager.getAdapter().getItemCount() == 3 && playerUrl(activity) != null);
        assertTrue(item(pager, 0).getUrl().endsWith("intro-1.mp4"));
        assertTrue(plays(activity, item(pager, 0)));
        File clip = new File(activity.getCacheDir(), "intro.mp4");
        File cover = new File(activity.getCacheDir(), "intro.jpg");
        // The backend must serve both the clip and the cover of the first entry as non-empty
        // files.
        ApiClient.download(item(pager, 0).getUrl(), clip);
        ApiClient.download(item(pager, 0).getCover(), cover);
        assertTrue(clip.length() > 0 && cover.length() > 0);

        // false jumps straight to page 1 without a scroll animation, and the player must then
        // switch to the second entry.
        pager.setCurrentItem(1, false);
        TestSupport.waitFor(() -> plays(activity, item(pager, 1)));
        assertTrue(item(pager, 1).getUrl().endsWith("intro-2.mp4"));
    }

    @Test
    public void buttonsOpenTheirFlowOnceWithTheirPublishType() {
        SelectedPlayerActivity activity = Robolectric.buildActivity(SelectedPlayerActivity.class).setup().get();
        activity.findViewById(R.id.record_button).performClick();
        // Two record clicks and a photo click, yet exactly one start is expected: the recording
        // screen, with publish type 2. getNextStartedActivity removes what it returns, so the null
        // below means nothing else was started.
        activity.findViewById(R.id.record_button).performClick();
        activity.findViewById(R.id.select_photo_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TCVideoRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, PublishManager.getInstance().getPublishType());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        // On a fresh screen, the photo button opens photo selection and sets publish type 1,
        // overwriting the earlier 2.
        SelectedPlayerActivity photo = Robolectric.buildActivity(SelectedPlayerActivity.class).setup().get();
        photo.findViewById(R.id.select_photo_button).performClick();
        assertEquals(SelectPhotoActivity.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, PublishManager.getInstance().getPublishType());
    }

    @Test
    public void itemTapRecordsInCrossMode() throws Exception {
        SelectedPlayerActivity activity = Robolectric.buildActivity(SelectedPlayerActivity.class).setup().get();
        ViewPager2 pager = ((com.obvarel.recordvideo.widget.banner.Banner) activity.findViewById(R.id.banner)).getViewPager();
        // ViewPager2 keeps its pages in a RecyclerView as its first child, so waiting for that
        // child to have a child means a page is bound and clickable.
        TestSupport.waitFor(() -> ((RecyclerView) pager.getChildAt(0)).getChildCount() > 0);
        View page = ((RecyclerView) pager.getChildAt(0)).getChildAt(0);
        // The page is tapped twice, yet only one recording start, with from_type 0, is expected.
        page.performClick();
        page.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TCVideoRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("from_type", -1));
        assertTrue(PublishManager.getInstance().isCross());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void preloadCachesNearPagesOnlyWhileNotPaused() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "near.mp4");
        Files.write(video.toPath(), "near video".getBytes());
        // Uploading the same file twice yields the two addresses used for the near and the far
        // page.
        String near = ApiClient.upload(video, null, CrossRespBean.class).getData().get(0);
        String far = ApiClient.upload(video, null, CrossRespBean.class).getData().get(0);
        VideoPlayerManager manager = new VideoPlayerManager();

        // Preload is paused before any task is added, so 200 ms later the near address is still
        // uncached and getPlayUrl returns it unchanged.
        manager.pausePreload(0, false);
        // Tasks sit at positions 1 and 5, so with the current position 0 they are one and five
        // pages away.
        manager.addPreloadTask(near, 1);
        manager.addPreloadTask(far, 5);
        Thread.sleep(200);
        assertEquals(near, manager.getPlayUrl(near));

        // After resuming at position 0, the near page is cached, and getPlayUrl returns a local
        // file holding the uploaded bytes. The far page is still returned unchanged 200 ms later.
        manager.resumePreload(0, false);
        TestSupport.waitFor(() -> !manager.getPlayUrl(near).equals(near));
        assertArrayEquals("near video".getBytes(), Files.readAllBytes(new File(manager.getPlayUrl(near)).toPath()));
        Thread.sleep(200);
        assertEquals(far, manager.getPlayUrl(far));
        manager.release();
    }
}
