// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.module.picker.data;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Lists the device's videos and pictures from the media store, newest first.
 */
public class PickerManagerKit {
    public static ArrayList<TCVideoFileInfo> getAllVideo(Context context) {
        return query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, TCVideoFileInfo.FILE_TYPE_VIDEO);
    }

    public static ArrayList<TCVideoFileInfo> getAllPicture(Context context) {
        return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, TCVideoFileInfo.FILE_TYPE_PICTURE);
    }

    private static ArrayList<TCVideoFileInfo> query(Context context, Uri base, int type) {
        ArrayList<TCVideoFileInfo> list = new ArrayList<>();
        String[] columns = type == TCVideoFileInfo.FILE_TYPE_VIDEO
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(base, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                list.add(new TCVideoFileInfo(cursor.getString(1), ContentUris.withAppendedId(base, id),
                        columns.length > 2 ? cursor.getLong(2) : 0, type));
            }
        }
        return list;
    }
}
