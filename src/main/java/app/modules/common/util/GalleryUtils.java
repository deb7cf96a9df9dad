/*
 * Starts the system image picker with request code 101, then turns the picked Uri into a file path
 * by trying the uri's own path, then the media store's DATA column, then copying the content into
 * the cache directory.
 */
package app.modules.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class GalleryUtils {
    public static final int REQUEST_PICK_IMAGE = 101;

    private GalleryUtils() {
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The result arrives in the activity's onActivityResult under REQUEST_PICK_IMAGE.
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * A file path for the picked image: its own for file uris, the media store's, else a copy in
     * the cache.
     */
    public static String getPath(Context context, Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // A null cursor, no first row or a null DATA value all fall through to the copy below.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        // The millisecond timestamp keeps copies made at different times apart; nothing here
        // deletes them.
        File copy = new File(context.getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getPath();
    }
}
