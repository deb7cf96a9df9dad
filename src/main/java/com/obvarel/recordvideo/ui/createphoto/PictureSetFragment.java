/*
 * Shows a list of picture strings as a scrolling list of image cells loaded with Glide. The list
 * travels in the fragment arguments under "pic_list": withPictures packs it and onCreateView reads
 * it back. onCreateView then builds the RecyclerView and an inline adapter in code. Subclasses can
 * change the layout by overriding createLayoutManager and itemHeight, which the adapter consults
 * as it creates each cell.
 */
package com.obvarel.recordvideo.ui.createphoto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvarel.commonlib.base.BaseFragment;

import java.util.ArrayList;

/**
 * The pictures as a set: a grid.
 */
public class PictureSetFragment extends BaseFragment {

    public static PictureSetFragment newInstance(ArrayList<String> picList) {
        return withPictures(new PictureSetFragment(), picList);
    }

    /**
     * Generic so that a subclass factory can pack the same "pic_list" argument into its own
     * instance and get its own type back; the key must match the one onCreateView reads.
     */
    static <F extends PictureSetFragment> F withPictures(F fragment, ArrayList<String> picList) {
        Bundle args = new Bundle();
        args.putStringArrayList("pic_list", picList);
        fragment.setArguments(args);
        return fragment;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        // Three columns by default; a subclass may return another manager.
        return new GridLayoutManager(getContext(), 3);
    }

    /** Height of one picture; 0 keeps the picture's own proportions. */
    protected int itemHeight() {
        return 300;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> pictures = requireArguments().getStringArrayList("pic_list");
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(createLayoutManager());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setAdjustViewBounds(true);
                // A positive height, such as the default 300 px, gives fixed-height cells that are
                // cropped to fill. A height of 0 gives wrap-content cells with fit-center scaling
                // and adjusted bounds, so each picture keeps its proportions.
                image.setScaleType(itemHeight() > 0 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        itemHeight() > 0 ? itemHeight() : ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The cell view is the ImageView itself, so this cast holds for every holder
                // created above.
                Glide.with(holder.itemView).load(pictures.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return pictures.size();
            }
        });
        return list;
    }
}
