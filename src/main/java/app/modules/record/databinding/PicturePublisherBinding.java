/*
 * Holds the picture_publisher layout's back button, TabLayout and ViewPager2, found once by id in
 * the constructor so callers reach them as fields; inflate builds the tree and bind wraps an
 * existing one.
 */
package app.modules.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obvarel.manxiaoshou.R;

public final class PicturePublisherBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView backButton;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private PicturePublisherBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree under the root, so these views may sit at any depth
        // in the layout.
        this.backButton = rootView.findViewById(R.id.back_button);
        this.tabLayout = rootView.findViewById(R.id.tab_layout);
        this.viewPager = rootView.findViewById(R.id.view_pager);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PicturePublisherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PicturePublisherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.picture_publisher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PicturePublisherBinding bind(View rootView) {
        // The cast requires the layout's root to be a LinearLayout.
        return new PicturePublisherBinding((LinearLayout) rootView);
    }
}
