/*
 * Wraps the cross_dimension_guide layout, a FrameLayout holding a TXCloudVideoView, a cover image
 * and three text buttons, each looked up once by id in the constructor; inflate and bind are the
 * two ways to get a binding.
 */
package app.modules.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obvarel.manxiaoshou.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class CrossDimensionGuideBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TXCloudVideoView playerView;
    public final ImageView coverView;
    public final TextView playButton;
    public final TextView closeButton;
    public final TextView retakeButton;

    private CrossDimensionGuideBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // An id missing from the layout leaves its field null, so edits to the layout must keep
        // these ids.
        this.playerView = rootView.findViewById(R.id.player_view);
        this.coverView = rootView.findViewById(R.id.cover_view);
        this.playButton = rootView.findViewById(R.id.play_button);
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.retakeButton = rootView.findViewById(R.id.retake_button);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CrossDimensionGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrossDimensionGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params for that
        // parent; addView then attaches it exactly once.
        View root = inflater.inflate(R.layout.cross_dimension_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrossDimensionGuideBinding bind(View rootView) {
        return new CrossDimensionGuideBinding((FrameLayout) rootView);
    }
}
