/*
 * Keeps the list of selected media and redraws the whole bar from it after every change. The bar
 * is a row of 140 px thumbnails in a horizontal scroll, plus a next button. Each change also
 * reports a copy of the list to the selected listener. A thumbnail tap removes the item and then
 * tells the delete listener; next only forwards the click.
 */
package com.obvarel.recordvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvarel.manxiaoshou.R;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar of selected media: a tap on one removes it, next goes on with them. In cross mode next
 * needs a video.
 */
public class SelectedMediaLayout extends LinearLayout {
    private final ArrayList<TCVideoFileInfo> selected = new ArrayList<>();
    private final LinearLayout thumbs;
    private final TextView nextButton;
    private boolean isCross;
    private OnDeleteSelectedItemListener onDeleteSelectedItemListener;
    private OnSelectedListener onSelectedListener;
    private OnNextStepListener onNextStepListener;

    public interface OnDeleteSelectedItemListener {
        void onDelete(TCVideoFileInfo info);
    }

    public interface OnSelectedListener {
        void onSelected(List<TCVideoFileInfo> selected);
    }

    public interface OnNextStepListener {
        void onNextStep();
    }

    public SelectedMediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        thumbs = new LinearLayout(context);
        scroll.addView(thumbs);
        // Zero width with weight 1 lets the scroll row take the width left beside the next button;
        // the row is 160 px tall.
        addView(scroll, new LayoutParams(0, 160, 1));
        nextButton = new TextView(context, null, 0, R.style.ActionButton);
        nextButton.setText("下一步");
        nextButton.setOnClickListener(v -> {
            if (onNextStepListener != null) {
                onNextStepListener.onNextStep();
            }
        });
        addView(nextButton);
        // Runs before any listener can be set, so it only draws the empty bar and disables next.
        update();
    }

    public void setOnDeleteSelectedItemListener(OnDeleteSelectedItemListener listener) {
        onDeleteSelectedItemListener = listener;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    public void setOnNextStepListener(OnNextStepListener listener) {
        onNextStepListener = listener;
    }

    /**
     * Redraws at once, because cross mode changes the rule for enabling next.
     */
    public void setIsCross(boolean isCross) {
        this.isCross = isCross;
        update();
    }

    public void addItem(TCVideoFileInfo info) {
        // Duplicates, judged by equals, are ignored and cause no redraw or callback.
        if (!selected.contains(info)) {
            selected.add(info);
            update();
        }
    }

    public void deleteItem(TCVideoFileInfo info) {
        // Removing an item that is not present changes nothing and reports nothing.
        if (selected.remove(info)) {
            update();
        }
    }

    public ArrayList<TCVideoFileInfo> getAllSelectItems() {
        // A copy, so callers can change it without touching the bar's list.
        return new ArrayList<>(selected);
    }

    public boolean hasVideo() {
        for (TCVideoFileInfo info : selected) {
            if (info.getFileType() == TCVideoFileInfo.FILE_TYPE_VIDEO) {
                return true;
            }
        }
        return false;
    }

    private void update() {
        thumbs.removeAllViews();
        for (TCVideoFileInfo info : selected) {
            ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(thumb).load(info.getFileUri()).into(thumb);
            thumb.setOnClickListener(v -> {
                // The bar is updated, and the selected listener told, before the delete listener
                // runs.
                deleteItem(info);
                if (onDeleteSelectedItemListener != null) {
                    onDeleteSelectedItemListener.onDelete(info);
                }
            });
            thumbs.addView(thumb, new LayoutParams(140, 140));
        }
        // Cross mode needs at least one video: two pictures leave next disabled, while one video
        // and one picture enable it. Otherwise any single item enables it.
        nextButton.setEnabled(isCross ? hasVideo() : !selected.isEmpty());
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(getAllSelectItems());
        }
    }
}
