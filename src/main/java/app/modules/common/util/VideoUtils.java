/*
 * Reads a video's duration metadata with MediaMetadataRetriever, turning any failure into 0.
 */
package app.modules.common.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;

public final class VideoUtils {
    private VideoUtils() {
    }

    /**
     * Duration in ms, or 0 when the file cannot be read.
     */
    public static long getDuration(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration key returns 0; a non-numeric value throws and is caught as 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            // Release runs on every path, and its own failure is ignored so it cannot replace the
            // returned value.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
