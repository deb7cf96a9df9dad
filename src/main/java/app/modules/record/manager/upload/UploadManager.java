package app.modules.record.manager.upload;

import androidx.lifecycle.LifecycleOwner;

import com.obvarel.commonlib.net.ApiClient;
import com.obvarel.recordvideo.bean.CrossRespBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.modules.common.util.OwnerListeners;

/**
 * Uploads an album of pictures or a video to the backend and tells the registered callbacks how
 * it goes, on the main thread.
 */
public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();
    private final OwnerListeners<UploadCallback> callbacks = new OwnerListeners<>();
    /**
     * Volatile because upload threads write these flags while other threads read them.
     */
    private volatile boolean albumUploadDone;
    private volatile boolean videoUploadDone;

    public static class UploadCallback {
        /**
         * @param index    the album item, 0..total-1
         * @param progress 0..100 of that item
         */
        public void onAlbumProgress(int total, int index, int progress) {
        }

        public void onVideoProgress(int progress) {
        }

        public void onUploadSuccess() {
        }

        public void onUploadFailed() {
        }
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void addUploadListener(LifecycleOwner owner, UploadCallback callback) {
        callbacks.add(owner, callback);
    }

    public boolean isAlbumUploadDone() {
        return albumUploadDone;
    }

    public boolean isVideoUploadDone() {
        return videoUploadDone;
    }

    /** An album upload is about to start. */
    public void startAlbum() {
        albumUploadDone = false;
    }

    /** A video upload is about to start. */
    public void startVideo() {
        videoUploadDone = false;
    }

    /**
     * Sets the done flag only on success. Either way the callbacks are told through post.
     */
    private CrossRespBean finish(CrossRespBean resp, boolean album) {
        if (resp.isOk()) {
            if (album) {
                albumUploadDone = true;
            } else {
                videoUploadDone = true;
            }
            callbacks.post(UploadCallback::onUploadSuccess);
        } else {
            callbacks.post(UploadCallback::onUploadFailed);
        }
        return resp;
    }

    /**
     * Uploads each file in turn; the answer's data holds their urls in order. Call off the main
     * thread.
     */
    public CrossRespBean uploadAlbum(List<String> paths) throws IOException {
        // Clears the flag so isAlbumUploadDone stays false for the whole upload.
        startAlbum();
        List<String> urls = new ArrayList<>();
        // With no paths nothing is uploaded, and this new bean gets an empty url list and goes
        // through finish.
        CrossRespBean resp = new CrossRespBean();
        try {
            for (int i = 0; i < paths.size(); i++) {
                final int index = i;
                resp = ApiClient.upload(new File(paths.get(i)),
                        p -> callbacks.post(c -> c.onAlbumProgress(paths.size(), index, p)), CrossRespBean.class);
                if (!resp.isOk()) {
                    // Stops at the first refused file and returns its answer; the urls of earlier
                    // files are not returned.
                    return finish(resp, true);
                }
                urls.add(resp.getData().get(0));
            }
        } catch (IOException e) {
            // On a network exception the callbacks hear of the failure, the exception is rethrown,
            // and the done flag stays false.
            callbacks.post(UploadCallback::onUploadFailed);
            throw e;
        }
        // The last file's answer is returned carrying every url, in path order.
        resp.setData(urls);
        return finish(resp, true);
    }

    /**
     * Uploads the video; the answer's data holds its url. Call off the main thread.
     */
    public CrossRespBean uploadVideo(String path) throws IOException {
        // Clears the flag so isVideoUploadDone stays false during this upload.
        startVideo();
        try {
            return finish(ApiClient.upload(new File(path), p -> callbacks.post(c -> c.onVideoProgress(p)), CrossRespBean.class), false);
        } catch (IOException e) {
            callbacks.post(UploadCallback::onUploadFailed);
            throw e;
        }
    }
}
