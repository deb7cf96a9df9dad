/*
 * Binds the publisher_view layout, a FrameLayout root whose twelve child views (text entry, cover,
 * topic list, action buttons and a progress layout) are each found once by id in the constructor;
 * inflate creates the tree, bind wraps an existing one, and both end in the private constructor,
 * so every field is set before a caller touches it.
 */
package app.modules.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvarel.manxiaoshou.R;
import com.obvarel.recordvideo.widget.CircleProgressView;
import com.obvarel.recordvideo.widget.PublishEditText;

public final class PublisherViewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final PublishEditText etContent;
    public final View emptyCover;
    public final ImageView ivCover;
    public final TextView tvCoverHint;
    public final TextView tvCount;
    public final RecyclerView rvTopics;
    public final TextView tvTopic;
    public final TextView tvSaveAlbum;
    public final TextView btnSaveDraft;
    public final TextView btnPublish;
    public final FrameLayout progressLayout;
    public final CircleProgressView progressBar;

    private PublisherViewBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.etContent = rootView.findViewById(R.id.et_content);
        // emptyCover is typed as a plain View, so any view kind with this id fits it.
        this.emptyCover = rootView.findViewById(R.id.empty_cover);
        this.ivCover = rootView.findViewById(R.id.iv_cover);
        this.tvCoverHint = rootView.findViewById(R.id.tv_cover_hint);
        this.tvCount = rootView.findViewById(R.id.tv_count);
        this.rvTopics = rootView.findViewById(R.id.rv_topics);
        this.tvTopic = rootView.findViewById(R.id.tv_topic);
        this.tvSaveAlbum = rootView.findViewById(R.id.tv_save_album);
        this.btnSaveDraft = rootView.findViewById(R.id.btn_save_draft);
        this.btnPublish = rootView.findViewById(R.id.btn_publish);
        this.progressLayout = rootView.findViewById(R.id.progress_layout);
        // progressBar is searched from the root, not from progressLayout, so it resolves wherever
        // progress_bar sits in the tree.
        this.progressBar = rootView.findViewById(R.id.progress_bar);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PublisherViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PublisherViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params at this point; nothing is attached until
        // addView.
        View root = inflater.inflate(R.layout.publisher_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PublisherViewBinding bind(View rootView) {
        // Throws ClassCastException if the root is not a FrameLayout.
        return new PublisherViewBinding((FrameLayout) rootView);
    }
}
