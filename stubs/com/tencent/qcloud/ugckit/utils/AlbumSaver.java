// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.modules.common.util.FileUtils;

/**
 * Copies a video into the device album (DCIM) under its own name and tells the media scanner.
 */
public class AlbumSaver {
    private static AlbumSaver instance;
    private final Context context;
    private String videoPath;
    private long duration;
    private String coverPath;

    private AlbumSaver(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AlbumSaver getInstance(Context context) {
        if (instance == null) {
            instance = new AlbumSaver(context);
        }
        return instance;
    }

    public void setOutputProfile(String videoPath, long duration, String coverPath) {
        this.videoPath = videoPath;
        this.duration = duration;
        this.coverPath = coverPath;
    }

    public void saveVideoToDCIM() {
        File source = new File(videoPath);
        File dir = FileUtils.getAlbumDir();
        File target = new File(dir, source.getName());
        dir.mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        } catch (IOException e) {
            Log.i("AlbumSaver", "save to album failed: " + e);
        }
    }
}
