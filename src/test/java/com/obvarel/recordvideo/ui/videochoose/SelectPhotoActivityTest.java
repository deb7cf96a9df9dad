/*
 * Drives the media chooser and the three pickers under Robolectric, from a media store of two
 * videos and two pictures to the screen each selection opens. setUp fills the store. open sets the
 * publish type on the PublishManager singleton, builds SelectPhotoActivity, and waits until the
 * first tab's grid shows all four items. next and pick lay out a grid so its children exist, tap
 * the given positions, press 下一步, and read what the screen starts or returns. Where a flow goes
 * on, a test builds the started activity from its intent and drives it one screen further.
 */
package com.obvarel.recordvideo.ui.videochoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obvarel.FakeMediaStore;
import com.obvarel.TestSupport;
import com.obvarel.commonlib.base.BaseFragmentAdapter;
import com.obvarel.manxiaoshou.R;
import com.obvarel.recordvideo.ui.createphoto.PicturePublisherActivity;
import com.obvarel.recordvideo.ui.crossdimension.CrossDimensionActivity;
import com.obvarel.recordvideo.ui.videoeditor.TCVideoCutActivity;
import com.obvarel.recordvideo.ui.videojoiner.TCPictureJoinActivity;
import com.obvarel.recordvideo.ui.videojoiner.TCVideoJoinerActivity;
import com.obvarel.recordvideo.ui.videopublish.PublisherActivity;
import com.obvarel.recordvideo.widget.SelectedMediaLayout;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.modules.data.draft.DraftManager;
import app.modules.record.logic.publish.PublishManager;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoActivityTest {
    /**
     * Paths returned by FakeMediaStore.put, in the order they were added, so pictures.get(0) is
     * the p1.jpg item; assertions compare selected and forwarded paths with these.
     */
    private final List<String> pictures = new ArrayList<>();
    private final List<String> videos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The store is installed before the puts below, so the four items go into it.
        FakeMediaStore.install();
        // Two videos and two pictures make the four items that open waits for on the first tab.
        videos.add(FakeMediaStore.put("video", "v1.mp4"));
        videos.add(FakeMediaStore.put("video", "v2.mp4"));
        pictures.add(FakeMediaStore.put("images", "p1.jpg"));
        pictures.add(FakeMediaStore.put("images", "p2.jpg"));
    }

    /**
     * Reads the private pagerAdapter field and returns the root view of the fragment at page as
     * the grid. It is null until that fragment has created its view, which is why every wait
     * checks for null before reading the item count.
     */
    private static RecyclerView grid(SelectPhotoActivity activity, int page) {
        BaseFragmentAdapter<?> adapter = ReflectionHelpers.getField(activity, "pagerAdapter");
        View view = adapter.getFragment(page).getView();
        return (RecyclerView) view;
    }

    /**
     * The publish type is set before the activity is built, so the screen already has it when it
     * is created. Waiting for a count of 4 means the loaded media has reached the grid before any
     * tap.
     */
    private static SelectPhotoActivity open(int publishType) throws Exception {
        PublishManager.getInstance().setPublishType(publishType);
        SelectPhotoActivity activity = Robolectric.buildActivity(SelectPhotoActivity.class).setup().get();
        TestSupport.waitFor(() -> grid(activity, 0) != null && grid(activity, 0).getAdapter().getItemCount() == 4);
        return activity;
    }

    /** Taps the items of the all tab at these positions: videos come first, then pictures. */
    private static Intent next(SelectPhotoActivity activity, int... positions) {
        RecyclerView all = grid(activity, 0);
        // Measuring and laying out give the RecyclerView a size, so it creates child views.
        // Without this, getChildAt returns null and the taps fail.
        all.measure(0, 0);
        all.layout(0, 0, 1000, 2000);
        for (int position : positions) {
            all.getChildAt(position).performClick();
        }
        // 下一步 is searched only inside the selected-items bar. getNextStartedActivity returns null
        // when the press started nothing.
        TestSupport.findByText(activity.findViewById(R.id.selected_layout), "下一步").performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabsShowTheMediaAndTheBarFollowsSelection() throws Exception {
        // Publish type 2 gives three tabs: all media on page 0, and pages 1 and 2 each holding two
        // of the four items.
        SelectPhotoActivity activity = open(2);
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        TestSupport.waitFor(() -> grid(activity, 1) != null && grid(activity, 2) != null
                && grid(activity, 1).getAdapter().getItemCount() == 2 && grid(activity, 2).getAdapter().getItemCount() == 2);
        RecyclerView all = grid(activity, 0);
        all.measure(0, 0);
        all.layout(0, 0, 1000, 2000);
        // Position 2 is p1.jpg, the first picture after the two videos, so it is the bar's only
        // selection and hasVideo is false.
        all.getChildAt(2).performClick();
        SelectedMediaLayout bar = activity.findViewById(R.id.selected_layout);
        TCVideoFileInfo picked = bar.getAllSelectItems().get(0);
        assertEquals(pictures.get(0), picked.getFilePath());
        assertFalse(bar.hasVideo());

        ((android.view.ViewGroup) ((android.view.ViewGroup) bar.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(bar.getAllSelectItems().isEmpty());
        assertFalse(picked.isSelected());
    }

    @Test
    public void picturesBecomeAMovieThatIsPublished() throws Exception {
        // Positions 2 and 3 select both pictures, and with two pictures 下一步 opens
        // TCPictureJoinActivity.
        Intent join = next(open(2), 2, 3);
        assertEquals(TCPictureJoinActivity.class.getName(), join.getComponent().getClassName());
        // The join screen is built from the started intent so it gets the chooser's extras. Its
        // own 下一步 writes the joined movie and passes on the two picture paths, the movie path and
        // a cover path.
        Activity joining = Robolectric.buildActivity(TCPictureJoinActivity.class, join).setup().get();
        TestSupport.findByText(joining.getWindow().getDecorView(), "下一步").performClick();
        Intent publisher = shadowOf(joining).getNextStartedActivity();
        assertEquals(PicturePublisherActivity.class.getName(), publisher.getComponent().getClassName());
        assertEquals(2, publisher.getStringArrayListExtra("pic_list").size());
        String movie = publisher.getStringExtra("key_video_editer_path");
        assertTrue(new File(movie).length() > 0);
        assertTrue(publisher.getStringExtra("coverpath") != null);

        // The pages screen shows three tabs. The 发布 button sits on the third page and can appear
        // only after that page's view is created, hence the wait after switching to it without
        // animation.
        PicturePublisherActivity pages = Robolectric.buildActivity(PicturePublisherActivity.class, publisher).setup().get();
        assertEquals(3, ((TabLayout) pages.findViewById(R.id.tab_layout)).getTabCount());
        ViewPager2 pager = pages.findViewById(R.id.view_pager);
        pager.setCurrentItem(2, false);
        TestSupport.waitFor(() -> TestSupport.findByText(pager, "发布") != null);
        TestSupport.findByText(pager, "发布").performClick();
        assertEquals(PublisherActivity.class.getName(), shadowOf(pages).getNextStartedActivity().getComponent().getClassName());
        // Publishing from the pages screen opens PublisherActivity and leaves the movie as the
        // current draft's video path.
        assertEquals(movie, DraftManager.getInstance().getCurrentDraft().getVideo_path());
    }

    @Test
    public void videosGoToCutJoinOrCrossScreen() throws Exception {
        // Each case calls open again, so no selection carries over. One video goes to the cut
        // screen, two to the joiner.
        assertEquals(TCVideoCutActivity.class.getName(), next(open(2), 0).getComponent().getClassName());
        Intent join = next(open(2), 0, 1);
        assertEquals(TCVideoJoinerActivity.class.getName(), join.getComponent().getClassName());
        Activity joining = Robolectric.buildActivity(TCVideoJoinerActivity.class, join).setup().get();
        TestSupport.findByText(joining.getWindow().getDecorView(), "下一步").performClick();
        String joined = shadowOf(joining).getNextStartedActivity().getStringExtra("key_video_editer_path");
        // The joined file must equal v1's bytes followed by v2's. This checks the order and that
        // nothing is added between or around them.
        assertEquals(new String(Files.readAllBytes(new File(videos.get(0)).toPath())) + new String(Files.readAllBytes(new File(videos.get(1)).toPath())),
                new String(Files.readAllBytes(new File(joined).toPath())));
        // With publish type 0, a single video goes to CrossDimensionActivity instead of the cut
        // screen.
        assertEquals(CrossDimensionActivity.class.getName(), next(open(0), 0).getComponent().getClassName());
    }

    @Test
    public void pickersLeadOnWithWhatWasPicked() throws Exception {
        // The video picker sends one picked video straight to the cut screen with that path in
        // key_video_editer_path.
        TCVideoPickerActivity videoPicker = Robolectric.buildActivity(TCVideoPickerActivity.class).setup().get();
        pick(videoPicker, 0);
        Intent cut = shadowOf(videoPicker).getNextStartedActivity();
        assertEquals(TCVideoCutActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(videos.get(0), cut.getStringExtra("key_video_editer_path"));

        // Two pictures from the picture picker lead to the same picture join screen as the
        // chooser, and its 下一步 forwards both paths.
        TCPicturePickerActivity picturePicker = Robolectric.buildActivity(TCPicturePickerActivity.class).setup().get();
        pick(picturePicker, 0, 1);
        Intent join = shadowOf(picturePicker).getNextStartedActivity();
        assertEquals(TCPictureJoinActivity.class.getName(), join.getComponent().getClassName());
        Activity joining = Robolectric.buildActivity(TCPictureJoinActivity.class, join).setup().get();
        TestSupport.findByText(joining.getWindow().getDecorView(), "下一步").performClick();
        assertEquals(2, shadowOf(joining).getNextStartedActivity().getStringArrayListExtra("pic_list").size());

        // With nothing tapped, 下一步 leaves the triple picker open with a cancelled result. After
        // tapping 0 and 1, the result is OK and "file" holds videos.get(1), the video at the
        // second tapped position.
        TCTripleRecordVideoPickerActivity triple = Robolectric.buildActivity(TCTripleRecordVideoPickerActivity.class).setup().get();
        pick(triple);
        assertFalse(triple.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(triple).getResultCode());
        pick(triple, 0, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(triple).getResultCode());
        assertEquals(videos.get(1), shadowOf(triple).getResultIntent().getStringExtra("file"));
    }

    /**
     * The video picker's layout is tried first, then the picture picker's. The grid is the
     * layout's second child, and 下一步 is searched in the whole window because pickers have no
     * selected-items bar.
     */
    private static void pick(Activity picker, int... positions) {
        View layout = picker.findViewById(R.id.video_picker);
        if (layout == null) {
            layout = picker.findViewById(R.id.picture_picker);
        }
        RecyclerView grid = (RecyclerView) ((android.view.ViewGroup) layout).getChildAt(1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        for (int position : positions) {
            grid.getChildAt(position).performClick();
        }
        TestSupport.findByText(picker.getWindow().getDecorView(), "下一步").performClick();
    }
}
