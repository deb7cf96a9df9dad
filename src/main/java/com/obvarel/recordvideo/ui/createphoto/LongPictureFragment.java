/*
 * Shows the pictures in one vertical column, giving PictureSetFragment a linear layout manager and
 * an item height of 0.
 */
package com.obvarel.recordvideo.ui.createphoto;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The pictures as one long picture: full width, one under the other.
 */
public class LongPictureFragment extends PictureSetFragment {

    public static LongPictureFragment newInstance(ArrayList<String> picList) {
        return withPictures(new LongPictureFragment(), picList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // LinearLayoutManager is vertical by default, so the pictures stack from top to bottom.
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected int itemHeight() {
        return 0;
    }
}
