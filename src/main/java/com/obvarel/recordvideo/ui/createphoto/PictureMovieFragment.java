/*
 * Shows a picture movie's cover above a publish button and turns the movie into a PublishBean.
 * newInstance stores the video and cover paths in the arguments. onCreateView loads the cover from
 * them, and the publish click asks the host PicturePublisherActivity to publish the current page.
 * getPublishData builds the bean from the same two paths plus the video's duration.
 */
package com.obvarel.recordvideo.ui.createphoto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.obvarel.manxiaoshou.R;
import com.obvarel.recordvideo.bean.PublishBean;

import app.modules.common.util.VideoUtils;

/**
 * The picture movie: its cover, and publish, which publishes the movie.
 */
public class PictureMovieFragment extends PublishPageFragment {

    public static PictureMovieFragment newInstance(String videoEditerPath, String coverPath) {
        PictureMovieFragment fragment = new PictureMovieFragment();
        Bundle args = new Bundle();
        // onCreateView and getPublishData read these two keys back, so renaming one means changing
        // every place that uses it.
        args.putString("key_video_editer_path", videoEditerPath);
        args.putString("coverpath", coverPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView cover = new ImageView(inflater.getContext());
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this).load(requireArguments().getString("coverpath")).into(cover);
        // A height of 0 with weight 1 lets the cover take all the space the publish button leaves.
        layout.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView publish = new TextView(inflater.getContext(), null, 0, R.style.ActionButton);
        publish.setText("发布");
        // The host must be a PicturePublisherActivity, or this cast throws when publish is tapped.
        publish.setOnClickListener(v -> ((PicturePublisherActivity) requireActivity()).publishCurrentPage());
        layout.addView(publish);
        return layout;
    }

    @Override
    public PublishBean getPublishData() {
        // Each call builds a new bean from the arguments and the video file alone.
        PublishBean bean = new PublishBean();
        bean.setType(PublishBean.PICTURE_MOVIE_TYPE);
        bean.setVideoPath(requireArguments().getString("key_video_editer_path"));
        bean.setCoverPath(requireArguments().getString("coverpath"));
        // The duration is read from the video file on every call, not stored.
        bean.setDuration(VideoUtils.getDuration(requireContext(), bean.getVideoPath()));
        return bean;
    }
}
