// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.module.picker.view;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.List;
import java.util.function.Consumer;

/**
 * Thumbnails of media; a selected one is dimmed and a tap is handed to onClick.
 */
public class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TCVideoFileInfo> items;
    private final Consumer<TCVideoFileInfo> onClick;

    public MediaGridAdapter(List<TCVideoFileInfo> items, Consumer<TCVideoFileInfo> onClick) {
        this.items = items;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TCVideoFileInfo info = items.get(position);
        ImageView image = (ImageView) holder.itemView;
        Glide.with(image).load(info.getFileUri()).into(image);
        image.setAlpha(info.isSelected() ? 0.5f : 1f);
        image.setOnClickListener(v -> onClick.accept(info));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
