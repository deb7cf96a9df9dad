/*
 * Builds the video editing panel: a horizontal list of the default edit options, a next button,
 * and handling of the music picker's result. Item taps go through the adapter to the listener set
 * with setOnItemClickListener. The next button calls the NextListener if one is set.
 * handleMusicResult turns the picker's Intent extras into a MusicInfo and sets it as background
 * music on the recorder when one exists. It then passes the MusicInfo to RecordMusicManager and
 * starts the music preview, and getMusicInfo returns that last result.
 */
package com.obvarel.recordvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvarel.commonlib.base.ItemClickListener;
import com.obvarel.recordvideo.bean.EditVideoBean;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;
import com.tencent.qcloud.ugckit.module.record.RecordMusicManager;
import com.tencent.qcloud.ugckit.module.record.VideoRecordSDK;
import com.tencent.ugc.TXUGCRecord;

import app.modules.common.util.CollectionUtils;
import app.modules.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import com.obvarel.manxiaoshou.R;

/**
 * @Description 视频编辑界面
 */
public class EditVideoLayout extends ConstraintLayout {
    /**
     * Created in the constructor through initViews, so setOnItemClickListener works on any
     * constructed instance.
     */
    private EditVideoAdapter adapter;
    private NextListener nextListener;

    public interface NextListener {
        void onNext();
    }

    private static class EditVideoAdapter extends RecyclerView.Adapter<TitleViewHolder> {
        private final List<EditVideoBean> items = new ArrayList<>();
        private ItemClickListener<EditVideoBean> itemClickListener;

        private EditVideoAdapter(@Nullable List<EditVideoBean> list) {
            // The list is copied; a null or empty list yields an adapter with no items.
            if (!CollectionUtils.isEmpty(list)) {
                items.addAll(list);
            }
        }

        private void notifyItemClick(EditVideoBean item, int position, View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, item, position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
            EditVideoBean item = items.get(position);
            holder.titleView.setText(item.getTitle());
            // getImage is used as a drawable resource id, shown above the title text.
            Drawable drawable = ContextCompat.getDrawable(holder.titleView.getContext(), item.getImage());
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            // The listener receives the position captured when this holder was bound.
            holder.itemView.setOnClickListener(v -> notifyItemClick(item, position, v));
        }

        @NonNull
        @Override
        public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_video_item, parent, false);
            return new TitleViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(items);
        }

        public void setItemClickListener(ItemClickListener<EditVideoBean> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_text);
        }
    }

    /**
     * Null until handleMusicResult receives a non-null Intent for request code 1.
     */
    private MusicInfo musicInfo;

    public EditVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private Activity getActivity() {
        Context ctx = getContext();
        // Returns null when the context is not itself an Activity, for example a wrapper around
        // one.
        if (ctx instanceof Activity) {
            return ((Activity) ctx);
        }
        return null;
    }

    private void initViews(Context context) {
        // Inflating with this layout as root adds the layout's views directly as children, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.edit_video_layout, this);

        RecyclerView rv = findViewById(R.id.recycler_view);
        List<EditVideoBean> list = EditVideoBean.getDefaultEditVideoBeanList();
        adapter = new EditVideoAdapter(list);
        rv.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(manager);

        // 下一步
        findViewById(R.id.next_button).setOnClickListener(this::onNextClick);
    }

    private void onNextClick(View v) {
        if (nextListener != null) {
            nextListener.onNext();
        }
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setNextListener(NextListener nextListener) {
        this.nextListener = nextListener;
    }

    public void setOnItemClickListener(@Nullable ItemClickListener<EditVideoBean> listener) {
        adapter.setItemClickListener(listener);
    }

    public void handleMusicResult(int requestCode, int resultCode, Intent data) {
        // Only the request code selects the branch; other codes do nothing.
        switch (requestCode) {
            // 选择音乐 返回
            case 1:
                // A null Intent keeps whatever musicInfo was set earlier.
                if (data == null) {
                    break;
                }

                musicInfo = new MusicInfo();
                musicInfo.path = data.getStringExtra("bgm_path");
                musicInfo.name = data.getStringExtra("bgm_name");
                // Missing extras fall back to position -1 and isLocal true; missing string extras
                // come back null.
                musicInfo.position = data.getIntExtra("bgm_position", -1);
                musicInfo.isLocal = data.getBooleanExtra("bgm_is_local", true);
                musicInfo.musicId = data.getStringExtra("bgm_id");

                TXUGCRecord recorder = VideoRecordSDK.getInstance().getRecorder();
                if (recorder != null) {
                    // The duration is the value setBGM returns; with no recorder it keeps
                    // MusicInfo's default.
                    musicInfo.duration = recorder.setBGM(musicInfo.path);
                    LogUtils.d(EditVideoLayout.class.getSimpleName(), "music duration:" + musicInfo.duration);
                }
                // The music info is registered and previewed whether or not a recorder was
                // available.
                RecordMusicManager.getInstance().setRecordMusicInfo(musicInfo);
                RecordMusicManager.getInstance().startPreviewMusic();
                break;
        }
    }
}
