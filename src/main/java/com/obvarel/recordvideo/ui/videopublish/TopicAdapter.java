/*
 * Shows each topic string as a "# topic" button in a RecyclerView and reports taps with the topic
 * and its adapter position. The list is held by reference, so a caller that changes it must notify
 * the adapter.
 */
package com.obvarel.recordvideo.ui.videopublish;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvarel.commonlib.base.ItemClickListener;
import com.obvarel.manxiaoshou.R;

import java.util.List;

/**
 * Topic chips; a tap is reported to the listener.
 */
public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> topics;
    private ItemClickListener<String> listener;

    public TopicAdapter(List<String> topics) {
        this.topics = topics;
    }

    public void setOnItemClickListener(ItemClickListener<String> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext(), null, 0, R.style.SecondaryButton)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String topic = topics.get(position);
        ((TextView) holder.itemView).setText("# " + topic);
        // The listener is read at tap time, so one set after binding still gets the tap. The topic
        // is the one bound, while the position is fetched when the tap happens.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, topic, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }
}
