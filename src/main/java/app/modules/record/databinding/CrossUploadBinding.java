/*
 * Wraps the cross_upload layout, a FrameLayout whose only bound child is progressText, found once
 * by id.
 */
package app.modules.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obvarel.manxiaoshou.R;

public final class CrossUploadBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView progressText;

    private CrossUploadBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Null if the layout has no progress_text id.
        this.progressText = rootView.findViewById(R.id.progress_text);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CrossUploadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrossUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root afterwards, so a true flag with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.cross_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrossUploadBinding bind(View rootView) {
        // A root that is not a FrameLayout fails with ClassCastException.
        return new CrossUploadBinding((FrameLayout) rootView);
    }
}
