/*
 * Tests DraftManager storage. Saving a draft whose video id is already stored replaces it, and the
 * last saved draft becomes current. A newly built manager reads the stored drafts back, and
 * marking a draft published removes it from storage.
 */
package app.modules.data.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.obvarel.appdata.bean.DraftBoxBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraftManagerTest {

    /**
     * Builds a draft with only a video id and content, the two fields the test relies on.
     */
    private static DraftBoxBean draft(String id, String content) {
        DraftBoxBean bean = new DraftBoxBean();
        bean.setVideo_id(id);
        bean.setContent(content);
        return bean;
    }

    /**
     * Collects draft contents in the order getDrafts returns them.
     */
    private static List<String> contents(DraftManager manager) {
        List<String> list = new ArrayList<>();
        for (DraftBoxBean bean : manager.getDrafts()) {
            list.add(bean.getContent());
        }
        return list;
    }

    @Test
    public void draftBoxReplacesBySameIdSurvivesRestartAndDropsPublished() {
        DraftManager manager = new DraftManager();
        manager.saveDraft(draft("a", "first"));
        DraftBoxBean b = draft("b", "other");
        manager.saveDraft(b);
        DraftBoxBean replaced = draft("a", "edited");
        manager.saveDraft(replaced);
        assertSame(replaced, manager.getCurrentDraft());
        assertEquals(2, manager.getDrafts().size());

        // A second manager over the same storage must see the replacement and not the first
        // content.
        DraftManager restarted = new DraftManager();
        assertEquals(2, restarted.getDrafts().size());
        assertEquals(true, contents(restarted).contains("edited"));
        assertFalse(contents(restarted).contains("first"));

        // The draft passed here carries only the id, so removal is expected to match by id alone.
        restarted.markPublished(draft("a", null));
        assertEquals(List.of("other"), contents(new DraftManager()));
    }
}
