/*
 * Exposes closeView, consumeTimeText, cancelView and confirmView from the cross_dimension_confirm
 * layout as fields resolved once by id; inflate builds the tree from the layout resource, bind
 * wraps one already built, and both go through the private constructor.
 */
package app.modules.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obvarel.manxiaoshou.R;

public final class CrossDimensionConfirmBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView closeView;
    public final TextView consumeTimeText;
    public final TextView cancelView;
    public final TextView confirmView;

    private CrossDimensionConfirmBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.closeView = rootView.findViewById(R.id.close_view);
        this.consumeTimeText = rootView.findViewById(R.id.consume_time_text);
        this.cancelView = rootView.findViewById(R.id.cancel_view);
        this.confirmView = rootView.findViewById(R.id.confirm_view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CrossDimensionConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrossDimensionConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cross_dimension_confirm, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, since the root is added here
            // after inflation.
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrossDimensionConfirmBinding bind(View rootView) {
        // The root must be a LinearLayout; any other view type fails here with ClassCastException.
        return new CrossDimensionConfirmBinding((LinearLayout) rootView);
    }
}
