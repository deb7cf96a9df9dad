/*
 * File helpers: a File for a non-empty path, lookups in the public DCIM directory, an MD5 digest
 * read in 8 KB chunks, and a readable size in B, KB or MB.
 */
package app.modules.common.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public final class FileUtils {
    private FileUtils() {
    }

    public static File getFile(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /**
     * The system album folder the videos are saved into.
     */
    public static File getAlbumDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    public static boolean existsInAlbum(String fileName) {
        // A null or empty name returns false before any File is built.
        return !TextUtils.isEmpty(fileName) && new File(getAlbumDir(), fileName).exists();
    }

    /**
     * MD5 of the file in the given radix, or null when it cannot be read.
     */
    public static String getFileDigest(File file, int radix) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            // Signum 1 keeps the number positive; leading zeros are dropped, so with radix 16 the
            // text can be shorter than 32 digits.
            return new BigInteger(1, digest.digest()).toString(radix);
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            // Example: 1536 bytes gives 1.50KB; Locale.US keeps the decimal separator a dot.
            return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
    }
}
