/*
 * Horizontal row of six fixed-size dots for a banner. setPointCount hides the unused dots.
 * setSelectedPosition gives the dot at the current position the selected drawable and every other
 * dot the normal one.
 */
package com.obvarel.recordvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.modules.common.util.ScreenUtils;
import com.obvarel.manxiaoshou.R;

public class BannerIndicator extends LinearLayout {
    /**
     * Always six dots, created once in the constructor; pages past the sixth have no dot to show.
     */
    private final View[] dots = new View[6];

    public BannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createDots();
    }

    private void createDots() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        ViewGroup.MarginLayoutParams lp;
        int dotSize = ScreenUtils.dp2px(6.0F);
        for (int i = 0; i < dots.length; i++) {
            View dot = new View(getContext());
            lp = new ViewGroup.MarginLayoutParams(dotSize, dotSize);
            if (i > 0) {
                // The margin goes only before dots after the first, so the centered row has 8dp
                // gaps and no leading space.
                lp.setMarginStart(ScreenUtils.dp2px(8.0F));
            }
            dot.setLayoutParams(lp);
            dot.setBackgroundResource(R.drawable.dot_normal);
            addView(dot);
            dots[i] = dot;
        }
    }

    public void setPointCount(int count) {
        for (int i = 0; i < dots.length; i++) {
            // Shows count dots; any count of 6 or more shows all six.
            dots[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectedPosition(int position) {
        for (int i = 0; i < dots.length; i++) {
            int dotRes = R.drawable.dot_normal;
            // A position outside 0 to 5 leaves every dot in the normal state.
            if (i == position) {
                dotRes = R.drawable.dot_selected;
            }
            dots[i].setBackgroundResource(dotRes);
        }
    }
}
