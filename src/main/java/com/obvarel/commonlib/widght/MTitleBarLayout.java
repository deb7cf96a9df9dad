package com.obvarel.commonlib.widght;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title bar with a back button at the start and an action at the end; back closes the screen
 * unless the listener handles it.
 */
public class MTitleBarLayout extends FrameLayout {
    private OnTitleBarListener listener;

    /**
     * Built only through this constructor; back is added at the start, then the action at the end.
     */
    public MTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setOnClickListener(v -> {
            // Finishes only when there is no listener or it returns false, and only when the
            // context is itself an Activity; a wrapped context leaves the screen open.
            if ((listener == null || !listener.onBackClick()) && context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        TextView right = new TextView(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        // The action view starts with no text; its click is ignored while no listener is set.
        right.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public interface OnTitleBarListener {
        /**
         * @return true when the back click was handled
         */
        boolean onBackClick();

        void onRightClick();
    }
}
