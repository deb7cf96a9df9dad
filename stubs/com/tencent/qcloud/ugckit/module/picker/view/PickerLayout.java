// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.module.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.picker.data.PickerManagerKit;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;

/**
 * A grid of the device's videos or pictures; taps pick items (one at a time when single) and the
 * title bar's right button hands the picked ones, if any, to the listener.
 */
public class PickerLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final ArrayList<TCVideoFileInfo> items;
    private final ArrayList<TCVideoFileInfo> picked = new ArrayList<>();
    private final boolean single;
    private IPickerLayout.OnPickerListener listener;

    public PickerLayout(Context context, AttributeSet attrs, boolean video, boolean single) {
        super(context, attrs);
        this.single = single;
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context, null);
        titleBar.setTitle(video ? "选择视频" : "选择图片", TitleBarLayout.POSITION.MIDDLE);
        titleBar.setTitle("下一步", TitleBarLayout.POSITION.RIGHT);
        titleBar.getView(TitleBarLayout.POSITION.RIGHT).setOnClickListener(v -> {
            if (listener != null && !picked.isEmpty()) {
                listener.onPickedList(new ArrayList<>(picked));
            }
        });
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, 120));
        items = video ? PickerManagerKit.getAllVideo(context) : PickerManagerKit.getAllPicture(context);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        grid.setAdapter(new MediaGridAdapter(items, this::toggle));
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private void toggle(TCVideoFileInfo info) {
        if (info.isSelected()) {
            info.setSelected(false);
            picked.remove(info);
        } else {
            if (single) {
                for (TCVideoFileInfo other : picked) {
                    other.setSelected(false);
                }
                picked.clear();
            }
            info.setSelected(true);
            picked.add(info);
        }
        ((RecyclerView) getChildAt(1)).getAdapter().notifyDataSetChanged();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public void setOnPickerListener(IPickerLayout.OnPickerListener listener) {
        this.listener = listener;
    }

    public void pauseRequestBitmap() {
        Glide.with(this).pauseRequests();
    }

    public void resumeRequestBitmap() {
        Glide.with(this).resumeRequests();
    }
}
