/*
 * Exposes the select_photo layout's title bar, TabLayout, ViewPager2 and SelectedMediaLayout as
 * fields looked up once by id; inflate produces the tree from the resource and bind wraps one
 * already inflated.
 */
package app.modules.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obvarel.manxiaoshou.R;
import com.obvarel.recordvideo.widget.SelectedMediaLayout;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;

public final class SelectPhotoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TitleBarLayout titleBar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final SelectedMediaLayout selectedLayout;

    private SelectPhotoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // title_bar here is a ugckit TitleBarLayout, while in cross_dimension it is an
        // MTitleBarLayout; each binding searches only its own root.
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.tabLayout = rootView.findViewById(R.id.tab_layout);
        this.viewPager = rootView.findViewById(R.id.view_pager);
        this.selectedLayout = rootView.findViewById(R.id.selected_layout);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SelectPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.select_photo, parent, false);
        // With attachToParent true the parent must be non-null; addView attaches the root after
        // inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SelectPhotoBinding bind(View rootView) {
        // A root of any type other than LinearLayout fails the cast.
        return new SelectPhotoBinding((LinearLayout) rootView);
    }
}
