/*
 * Checks and requests media permissions, choosing READ_MEDIA_* on API 33 and above and the
 * external storage pair below it; each request method returns true when all are granted, otherwise
 * opens the system dialog with its own request code and returns false, and the user's answer
 * arrives later in the activity's permission result callback.
 */
package app.modules.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionUtils {
    public static final int REQUEST_ALBUM = 100;
    public static final int REQUEST_MEDIA = 102;
    public static final int REQUEST_STORAGE = 103;

    private PermissionUtils() {
    }

    private static String[] storagePermissions() {
        // From API 33 reading media needs per-type permissions, so both images and videos are
        // asked for.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static String[] albumPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            // One missing permission is enough for false; an empty array would count as granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the media permissions the pickers need when they are not granted yet.
     */
    public static void request(Activity activity) {
        if (!granted(activity, storagePermissions())) {
            // Uses REQUEST_MEDIA (102) and returns nothing, so the caller learns the outcome only
            // from the permission callback.
            ActivityCompat.requestPermissions(activity, storagePermissions(), REQUEST_MEDIA);
        }
    }

    public static boolean hasStoragePermission(Context context) {
        return granted(context, storagePermissions());
    }

    /**
     * True when granted; otherwise asks with request code 103 and returns false.
     */
    public static boolean requestStoragePermission(Activity activity) {
        if (hasStoragePermission(activity)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, storagePermissions(), REQUEST_STORAGE);
        return false;
    }

    /**
     * True when granted; otherwise asks with request code 100 and returns false.
     */
    public static boolean requestAlbumPermission(Activity activity) {
        // Checks only the image permission, so the album can open without the video or write
        // permission.
        if (granted(activity, albumPermissions())) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, albumPermissions(), REQUEST_ALBUM);
        return false;
    }
}
