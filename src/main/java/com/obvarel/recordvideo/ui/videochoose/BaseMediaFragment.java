/*
 * Shows one type of device media in a four-column grid, and taps toggle selection through the
 * shared MediaSelectManager singleton. The grid's adapter holds the items list by reference, so
 * showMedia refills that list in place and then notifies. The manager supplies the first contents
 * through getMedia and later ones through a listener that ignores loads of other types. Subclasses
 * choose the type through getType.
 */
package com.obvarel.recordvideo.ui.videochoose;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvarel.commonlib.base.BaseFragment;
import com.obvarel.recordvideo.bean.SelectPhoto;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tencent.qcloud.ugckit.module.picker.view.MediaGridAdapter;

import java.util.ArrayList;
import java.util.List;

import app.modules.record.manager.MediaSelectManager;

/**
 * A grid of the loaded media of one type; a tap selects or unselects an item.
 */
public abstract class BaseMediaFragment extends BaseFragment {
    /**
     * Shared with the MediaGridAdapter; it is refilled in place and never reassigned.
     */
    private final ArrayList<TCVideoFileInfo> items = new ArrayList<>();
    private RecyclerView grid;

    @SelectPhoto.Type
    protected abstract int getType();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        // A tap asks the manager to unselect an item already marked selected and to select any
        // other; the grid is only redrawn when onSelectedChanged is called.
        grid.setAdapter(new MediaGridAdapter(items, info -> {
            if (info.isSelected()) {
                MediaSelectManager.getInstance().unselect(info);
            } else {
                MediaSelectManager.getInstance().select(info);
            }
        }));
        // Runs after the adapter is set, because showMedia notifies grid.getAdapter().
        showMedia(MediaSelectManager.getInstance().getMedia(getType()));
        MediaSelectManager.getInstance().addSelectListener(getViewLifecycleOwner(), new MediaSelectManager.Listener() {
            @Override
            public void onItemSelectChanged(TCVideoFileInfo fileInfo) {
            }

            @Override
            public void onMediaLoaded(ArrayList<TCVideoFileInfo> list, int selectType) {
                if (selectType == getType()) {
                    showMedia(list);
                }
            }
        });
        return grid;
    }

    private void showMedia(List<TCVideoFileInfo> list) {
        items.clear();
        items.addAll(list);
        grid.getAdapter().notifyDataSetChanged();
    }

    /**
     * The selection changed: the marks are redrawn.
     */
    public void onSelectedChanged(List<TCVideoFileInfo> selected) {
        // grid stays null until onCreateView has run, so a call before the view exists does
        // nothing.
        if (grid != null) {
            grid.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Once the media permission is granted the page in front reloads every tab's media.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and only when this fragment is the current one
        // in SelectPhotoActivity. The all, video and picture lists are then each reloaded, and
        // each list that arrives reaches the fragment whose type matches it.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && getActivity() instanceof SelectPhotoActivity
                && ((SelectPhotoActivity) getActivity()).isFragmentCurrent(this)) {
            MediaSelectManager.getInstance().loadMedia(SelectPhoto.SELECT_ALL);
            MediaSelectManager.getInstance().loadMedia(SelectPhoto.SELECT_VIDEO);
            MediaSelectManager.getInstance().loadMedia(SelectPhoto.SELECT_PICTURE);
        }
    }
}
