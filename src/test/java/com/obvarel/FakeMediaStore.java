/*
 * install registers this provider under the MediaStore authority. It then answers queries from a
 * static map of rows per media kind, which put fills. Each row holds an id, a file path and a
 * name, and query picks the kind and an optional id from the URI path. Results go into a
 * MatrixCursor in the caller's projection order, while insert, update and delete change nothing.
 */
package com.obvarel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's media store for the tests: files put into it are listed by kind.
 */
public class FakeMediaStore extends ContentProvider {
    private static final Map<String, List<Object[]>> ROWS = new HashMap<>();

    public static void install() {
        // The rows are static and outlive each test, so they are cleared before the provider is
        // registered again.
        ROWS.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes a file and lists it; kind is "video", "images" or "audio".
     */
    public static String put(String kind, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), ("content of " + name).getBytes());
        List<Object[]> rows = ROWS.computeIfAbsent(kind, k -> new ArrayList<>());
        // Ids count from one within each kind: the first video put gets 1, the second gets 2, and
        // the first image gets 1 again.
        rows.add(new Object[]{(long) rows.size() + 1, file.getPath(), name});
        return file.getPath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        // An external MediaStore URI has the path segments external, kind, media, plus an id when
        // one is given, so index 1 selects the kind; an unknown kind gives an empty cursor.
        List<Object[]> rows = ROWS.getOrDefault(segments.get(1), new ArrayList<>());
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            // When a fourth segment is present, only the row whose id matches it is returned.
            if (segments.size() > 3 && !segments.get(3).equals(String.valueOf(row[0]))) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                // _id and _data map to the id and the path, and duration is always 1000; any other
                // column, such as a display name, gets the file name.
                values[i] = column.equals("_id") ? row[0] : column.equals("_data") ? row[1]
                        : column.equals("duration") ? 1000L : row[2];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
