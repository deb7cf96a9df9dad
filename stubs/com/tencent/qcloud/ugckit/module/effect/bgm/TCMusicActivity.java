// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.module.effect.bgm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's audio and returns the chosen track as the result.
 */
public class TCMusicActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String[]> tracks = new ArrayList<>();
        List<String> names = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE},
                null, null, MediaStore.MediaColumns.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                tracks.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
                names.add(cursor.getString(2));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String[] track = tracks.get(position);
            Intent data = new Intent();
            data.putExtra("bgm_id", track[0]);
            data.putExtra("bgm_path", track[1]);
            data.putExtra("bgm_name", track[2]);
            data.putExtra("bgm_is_local", true);
            data.putExtra("bgm_position", position);
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(list);
    }
}
