/*
 * Runs the screen that publishes the current recorded-video draft, with its cover, its text field
 * with topic highlighting, a save-to-album toggle and a save-draft button. On start, init reads
 * the draft from DraftManager, attaches any music held by PublishManager, fills in the cover and
 * text, and registers observers on PublishViewModel. Publishing may first wait for storage
 * permission, then starts the album save, writes the picked cover and the text into the draft, and
 * hands it to viewModel.publish. Results, progress and errors come back through the observed
 * LiveData. Fields such as coverPath, saveToAlbum, waitingForPermission, draft, cursorPosition and
 * lastLength carry state between these callbacks.
 */
package com.obvarel.recordvideo.ui.videopublish;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvarel.appdata.bean.DraftBoxBean;
import com.obvarel.appdata.bean.RecordMusicInfo;
import com.obvarel.commonlib.bean.BaseRespBean;
import com.obvarel.commonlib.bean.ErrorMode;
import com.obvarel.recordvideo.base.BaseRecordViewBindingActivity;
import com.obvarel.recordvideo.utils.TopicTextUtils;
import com.tencent.qcloud.ugckit.UGCKitManager;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;
import com.tencent.qcloud.ugckit.utils.AlbumSaver;

import app.modules.data.draft.DraftManager;
import app.modules.common.task.PermissionChecker;
import app.modules.common.util.CoverLoader;
import app.modules.common.util.FileUtils;
import app.modules.common.util.GalleryUtils;
import app.modules.common.util.JsonUtils;
import app.modules.common.util.KeyboardUtils;
import app.modules.common.util.LogUtils;
import app.modules.common.util.PermissionUtils;
import app.modules.common.util.ScreenUtils;
import app.modules.common.util.TagUtils;
import app.modules.common.util.ToastUtils;
import app.modules.common.util.VideoUtils;
import app.modules.record.logic.ViewModelFactory;
import app.modules.record.logic.publish.PublishManager;
import app.modules.record.logic.publish.PublishViewModel;
import app.modules.record.databinding.PublisherViewBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.obvarel.manxiaoshou.R;

public class PublisherActivity extends BaseRecordViewBindingActivity<PublisherViewBinding> {
    /**
     * Caret position recorded after each edit, so refreshTopics can restore it after setText would
     * otherwise move the caret.
     */
    int cursorPosition = 0;
    /**
     * Text length seen by the last afterTextChanged run; refreshTopics calls setText with the same
     * length, which fires the watcher again, and the equal-length check ends that re-entry.
     */
    private int lastLength;
    private PublishViewModel viewModel;
    /**
     * Path of a cover picked from the gallery; it stays empty until a pick succeeds, and only then
     * counts as a custom cover.
     */
    private String coverPath;
    private boolean saveToAlbum = true;
    /**
     * Set when publishing is deferred until the storage permission answer; the REQUEST_STORAGE
     * branch publishes only while it is set.
     */
    private boolean waitingForPermission = false;
    /**
     * Draft snapshot taken by publish and read by logSubmit, which logs nothing while it is still
     * null.
     */
    private DraftBoxBean draft;

    @Override
    protected int getStatusBarColor() {
        return R.color.status_bar;
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Clears the music handed over by the recording step, so a later publish screen does not
        // attach it to another draft.
        PublishManager.getInstance().setMusicInfo(null);
    }

    @Override
    protected PublisherViewBinding inflateBinding(LayoutInflater inflater) {
        return PublisherViewBinding.inflate(inflater);
    }

    @Override
    protected boolean useImmersiveMode() {
        return false;
    }

    /**
     * Flips the flag and swaps the checkbox drawable to match; publish and saveVideoToDcim read
     * the flag.
     */
    private void toggleSaveToAlbum(View view) {
        saveToAlbum = !saveToAlbum;
        Drawable drawable;
        if (saveToAlbum) {
            drawable = ContextCompat.getDrawable(this, R.drawable.save_album_checked);
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.save_album_unchecked);
        }
        binding.tvSaveAlbum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * The progress overlay is hidden either way; on success the publish state is reset, the draft
     * is marked published, the event is logged and the screen closes, while on failure only the
     * message is shown and the user can retry.
     */
    private void onPublishResult(BaseRespBean baseRespBean) {
        binding.progressLayout.setVisibility(View.GONE);
        if (baseRespBean.isOk()) {
            // 发布成功，状态归零
            PublishManager.getInstance().reset();
            DraftManager.getInstance().markPublished(DraftManager.getInstance().getCurrentDraft());
            logSubmit("true");
            finish();
        } else {
            ToastUtils.show(baseRespBean.getMsg());
        }
    }

    private void updateProgress(Integer value) {
        binding.progressBar.setProgress(value);
    }

    /**
     * Transport-level failure: shows the message, hides the progress overlay and logs a failed
     * submit.
     */
    private void onPublishError(ErrorMode baseRespBean) {
        ToastUtils.show(baseRespBean.getErrorMsg());
        binding.progressLayout.setVisibility(View.GONE);
        logSubmit("false");
    }

    private void onPublishClick(@SuppressWarnings("unused") @NonNull View view) {
        // Without the album save, no storage permission is needed, so publishing starts at once.
        if (!saveToAlbum) {
            publish();
            return;
        }
        // True means the permission is already held; otherwise a request is made and publishing
        // resumes in onRequestPermissionsResult.
        boolean has = PermissionUtils.requestStoragePermission(this);
        if (has) {
            publish();
        } else {
            waitingForPermission = true;
        }
    }

    /**
     * Writes the current text into the draft and saves it, then notifies PublishManager callbacks
     * with onPublishComplete before closing; the picked cover is not written into the draft here.
     */
    private void onSaveDraftClick(View view) {
        Editable editable = binding.etContent.getText();
        DraftBoxBean bean = DraftManager.getInstance().getCurrentDraft();
        bean.setContent(editable == null ? "" : editable.toString());
        DraftManager.getInstance().saveDraft(bean);
        PublishManager.getInstance().notifyCallback(PublishManager.PublishCallback::onPublishComplete);
        finish();
    }

    private void onCoverClick(View view) {
        openGallery();
    }

    private void onTopicClick(@SuppressWarnings("unused") @NonNull View view) {
        TopicPopup popup = new TopicPopup(this);
        View focusView = KeyboardUtils.findFocusView(this);
        // The keyboard is hidden before the popup is shown over the root view.
        KeyboardUtils.hideSoftInput(focusView, binding.etContent);
        popup.show(binding.getRoot());
        popup.setOnTopicSelectedListener(this::onTopicSelected);
    }

    private void onTopicSelected(String topic) {
        binding.tvTopic.setText(topic);

        Drawable left;
        // The default topic gets its own icon; any other chosen topic gets the selected icon, and
        // both keep the arrow on the right.
        if (TextUtils.equals(getString(R.string.default_topic), topic)) {
            left = ContextCompat.getDrawable(this, R.drawable.topic_default);
        } else {
            left = ContextCompat.getDrawable(this, R.drawable.topic_selected);
        }
        Drawable right = ContextCompat.getDrawable(this, R.drawable.topic_arrow);
        binding.tvTopic.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
    }

    /**
     * Passes no extras: the screen reads the draft and music from the DraftManager and
     * PublishManager singletons, so those must be set before starting it.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PublisherActivity.class);
        activity.startActivity(intent);
    }

    private void showCover(String path) {
        // Cover box is 30% of screen width at a 3:4 ratio; for example a 1080-pixel-wide screen
        // gives 324 by 432.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.3F);
        int height = width * 4 / 3;
        ViewGroup.LayoutParams layoutParams = binding.ivCover.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        binding.ivCover.setLayoutParams(layoutParams);
        CoverLoader.load(binding.ivCover, path, width, height, 6);
        // The hint changes only once a gallery cover has been picked, not for the draft's own
        // cover.
        if (!TextUtils.isEmpty(coverPath)) {
            binding.tvCoverHint.setText("编辑封面");
        }
    }

    private void publish() {
        // The view model exists only after init has run.
        if (viewModel == null) {
            return;
        }
        try {
            Editable editable = binding.etContent.getText();
            // 发布前，先保存
            saveVideoToDcim();
            draft = DraftManager.getInstance().getCurrentDraft();
            // hasCover tells the view model whether a custom cover replaces the draft's existing
            // one.
            boolean hasCover = false;
            if (!TextUtils.isEmpty(coverPath)) {
                draft.setVideo_cover(coverPath);
                hasCover = true;
            }
            draft.setContent(editable == null ? "" : editable.toString());
            DraftManager.getInstance().setCurrentDraft(draft);
            binding.progressLayout.setVisibility(View.VISIBLE);
            binding.progressBar.setProgress(0);
            viewModel.publish(draft, hasCover);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveVideoToDcim() {
        if (!saveToAlbum) {
            return;
        }
        // doInBackground checks whether a file with the video's name is already in the album, and
        // onResult skips the save when it is.
        PermissionChecker.PermissionCallback<Boolean> callback = new PermissionChecker.PermissionCallback<Boolean>() {
            @Override
            public void onResult(Boolean exists) {
                super.onResult(exists);
                if (exists) {
                    // 文件已经存在，不保存
                    return;
                }
                // 保存视频到系统相册
                DraftBoxBean bean = DraftManager.getInstance().getCurrentDraft();
                AlbumSaver instance = AlbumSaver.getInstance(PublisherActivity.this);
                // A picked cover is persisted into the draft first, so the album copy and the
                // stored draft use the same cover.
                if (!TextUtils.isEmpty(coverPath)) {
                    bean.setVideo_cover(coverPath);
                    DraftManager.getInstance().saveDraft(bean);
                    DraftManager.getInstance().setCurrentDraft(bean);
                }
                // The saver takes the video path, its duration read from the file, and the draft's
                // cover.
                instance.setOutputProfile(bean.getVideo_path(),
                        VideoUtils.getDuration(PublisherActivity.this, bean.getVideo_path()),
                        bean.getVideo_cover());
                instance.saveVideoToDCIM();
            }

            @Override
            public Boolean doInBackground() {
                File video = new File(DraftManager.getInstance().getCurrentDraft().getVideo_path());
                return FileUtils.existsInAlbum(video.getName());
            }
        };
        PermissionChecker.getInstance().execute(callback);
    }

    @Override
    protected void init() {
        super.init();

        initStatusBar();
        DraftBoxBean bean = DraftManager.getInstance().getCurrentDraft();
        MusicInfo staticMusic = PublishManager.getInstance().getMusicInfo();
        LogUtils.d(PublisherActivity.class.getSimpleName(), "init=" + (staticMusic == null ? null : staticMusic.toString()));
        if (staticMusic != null) {
            RecordMusicInfo musicInfo = RecordMusicInfo.buildMusicInfo(staticMusic.name, staticMusic.path, staticMusic.musicId, staticMusic.isLocal);
            bean.setMusicInfo(musicInfo);
        }
        // The digest is computed only to be logged along with the time it took; the result is not
        // used elsewhere.
        long start = System.currentTimeMillis();
        String videoPath = FileUtils.getFileDigest(new File(bean.getVideo_path()), 32);
        if (bean.getVideo_path() != null) {
            File file = new File(bean.getVideo_path());
            LogUtils.d(PublisherActivity.class.getSimpleName(), "init size=" + FileUtils.formatSize(file.length()));
        }
        LogUtils.d(PublisherActivity.class.getSimpleName(), "init videoPath=" + videoPath + ",userTime=" + (System.currentTimeMillis() - start) + "ms");
        binding.emptyCover.setVisibility(View.GONE);
        binding.ivCover.setVisibility(View.VISIBLE);

        // A server cover URL takes precedence over the locally generated cover.
        showCover(TextUtils.isEmpty(bean.getCover_url()) ? bean.getVideo_cover() : bean.getCover_url());

        // The strip holds a single fixed entry; clicking it inserts " #" at the caret through
        // insertTopic.
        List<String> topics = new ArrayList<>();
        topics.add("添加话题");
        TopicAdapter topicAdapter = new TopicAdapter(topics);
        binding.rvTopics.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(this::insertTopic);
        binding.rvTopics.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        binding.rvTopics.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 5dp on both sides, except the first, which gets 16dp on the left
                // to line up with the page margin.
                int position = parent.getChildAdapterPosition(view);
                int space = ScreenUtils.dp2px(5.0F);
                outRect.left = space;
                if (position == 0) {
                    outRect.left = ScreenUtils.dp2px(16.0F);
                }
                outRect.right = space;
            }
        });

        // Enter is only logged; returning false lets the EditText still handle it as a newline.
        binding.etContent.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                LogUtils.d(PublisherActivity.class.getSimpleName(), "enter key,action=" + event.getAction());
            }
            return false;
        });

        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length check also stops the loop caused by the setText calls below and in
                // refreshTopics.
                if (lastLength == s.length()) {
                    return;
                }
                lastLength = s.length();
                String source = s.toString();
                // A typed '#' is forced to start a new word: "abc" plus '#' gives "abc#", whose
                // last two characters hold no space and do not start with a newline, so it becomes
                // "abc #"; "abc #" and "abc\n#" are left alone.
                if (source.length() > 1 && source.endsWith("#")) {
                    String last = source.substring(source.length() - 2);
                    if (!TagUtils.containsSpace(last)) {
                        if (!last.startsWith("\n")) {
                            // 在 # 前补一个空格
                            String text = source.substring(0, source.length() - 1) + " #";
                            // This setText re-enters the watcher with the new length; in that run
                            // the last two characters are " #", so no further space is added.
                            binding.etContent.setText(text);
                            binding.etContent.setSelection(text.length());
                        }
                    }
                }
                cursorPosition = binding.etContent.getSelectionStart();
                refreshTopics();
            }
        });

        // Results, progress and errors from the upload arrive through these observers, bound to
        // this activity's lifecycle.
        viewModel = ViewModelFactory.get(this, PublishViewModel.class);
        viewModel.getPublishResult().observe(this, this::onPublishResult);
        viewModel.getProgress().observe(this, this::updateProgress);
        viewModel.getError().observe(this, this::onPublishError);

        binding.btnPublish.setOnClickListener(this::onPublishClick);
        binding.btnSaveDraft.setOnClickListener(this::onSaveDraftClick);

        binding.ivCover.setOnClickListener(this::onCoverClick);
        binding.tvTopic.setOnClickListener(this::onTopicClick);
        binding.tvSaveAlbum.setOnClickListener(this::toggleSaveToAlbum);
        // Count starts at 0 and is corrected by the refreshTopics call below once the draft text
        // is loaded.
        binding.tvCount.setText(getString(R.string.word_count, 0));
        binding.etContent.setText(bean.getContent());
        refreshTopics();

        // Asked up front; the answer reaches the REQUEST_STORAGE branch, which ignores it while no
        // publish is waiting.
        PermissionUtils.requestStoragePermission(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results with no data leave the cover unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // The gallery pick for the cover. If the path cannot be resolved, the error is printed
            // and the current cover stays.
            case GalleryUtils.REQUEST_PICK_IMAGE: {
                try {
                    Uri imageUri = data.getData();
                    coverPath = GalleryUtils.getPath(PublisherActivity.this, imageUri);
                    showCover(coverPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;
        }
    }

    private void openGallery() {
        // Opens the album only when permission is already held; otherwise the REQUEST_ALBUM branch
        // retries after the user answers.
        if (PermissionUtils.requestAlbumPermission(this)) {
            GalleryUtils.openAlbum(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Opening the gallery is retried once album permission has been granted.
            case PermissionUtils.REQUEST_ALBUM:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    ToastUtils.show("选择封面需要读写权限！");
                }
                break;

            // Once a deferred publish is pending, it goes ahead even if permission was denied;
            // denial only shows a notice.
            case PermissionUtils.REQUEST_STORAGE:
                if (!waitingForPermission) {
                    return;
                }
                if (!PermissionUtils.hasStoragePermission(this)) {
                    ToastUtils.show("未同意文件读取权限，无法保存到本地");
                }
                publish();
                break;

            default:
                break;
        }
    }

    /**
     * Rebuilds the field from the plain text with topics highlighted; the setText re-fires the
     * watcher with the same length, which returns early, and the caret is put back at
     * cursorPosition.
     */
    private void refreshTopics() {
        Editable editable = binding.etContent.getText();
        SpannableStringBuilder sb = TopicTextUtils.highlightTopics(editable == null ? "" : editable.toString(), null);
        binding.etContent.setText(sb);
        binding.etContent.setSelection(cursorPosition);
        // The counter shows the character length of the highlighted text.
        binding.tvCount.setText(getString(R.string.word_count,
                sb.length()));
    }

    /**
     * Reports the submit event for the last published draft, with values passed as strings and
     * "1"/"2" as yes/no flags.
     */
    private void logSubmit(String isSuccess) {
        if (draft == null) {
            return;
        }

        Editable editable = binding.etContent.getText();
        String content = editable == null ? "" : editable.toString();
        JSONObject json = new JSONObject();
        RecordMusicInfo musicInfo = draft.getRecordMusicInfo();
        // A local draft is reported as a normal video; every other type is reported as the other
        // video type.
        JsonUtils.put(json, "video_type", draft.getType() == DraftBoxBean.LOCAL_TYPE ? "普通视频" : "跨次元视频");
        // Duration is stored in milliseconds and sent in whole seconds, e.g. 15300 becomes "15".
        JsonUtils.put(json, "video_duration", draft.getDuration() / 1000L + "");
        // Music counts as present only when the draft's music has a non-empty id.
        JsonUtils.put(json, "is_music", TextUtils.isEmpty(musicInfo == null ? "" : musicInfo.getMusicId()) ? "2" : "1");
        JsonUtils.put(json, "is_topic", TopicTextUtils.findTopics(content).size() > 0 ? "1" : "2");
        JsonUtils.put(json, "is_release_sucess", isSuccess);
        // A fail reason is set only for failures; successful submits send an empty value.
        JsonUtils.put(json, "release_fail_reason", "false".equals(isSuccess) ? "2" : "");
        UGCKitManager.getInstance()
                .log("video_submit_release_click",
                        json);
    }

    /**
     * The view, name and position are ignored; " #" is inserted at the caret, and the text watcher
     * then updates the highlighting, the caret record and the count.
     */
    private void insertTopic(View view, String name, int position) {
        binding.etContent.getEditableText().insert(binding.etContent.getSelectionStart(), " #");
    }


}
