// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.ITitleBarLayout;

/**
 * Back at the left, title in the middle, an action at the right.
 */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final TextView[] views = new TextView[3];

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        String[] texts = {"返回", "", ""};
        for (int i = 0; i < 3; i++) {
            views[i] = new TextView(context);
            views[i].setText(texts[i]);
            views[i].setGravity(Gravity.CENTER);
            addView(views[i], new LayoutParams(i == 1 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, i == 1 ? 1 : 0));
        }
    }

    @Override
    public void setTitle(String title, POSITION position) {
        views[position.ordinal()].setText(title);
    }

    public TextView getView(POSITION position) {
        return views[position.ordinal()];
    }

    @Override
    public void setVisible(boolean visible, POSITION position) {
        views[position.ordinal()].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnBackClickListener(View.OnClickListener listener) {
        views[0].setOnClickListener(listener);
    }
}
