/*
 * Looks up the views of the cross_box_reward layout once and exposes them as final fields, so a
 * screen can inflate or bind that layout and reach its back, close, play and record buttons, tip
 * text, cover image and video view without lookups of its own.
 */
package com.obvarel.manxiaoshou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obvarel.manxiaoshou.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class CrossBoxRewardBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView backButton;
    public final TextView closeButton;
    public final TXCloudVideoView videoView;
    public final ImageView coverImage;
    public final TextView playButton;
    public final TextView tipText;
    public final TextView recordButton;

    /**
     * Each field is found by id under the root once; an id missing from the layout leaves its
     * field null.
     */
    private CrossBoxRewardBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.videoView = rootView.findViewById(R.id.video_view);
        this.coverImage = rootView.findViewById(R.id.cover_image);
        this.playButton = rootView.findViewById(R.id.play_button);
        this.tipText = rootView.findViewById(R.id.tip_text);
        this.recordButton = rootView.findViewById(R.id.record_button);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CrossBoxRewardBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from one.
        return inflate(inflater, null, false);
    }

    public static CrossBoxRewardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added by hand; a given parent still supplies the root's layout
        // parameters, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.cross_box_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrossBoxRewardBinding bind(View rootView) {
        // The layout root must be a LinearLayout, or this cast throws.
        return new CrossBoxRewardBinding((LinearLayout) rootView);
    }
}
