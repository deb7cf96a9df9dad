/*
 * Exercises ApiClient against a backend replacement that is started for each test with 300 as
 * jobMillis and stopped after it. The tests cover a plain GET and an upload whose URL downloads
 * back byte for byte and then feeds a cross job. They also check error answers that are not ok but
 * still carry a message.
 */
package com.obvarel.commonlib.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvarel.TestSupport;
import com.obvarel.commonlib.bean.BaseRespBean;
import com.obvarel.manxiaoshou.bean.resp.IntroListRespBean;
import com.obvarel.recordvideo.bean.CrossRespBean;
import com.obvarel.recordvideo.bean.CrossVideoRespBean;
import com.obvarel.recordvideo.bean.CrossingRespBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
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
     * Writes the bytes to a named file in the cache directory, replacing any earlier file with
     * that name.
     */
    private static File file(String name, byte[] bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    @Test
    public void introListReturnsShippedEntries() throws Exception {
        IntroListRespBean resp = ApiClient.get("intro/list", IntroListRespBean.class);
        assertTrue(resp.isOk());
        // The replacement ships three intro entries, and their URLs point at the loopback address
        // it serves on.
        assertEquals(3, resp.getData().size());
        assertTrue(resp.getData().get(0).getUrl().startsWith("http://127.0.0.1:"));
    }

    @Test
    public void uploadServesSameBytesAndCrossJobFinishesWithThem() throws Exception {
        byte[] bytes = "video bytes".getBytes();
        List<Integer> progress = new ArrayList<>();
        CrossRespBean upload = ApiClient.upload(file("a.mp4", bytes), progress::add, CrossRespBean.class);
        assertTrue(upload.isOk());
        // Progress reports collect in the list; only the last is checked, and it must be 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        String url = upload.getData().get(0);
        File back = new File(RuntimeEnvironment.getApplication().getCacheDir(), "back.mp4");
        ApiClient.download(url, back);
        assertArrayEquals(bytes, Files.readAllBytes(back.toPath()));

        Map<String, String> form = new HashMap<>();
        form.put("videoUrl", url);
        CrossVideoRespBean submit = ApiClient.post("cross/submit", form, CrossVideoRespBean.class);
        assertTrue(submit.isOk());
        // The first cross/list entry is expected to be the job just submitted, matched by its id.
        CrossingRespBean.Data job = ApiClient.get("cross/list", CrossingRespBean.class).getData().get(0);
        assertEquals(submit.getData().getId(), job.getTransformationLogId());
        // Until the job time has passed, the job has no result URL.
        assertNull(job.getVideoUrl());
        // 400 ms exceeds the 300 given at setup, so the next list call is expected to show the
        // finished job.
        Thread.sleep(400);
        job = ApiClient.get("cross/list", CrossingRespBean.class).getData().get(0);
        assertNotNull(job.getVideoUrl());
        File result = new File(RuntimeEnvironment.getApplication().getCacheDir(), "result.mp4");
        ApiClient.download(job.getVideoUrl(), result);
        // The job result downloads as the very bytes that were uploaded.
        assertArrayEquals(bytes, Files.readAllBytes(result.toPath()));
    }

    @Test
    public void badRequestsAnswerNotOkWithMessage() throws Exception {
        // With an empty file and a null progress callback, the upload must answer not ok with a
        // message instead of throwing.
        CrossRespBean empty = ApiClient.upload(file("empty.mp4", new byte[0]), null, CrossRespBean.class);
        assertFalse(empty.isOk());
        assertNotNull(empty.getMsg());
        Map<String, String> form = new HashMap<>();
        // A publish form naming a file the backend never stored must likewise answer not ok with a
        // message.
        form.put("video", "http://127.0.0.1/files/missing.mp4");
        BaseRespBean publish = ApiClient.post("publish", form, BaseRespBean.class);
        assertFalse(publish.isOk());
        assertNotNull(publish.getMsg());
    }
}
