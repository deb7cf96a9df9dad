/*
 * Binds the cross_progress layout, a FrameLayout with a rotating image, a CircleProgressView and a
 * progress text, each found once by id; inflate and bind both build the binding through the
 * private constructor.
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
import com.obvarel.recordvideo.widget.CircleProgressView;

public final class CrossProgressBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView rotateView;
    public final CircleProgressView progressView;
    public final TextView progressText;

    private CrossProgressBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.rotateView = rootView.findViewById(R.id.rotate_view);
        this.progressView = rootView.findViewById(R.id.progress_view);
        // The fields are final and set only here, so a binding keeps pointing at these views even
        // if the tree changes later.
        this.progressText = rootView.findViewById(R.id.progress_text);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CrossProgressBinding inflate(LayoutInflater inflater) {
        // With no parent the root gets no parent layout params and stays detached until the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    public static CrossProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cross_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrossProgressBinding bind(View rootView) {
        return new CrossProgressBinding((FrameLayout) rootView);
    }
}
