/*
 * Backs a Banner's pages with its own copy of the given items, one full-size frame page per item.
 * Each page holds one centre-cropped ImageView, centred in the frame at the configured item size.
 * Binding loads an ImageBean's cover into that view with Glide.
 */
package com.obvarel.recordvideo.widget.banner;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvarel.recordvideo.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a Banner; by itself it shows each ImageBean's cover at the item size.
 */
public class BannerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> data = new ArrayList<>();
    private int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int itemHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public BannerAdapter(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * Replaces the whole list, and null leaves it empty; the full change is then notified.
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * Read only when a page is created, so pages already made keep their old size; both default to
     * match-parent.
     */
    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(itemWidth, itemHeight, Gravity.CENTER));
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = getItem(position);
        // Only ImageBean items load a picture here.
        if (item instanceof ImageBean) {
            // The image is the frame's only child, added in onCreateViewHolder.
            ImageView image = (ImageView) ((ViewGroup) holder.itemView).getChildAt(0);
            Glide.with(image).load(((ImageBean) item).getCoverUrl()).into(image);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
