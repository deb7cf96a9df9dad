// Stand-in for the video SDK (LiteAV: player, recorder, editor), a renderer and a device that run
// nowhere here: it keeps the state the app drives and reports events, and renders nothing.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor's renderer: a generated video is its sources one after another, unchanged; cover
 * frames are plain frames.
 */
public class TXVideoEditer {
    private final List<String> sources = new ArrayList<>();

    /** Sets the clips (or pictures) the next video is made from. */
    public void setSourceList(List<String> paths) {
        sources.clear();
        sources.addAll(paths);
    }

    /**
     * Writes the video made of the sources to outputPath.
     *
     * @return 0 on success, -1 when a source can't be read or the output written
     */
    public int generateVideo(String outputPath) {
        if (sources.isEmpty()) {
            return -1;
        }
        try (OutputStream out = new FileOutputStream(outputPath)) {
            for (String source : sources) {
                try (InputStream in = new FileInputStream(source)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return 0;
        } catch (IOException e) {
            new File(outputPath).delete();
            return -1;
        }
    }

    /**
     * Writes count frames of the first source as images into dir.
     */
    public List<String> getThumbnails(int count, File dir) throws IOException {
        List<String> paths = new ArrayList<>();
        // The images are solid colours and no source is read, unlike the SDK editor, which takes
        // frames from the video.
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "thumb_" + System.nanoTime() + "_" + i + ".jpg");
            Bitmap frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb(40 * i % 256, 80, 120));
            try (OutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    public void release() {
        sources.clear();
    }
}
