/*
 * Looks up the views of the selected_player layout once and exposes its back button, banner,
 * select-photo and record buttons as final fields for a screen that inflates or binds that layout.
 */
package com.obvarel.manxiaoshou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obvarel.manxiaoshou.R;
import com.obvarel.recordvideo.widget.banner.Banner;

public final class SelectedPlayerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView backButton;
    public final Banner banner;
    public final TextView selectPhotoButton;
    public final TextView recordButton;

    /**
     * Each field is found by id once; an id missing from the layout leaves its field null.
     */
    private SelectedPlayerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.banner = rootView.findViewById(R.id.banner);
        this.selectPhotoButton = rootView.findViewById(R.id.select_photo_button);
        this.recordButton = rootView.findViewById(R.id.record_button);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SelectedPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectedPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added by hand; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.selected_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SelectedPlayerBinding bind(View rootView) {
        // The layout root must be a LinearLayout, or this cast throws.
        return new SelectedPlayerBinding((LinearLayout) rootView);
    }
}
