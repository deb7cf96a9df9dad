package com.obvarel.manxiaoshou.utils.preload;

import com.obvarel.commonlib.base.BaseApplication;
import com.obvarel.commonlib.net.ApiClient;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.modules.common.util.LogUtils;

/**
 * Preloads the videos of the pages near the playing one into the cache, one at a time, and
 * gives the cached copy to play when there is one. Preloading pauses while the pages move.
 */
public class VideoPlayerManager {
    /** How many pages on each side of the playing one are preloaded. */
    private static final int RANGE = 2;
    private final File cacheDir = new File(BaseApplication.getInstance().getCacheDir(), "video-cache");
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Every known url with its page position, in insertion order; resumePreload picks from these.
     */
    private final Map<String, Integer> tasks = new LinkedHashMap<>();
    /**
     * Urls queued or downloading; an entry removes itself when its download ends.
     */
    private final Map<String, Future<?>> scheduled = new HashMap<>();
    /**
     * While true, new tasks are recorded but not started.
     */
    private boolean paused;

    private File cacheFile(String url) {
        // The same url always gives the same name-based UUID, so the cache needs no index.
        return new File(cacheDir, UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)) + ".mp4");
    }

    private synchronized void schedule(String url) {
        if (scheduled.containsKey(url) || cacheFile(url).exists()) {
            return;
        }
        // The single-thread executor runs one download at a time, in the order queued.
        scheduled.put(url, executor.submit(() -> {
            try {
                cacheDir.mkdirs();
                ApiClient.download(url, cacheFile(url));
            } catch (IOException e) {
                LogUtils.i("VideoPlayerManager", "preload failed: " + e);
            }
            // Locks again because this runs on the executor thread.
            synchronized (this) {
                scheduled.remove(url);
            }
        }));
    }

    public synchronized void addPreloadTask(String url, int position) {
        tasks.put(url, position);
        if (!paused) {
            schedule(url);
        }
    }

    public synchronized void removePreloadTask(String url) {
        tasks.remove(url);
        Future<?> future = scheduled.remove(url);
        if (future != null) {
            // cancel(false) drops a queued download but lets a running one finish.
            future.cancel(false);
        }
    }

    /**
     * Stops starting preloads while the pages move; a download under way completes.
     */
    public synchronized void pausePreload(int playingPosition, boolean scrollingForward) {
        paused = true;
        for (Future<?> future : scheduled.values()) {
            future.cancel(false);
        }
        // The urls stay in tasks, so resumePreload can schedule them again.
        scheduled.clear();
    }

    /**
     * Preloads the pages within RANGE of the playing one, those toward the scroll first.
     *
     * @param scrollingForward the user scrolled toward lower positions
     */
    public synchronized void resumePreload(int playingPosition, boolean scrollingForward) {
        paused = false;
        List<Map.Entry<String, Integer>> near = new ArrayList<>();
        for (Map.Entry<String, Integer> task : tasks.entrySet()) {
            // With RANGE 2 and page 5 playing, pages 3 through 7 qualify.
            int distance = Math.abs(task.getValue() - playingPosition);
            if (distance <= RANGE) {
                near.add(task);
            }
        }
        near.sort((a, b) -> Integer.compare(rank(a.getValue(), playingPosition, scrollingForward),
                rank(b.getValue(), playingPosition, scrollingForward)));
        for (Map.Entry<String, Integer> task : near) {
            schedule(task.getKey());
        }
    }

    private static int rank(int position, int playing, boolean scrollingForward) {
        boolean ahead = scrollingForward ? position < playing : position > playing;
        // Example: page 5 playing, scrolling forward: 5 ranks 1, 4 ranks 2, 6 ranks 3, 3 ranks 4,
        // 7 ranks 5.
        return Math.abs(position - playing) * 2 + (ahead ? 0 : 1);
    }

    public String getPlayUrl(String url) {
        File cached = cacheFile(url);
        // Falls back to the network url until the cached copy exists.
        return cached.exists() ? cached.getPath() : url;
    }

    public synchronized void release() {
        // Interrupts the running download; the executor then refuses new work, so later schedule
        // calls throw RejectedExecutionException.
        executor.shutdownNow();
        tasks.clear();
        scheduled.clear();
    }
}
