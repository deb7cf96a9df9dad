/*
 * A full-width popup list of topics that starts with the default topic string and appends those
 * returned by the "topic/list" request. A tap hands the tapped string to the listener, if one is
 * set, and closes the popup.
 */
package com.obvarel.recordvideo.ui.videopublish;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obvarel.commonlib.net.ApiClient;
import com.obvarel.manxiaoshou.R;
import com.obvarel.recordvideo.bean.TopicRespBean;

import java.io.IOException;

import app.modules.common.util.LogUtils;

/**
 * Lists the default topic and the backend's topics; a tap picks one and closes.
 */
public class TopicPopup extends PopupWindow {
    private final Activity activity;
    private final ArrayAdapter<String> adapter;
    private OnTopicSelectedListener listener;

    public interface OnTopicSelectedListener {
        void onTopicSelected(String topic);
    }

    public TopicPopup(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        // Added first, so fetched topics always follow it and the list is never empty, even when
        // loading fails.
        adapter.add(activity.getString(R.string.default_topic));
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onTopicSelected(adapter.getItem(position));
            }
            dismiss();
        });
        setContentView(list);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        loadTopics();
    }

    private void loadTopics() {
        // The request runs on a new thread, and the adapter is changed only on the UI thread
        // through runOnUiThread. A failed request is logged, and a reply that is not ok or has no
        // data is ignored; either way the default topic stays.
        new Thread(() -> {
            try {
                TopicRespBean resp = ApiClient.get("topic/list", TopicRespBean.class);
                if (resp.isOk() && resp.getData() != null) {
                    activity.runOnUiThread(() -> adapter.addAll(resp.getData()));
                }
            } catch (IOException e) {
                LogUtils.i("TopicPopup", "topics failed: " + e);
            }
        }).start();
    }

    public void setOnTopicSelectedListener(OnTopicSelectedListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        // Placed at the bottom of the anchor's window, at the full width set in the constructor.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
