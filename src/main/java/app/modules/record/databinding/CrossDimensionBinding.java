/*
 * Holds the views of the cross_dimension layout, a title bar, a banner with its point indicator, a
 * progress layout and a submit button, each found by id once when the binding is built so callers
 * read fields instead of searching again; inflate creates the view tree, bind wraps an existing
 * one, and both end in the private constructor.
 */
package app.modules.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obvarel.commonlib.widght.MTitleBarLayout;
import com.obvarel.manxiaoshou.R;
import com.obvarel.recordvideo.widget.BannerIndicator;
import com.obvarel.recordvideo.widget.CrossProgressLayout;
import com.obvarel.recordvideo.widget.banner.Banner;

public final class CrossDimensionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MTitleBarLayout titleBar;
    public final Banner banner;
    public final BannerIndicator pointIndicator;
    public final CrossProgressLayout progressBar;
    public final TextView submitButton;

    private CrossDimensionBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout lacks, so such a field is null rather
        // than failing here.
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.banner = rootView.findViewById(R.id.banner);
        this.pointIndicator = rootView.findViewById(R.id.point_indicator);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.submitButton = rootView.findViewById(R.id.submit_button);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CrossDimensionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrossDimensionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching lets the root's layout params be built for that
        // parent; the one-argument inflate passes null, so none are built.
        View root = inflater.inflate(R.layout.cross_dimension, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrossDimensionBinding bind(View rootView) {
        return new CrossDimensionBinding((LinearLayout) rootView);
    }
}
