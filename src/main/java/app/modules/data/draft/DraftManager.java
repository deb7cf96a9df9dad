/*
 * Keeps the draft box as a list loaded once from draft_box.json in the app's files directory when
 * the singleton is built, and rewrites the whole file as JSON after each change; drafts are
 * matched by video_id, and the current draft is a separate in-memory reference that persist never
 * writes.
 */
package app.modules.data.draft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvarel.appdata.bean.DraftBoxBean;
import com.obvarel.commonlib.base.BaseApplication;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import app.modules.common.util.LogUtils;

/**
 * The draft box, kept in the app's storage, and the draft being worked on.
 */
public class DraftManager {
    private static DraftManager instance;
    private final File file = new File(BaseApplication.getInstance().getFilesDir(), "draft_box.json");
    private final List<DraftBoxBean> drafts = new ArrayList<>();
    private DraftBoxBean currentDraft;

    /**
     * A missing file leaves the list empty; an unreadable or malformed file is logged and also
     * leaves it empty, and the next persist overwrites it.
     */
    DraftManager() {
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                List<DraftBoxBean> saved = new Gson().fromJson(reader, new TypeToken<List<DraftBoxBean>>() {
                }.getType());
                if (saved != null) {
                    drafts.addAll(saved);
                }
            } catch (IOException | RuntimeException e) {
                LogUtils.i("DraftManager", "draft box unreadable: " + e);
            }
        }
    }

    public static synchronized DraftManager getInstance() {
        if (instance == null) {
            instance = new DraftManager();
        }
        return instance;
    }

    private synchronized void persist() {
        // FileWriter truncates the file first, so each save replaces its whole content with the
        // current list.
        try (Writer writer = new FileWriter(file)) {
            new Gson().toJson(drafts, writer);
        } catch (IOException e) {
            LogUtils.i("DraftManager", "draft box not saved: " + e);
        }
    }

    private int indexOf(DraftBoxBean bean) {
        for (int i = 0; i < drafts.size(); i++) {
            String id = drafts.get(i).getVideo_id();
            // Drafts with a null video_id never match, so each save of such a draft appends a new
            // entry.
            if (id != null && id.equals(bean.getVideo_id())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores the draft, replacing the one with the same video_id, and makes it the current one.
     */
    public synchronized void saveDraft(DraftBoxBean bean) {
        int index = indexOf(bean);
        if (index >= 0) {
            drafts.set(index, bean);
        } else {
            drafts.add(bean);
        }
        currentDraft = bean;
        persist();
    }

    /**
     * The drafts, newest first.
     */
    public synchronized List<DraftBoxBean> getDrafts() {
        List<DraftBoxBean> list = new ArrayList<>(drafts);
        // Order comes from DraftBoxBean's compareTo; the copy keeps callers from changing the
        // stored list.
        java.util.Collections.sort(list);
        return list;
    }

    public DraftBoxBean getCurrentDraft() {
        return currentDraft;
    }

    public void setCurrentDraft(DraftBoxBean bean) {
        currentDraft = bean;
    }

    /**
     * A published draft leaves the draft box.
     */
    public synchronized void markPublished(DraftBoxBean bean) {
        // A null bean or one not in the box changes nothing and skips the write; the current draft
        // is left as it is.
        int index = bean == null ? -1 : indexOf(bean);
        if (index >= 0) {
            drafts.remove(index);
            persist();
        }
    }
}
