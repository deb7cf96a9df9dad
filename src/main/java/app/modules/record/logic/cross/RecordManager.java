/*
 * A singleton that follows cross-dimension jobs on the server. While a job is marked as running,
 * it polls the job list once a second and reports each job to the listeners: a progress estimate
 * while the job runs and, once per job id, a completed result. setCrossStatus starts the loop.
 * Each poll runs on its own thread and schedules the next one through the main-thread handler, but
 * only while some job still runs (or the request failed) and the status is still 1. It also passes
 * upload-start markers to UploadManager and downloads finished videos into app storage.
 */
package app.modules.record.logic.cross;

import androidx.lifecycle.LifecycleOwner;

import com.obvarel.commonlib.base.BaseApplication;
import com.obvarel.commonlib.net.ApiClient;
import com.obvarel.recordvideo.bean.CrossBean;
import com.obvarel.recordvideo.bean.CrossingRespBean;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import app.modules.common.util.LogUtils;
import app.modules.common.util.OwnerListeners;
import app.modules.record.manager.upload.UploadManager;

/**
 * Follows the cross-dimension jobs: while one runs it polls the job list and tells the listeners
 * each job's progress and completion; it also downloads results.
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private static final long POLL_MILLIS = 1000;
    private final OwnerListeners<CrossListener> listeners = new OwnerListeners<>();
    /**
     * Job ids already reported as complete, so a finished job seen again in later polls fires
     * onCrossComplete only once. Nothing removes ids from this set.
     */
    private final Set<String> completed = new HashSet<>();
    /**
     * Holds 1 while a job runs. reset sets it to 0, which ends the loop after the poll in flight.
     */
    private int crossStatus;
    /**
     * True while a poll is scheduled or in flight, so a second loop is never started alongside it.
     */
    private boolean polling;

    public static class CrossListener {
        public void onCrossComplete(CrossBean result) {
        }

        public void onCrossingProgress(int progress, String logId) {
        }

        public void onDownloadComplete(boolean result, String videoUrl, String path) {
        }
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void addCrossListener(LifecycleOwner owner, CrossListener listener) {
        listeners.add(owner, listener);
    }

    /** The cover album upload is starting. */
    public void onInitUpload() {
        UploadManager.getInstance().startAlbum();
    }

    /** The video upload of a submit is starting. */
    public void onSubmitStart() {
        UploadManager.getInstance().startVideo();
    }

    /**
     * @param status 1 while a job runs
     * @param poll   follow the jobs now
     */
    public synchronized void setCrossStatus(int status, boolean poll) {
        crossStatus = status;
        // Only one loop runs at a time. A call made while polling only updates the status, and the
        // running loop reads it before scheduling its next step.
        if (poll && !polling) {
            polling = true;
            BaseApplication.getInstance().getHandler().post(this::poll);
        }
    }

    public synchronized void reset() {
        crossStatus = 0;
    }

    private void poll() {
        new Thread(() -> {
            boolean running = false;
            try {
                CrossingRespBean resp = ApiClient.get("cross/list", CrossingRespBean.class);
                if (resp.isOk() && resp.getData() != null) {
                    for (CrossingRespBean.Data job : resp.getData()) {
                        // The bitwise OR makes report run for every job, even after a running job
                        // has already been found.
                        running |= report(job);
                    }
                }
            } catch (IOException e) {
                LogUtils.i("RecordManager", "job list failed: " + e);
                // A failed request counts as still running, so the loop tries again a second
                // later.
                running = true;
            }
            synchronized (this) {
                // Clearing polling here lets a later setCrossStatus start a new loop.
                polling = running && crossStatus == 1;
                if (polling) {
                    BaseApplication.getInstance().getHandler().postDelayed(this::poll, POLL_MILLIS);
                }
            }
        }).start();
    }

    /**
     * @return true while the job still runs
     */
    private boolean report(CrossingRespBean.Data job) {
        String id = job.getTransformationLogId();
        if (job.getVideoUrl() != null) {
            if (completed.add(id)) {
                CrossBean result = new CrossBean();
                result.setTransformationLogId(id);
                result.setMediaId(job.getMediaId());
                result.setVideoUrl(job.getVideoUrl());
                result.setThumbList(job.getImageUrlList());
                result.setHandleMillisecond(job.getHandleMillisecond());
                result.setStatus(CrossBean.WAIT_DOWNLOAD);
                listeners.post(l -> l.onCrossComplete(result));
            }
            return false;
        }
        // The job started handleMillisecond ago and ends at finishTime.
        long total = job.getFinishTime() - System.currentTimeMillis() + job.getHandleMillisecond();
        // Example: 30000 ms handled and 70000 ms left gives total 100000 and progress 30. The
        // value is capped at 99, so only a job with a video URL counts as finished. A total of
        // zero or less, when the finish time is far enough in the past, gives 99 and avoids
        // dividing by zero.
        int progress = total <= 0 ? 99 : (int) Math.min(99, job.getHandleMillisecond() * 100 / total);
        listeners.post(l -> l.onCrossingProgress(progress, id));
        return true;
    }

    /**
     * Downloads a result into the app's storage and tells the listeners.
     */
    public void startDownload(String videoUrl) {
        new Thread(() -> {
            // Uses the app-specific external directory first and falls back to internal files when
            // that directory is unavailable.
            File dir = BaseApplication.getInstance().getExternalFilesDir("cross");
            if (dir == null) {
                dir = new File(BaseApplication.getInstance().getFilesDir(), "cross");
            }
            dir.mkdirs();
            // The current time in the name keeps downloads made at different moments from sharing
            // a file.
            File dest = new File(dir, "cross_" + System.currentTimeMillis() + ".mp4");
            boolean ok;
            try {
                ApiClient.download(videoUrl, dest);
                ok = true;
            } catch (IOException e) {
                LogUtils.i("RecordManager", "download failed: " + e);
                ok = false;
            }
            boolean result = ok;
            // The path is passed on both success and failure, so listeners must check result
            // before using the file.
            listeners.post(l -> l.onDownloadComplete(result, videoUrl, dest.getPath()));
        }).start();
    }
}
