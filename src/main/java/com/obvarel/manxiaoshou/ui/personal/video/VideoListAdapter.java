/*
 * Shows intro videos as banner pages, each a FrameLayout that doubles as a player container, with
 * a cover image and a title on it. Binding fills the title and cover, wires the page click and
 * then hands the holder, its position and its bean to the VideoItemListener. Recycling calls that
 * listener again with the same holder and the bean it last showed. The cover is also an
 * IControlComponent and hides itself while the player reports the playing state.
 */
package com.obvarel.manxiaoshou.ui.personal.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvarel.commonlib.base.ItemClickListener;
import com.obvarel.recordvideo.bean.IntroListBean;
import com.obvarel.recordvideo.widget.banner.BannerAdapter;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The intro videos as banner pages: each page holds a container for the shared player and a
 * cover that hides while the video plays.
 */
public class VideoListAdapter extends BannerAdapter<IntroListBean> {
    /**
     * When null, bind and recycle skip these callbacks.
     */
    private VideoItemListener videoItemListener;
    private ItemClickListener<IntroListBean> itemClickListener;

    /**
     * Gives the owner each page's holder and bean when it is bound and again when it is recycled.
     */
    public interface VideoItemListener {
        void onBind(VideoViewHolder vh, int position, IntroListBean bean);

        void onRecycled(VideoViewHolder vh, IntroListBean bean);
    }

    public VideoListAdapter() {
        super(null);
    }

    public void setVideoItemListener(VideoItemListener listener) {
        videoItemListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener<IntroListBean> listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every page uses the same holder type; viewType is ignored.
        return new VideoViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder vh = (VideoViewHolder) holder;
        IntroListBean bean = getItem(position);
        // Kept so onViewRecycled can fetch the same bean later; it is the position at bind time.
        vh.position = position;
        vh.title.setText(bean.getTitle());
        // Glide is tied to the cover view, so a new bind replaces any earlier load into it.
        Glide.with(vh.cover).load(bean.getCover()).into(vh.cover);
        vh.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at click time, so a page moved since binding reports where
                // it is now.
                itemClickListener.onItemClick(v, bean, vh.getBindingAdapterPosition());
            }
        });
        // Called last, so the listener sees title, cover and click already set.
        if (videoItemListener != null) {
            videoItemListener.onBind(vh, position, bean);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        VideoViewHolder vh = (VideoViewHolder) holder;
        if (videoItemListener != null) {
            // Uses the position stored at the last bind to hand over the bean that page showed.
            videoItemListener.onRecycled(vh, getItem(vh.position));
        }
    }

    /**
     * Its container and control component are public so the VideoItemListener can reach them.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public final FrameLayout playerContainer;
        public final IControlComponent controlComponent;
        final CoverView cover;
        final TextView title;

        VideoViewHolder(Context context) {
            super(new FrameLayout(context));
            // The item view itself is the container, so anything added to it shares the page's
            // space with the cover and title.
            playerContainer = (FrameLayout) itemView;
            playerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cover = new CoverView(context);
            // The same cover object, exposed through the control-component interface so a video
            // controller can drive it.
            controlComponent = cover;
            playerContainer.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            title = new TextView(context);
            title.setTextColor(Color.WHITE);
            // Added after the cover, so the title is drawn above it, at the bottom.
            playerContainer.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            // Lets code that holds only the item view get back its holder.
            itemView.setTag(this);
        }
    }

    /**
     * The page's cover, shown until its video plays.
     */
    static class CoverView extends AppCompatImageView implements IControlComponent {
        CoverView(Context context) {
            super(context);
            // Center crop fills the page with the cover, cutting off any overflow.
            setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void attach(@NonNull ControlWrapper controlWrapper) {
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onVisibilityChanged(boolean isVisible, Animation anim) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
            // Hidden only in STATE_PLAYING; any other state shows the cover again.
            setVisibility(playState == VideoView.STATE_PLAYING ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void setProgress(int duration, int position) {
        }

        @Override
        public void onLockStateChanged(boolean isLocked) {
        }
    }
}
