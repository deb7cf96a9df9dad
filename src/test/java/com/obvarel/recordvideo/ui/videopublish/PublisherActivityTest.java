/*
 * Tests the publish screen against a BackendServer started for each test, with a local draft whose
 * video and cover files are written into the app's files directory and saved through DraftManager.
 * open passes no intent extras, so the screen shows the cover of the draft saved in setUp. The
 * tests cover topic highlighting and counting in the content field, the topic popup filled from
 * the backend, the storage-gated publish that uploads, drops the draft and copies to the album, a
 * backend failure, saving to the draft box, and a picked cover. Uploaded files are fetched back
 * with ApiClient.download and compared byte for byte with what was written.
 */
package com.obvarel.recordvideo.ui.videopublish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvarel.TestSupport;
import com.obvarel.appdata.bean.DraftBoxBean;
import com.obvarel.commonlib.net.ApiClient;
import com.obvarel.manxiaoshou.R;
import com.obvarel.recordvideo.utils.TopicTextUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import app.modules.common.util.FileUtils;
import app.modules.common.util.IdUtils;
import app.modules.data.draft.DraftManager;
import app.modules.record.logic.publish.PublishViewModel;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PublisherActivityTest {
    /**
     * Started in setUp and stopped in tearDown. A test that stops it early must start a new one
     * before ending, so tearDown has a running server to stop.
     */
    private BackendServer server;
    private DraftBoxBean draft;
    /**
     * Content of the draft video. The uploaded file and the album copy must match it exactly.
     */
    private final byte[] video = "published video".getBytes();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend(300);
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // IdUtils.newId gives the video a fresh file name, so its album copy, named after it, gets
        // its own name in each test.
        File videoFile = new File(dir, "v" + IdUtils.newId() + ".mp4");
        Files.write(videoFile.toPath(), video);
        File cover = new File(dir, "cover.jpg");
        Files.write(cover.toPath(), "cover".getBytes());
        draft = new DraftBoxBean();
        draft.setVideo_id(IdUtils.newId());
        draft.setVideo_path(videoFile.getPath());
        draft.setVideo_cover(cover.getPath());
        draft.setType(DraftBoxBean.LOCAL_TYPE);
        DraftManager.getInstance().saveDraft(draft);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Grants media read access on the application shadow, so the screen's permission checks pass
     * from then on.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    private static PublisherActivity open() {
        return Robolectric.buildActivity(PublisherActivity.class).setup().get();
    }

    @Test
    public void textHighlightsTopicsCountsAndSpacesHash() {
        PublisherActivity activity = open();
        // A cover file on the draft makes iv_cover visible and hides the empty placeholder.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_cover).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_cover).getVisibility());
        EditText content = activity.findViewById(R.id.et_content);
        // "hi #tag" is 7 characters, hence "7/500". Its one highlighted topic starts at index 3,
        // the hash.
        content.setText("hi #tag");
        ForegroundColorSpan[] spans = content.getText().getSpans(0, content.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, content.getText().getSpanStart(spans[0]));
        assertEquals("7/500", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        content.setText("");
        // Typed key by key, a hash right after a newline is kept as typed. One typed right after a
        // letter gets a space inserted before it, so "abc#d" becomes "abc #d" with the caret after
        // d at 6.
        type(content, "abc\n#");
        assertEquals("abc\n#", content.getText().toString());
        content.setText("");
        type(content, "abc#d");
        assertEquals("abc #d", content.getText().toString());
        assertEquals(6, content.getSelectionStart());
        RecyclerView chips = activity.findViewById(R.id.rv_topics);
        chips.measure(0, 0);
        chips.layout(0, 0, 1000, 200);
        // The caret is placed between "abc" and the space. The first chip's hash goes in there
        // with a space before it, like a typed one: "abc" + " #" + " #d" gives "abc # #d".
        content.setSelection(3);
        chips.getChildAt(0).performClick();
        assertEquals("abc # #d", content.getText().toString());
    }

    /** Types the text key by key at the caret, as the keyboard does. */
    private static void type(EditText content, String text) {
        // Each insert goes at the current caret, which moves after it. The field's text watchers
        // therefore run once per character, as they would with a keyboard.
        for (char key : text.toCharArray()) {
            content.getText().insert(content.getSelectionStart(), String.valueOf(key));
        }
    }

    @Test
    public void topicPopupListsBackendTopicsAndSetsTheChosenOne() throws Exception {
        PublisherActivity activity = open();
        activity.findViewById(R.id.tv_topic).performClick();
        // The popup is taken from the application shadow. Its list fills asynchronously from the
        // backend, hence the wait for five rows before clicking row 2, whose text 漫画脸 becomes
        // tv_topic and closes the popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 5);
        list.performItemClick(null, 2, 2);
        assertEquals("漫画脸", ((TextView) activity.findViewById(R.id.tv_topic)).getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void publishAsksStorageSavesToAlbumOnceUploadsAndCloses() throws Exception {
        PublisherActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_content)).setText("my #video");
        // Without storage permission, publish only requests it with code 103, and nothing reaches
        // the server yet.
        activity.findViewById(R.id.btn_publish).performClick();
        assertEquals(103, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(server.getPublishes().isEmpty());
        grantStorage();
        // The grant is delivered straight to the callback. Publishing then runs to completion and
        // the screen finishes.
        activity.onRequestPermissionsResult(103, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.waitFor(activity::isFinishing);

        // The backend records each publish as a field map. The content is sent as typed, hash
        // included.
        Map<String, String> publish = server.getPublishes().get(0);
        assertEquals("my #video", publish.get("content"));
        File back = new File(activity.getCacheDir(), "back.mp4");
        ApiClient.download(publish.get("video"), back);
        assertArrayEquals(video, Files.readAllBytes(back.toPath()));
        PublishViewModel viewModel = ReflectionHelpers.getField(activity, "viewModel");
        // Progress ends at 100, the draft is removed from DraftManager, and the album holds a copy
        // under the video's file name.
        assertEquals(100, (int) viewModel.getProgress().getValue());
        assertFalse(DraftManager.getInstance().getDrafts().contains(draft));
        File album = new File(FileUtils.getAlbumDir(), new File(draft.getVideo_path()).getName());
        assertArrayEquals(video, Files.readAllBytes(album.toPath()));
    }

    @Test
    public void videoAlreadyInAlbumIsNotCopiedAgain() throws Exception {
        // Storage is granted before opening, so publish goes ahead without a permission request.
        grantStorage();
        File album = new File(FileUtils.getAlbumDir(), new File(draft.getVideo_path()).getName());
        album.getParentFile().mkdirs();
        // A file already at the album path keeps its own content after publishing, rather than
        // being overwritten by the video.
        Files.write(album.toPath(), "already there".getBytes());
        PublisherActivity activity = open();
        activity.findViewById(R.id.btn_publish).performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertArrayEquals("already there".getBytes(), Files.readAllBytes(album.toPath()));
    }

    @Test
    public void serverDownShowsErrorAndStays() throws Exception {
        server.stop();
        PublisherActivity activity = open();
        // With the server stopped, the progress layout goes back to GONE, a toast starting with
        // 发布失败 appears, and the screen stays open.
        activity.findViewById(R.id.tv_save_album).performClick();
        activity.findViewById(R.id.btn_publish).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发布失败"));
        assertFalse(activity.isFinishing());
        // Restarted so tearDown's stop has a server to act on.
        server = TestSupport.startBackend(300);
    }

    @Test
    public void saveToDraftBoxKeepsTheTextAndCloses() {
        PublisherActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_content)).setText("for later");
        // Saving to the draft box finishes the screen at once. The draft with the same video id
        // now carries the typed content.
        activity.findViewById(R.id.btn_save_draft).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("for later", DraftManager.getInstance().getDrafts().stream()
                .filter(d -> d.getVideo_id().equals(draft.getVideo_id())).findFirst().get().getContent());
    }

    @Test
    public void pickedCoverIsShownAndPublished() throws Exception {
        grantStorage();
        PublisherActivity activity = open();
        activity.findViewById(R.id.tv_save_album).performClick();
        // Tapping the cover starts an ACTION_PICK for a result. A file URI coming back changes the
        // hint to 编辑封面, and that image is uploaded as the publish's cover.
        activity.findViewById(R.id.iv_cover).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), "picked cover".getBytes());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("编辑封面", ((TextView) activity.findViewById(R.id.tv_cover_hint)).getText().toString());
        activity.findViewById(R.id.btn_publish).performClick();
        TestSupport.waitFor(activity::isFinishing);
        File back = new File(activity.getCacheDir(), "cover_back.jpg");
        ApiClient.download(server.getPublishes().get(0).get("cover"), back);
        assertArrayEquals("picked cover".getBytes(), Files.readAllBytes(back.toPath()));
    }

    @Test
    public void topicsEndAtSpaceOrNextHash() {
        // A topic ends at the next hash or space, so "#a#b" yields a and b, and a hash followed by
        // a space yields nothing. With null as the second argument, highlightTopics returns the
        // text unchanged.
        assertEquals(List.of("a", "b"), TopicTextUtils.findTopics("x #a#b # c"));
        assertEquals("x #a#b # c", TopicTextUtils.highlightTopics("x #a#b # c", null).toString());
    }
}
