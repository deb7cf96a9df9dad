/*
 * Lets a scrollable child inside a ViewPager2 page scroll without the pager taking over the
 * gesture. On each intercepted touch event it finds the nearest ViewPager2 ancestor and checks
 * whether its first child can scroll along the pager's axis. If so, it asks the parent chain not
 * to intercept on ACTION_DOWN. On ACTION_MOVE, once the movement passes the touch slop, it decides
 * again from the gesture direction and whether the child can still scroll that way. downX and
 * downY carry the down position into the later move events.
 */
package com.obvarel.recordvideo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2 嵌套滚动处理
 */
public class NestedScrollableHost extends FrameLayout {
    /**
     * Distance in pixels a finger must move before the move branch makes any decision.
     */
    private int touchSlop;
    private float downX;
    private float downY;

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only changes the parent chain's intercept flag; whether the host itself intercepts is
        // left to FrameLayout.
        handleTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    private void handleTouchEvent(MotionEvent ev) {
        ViewPager2 parentViewPager = getParentViewPager();
        if (parentViewPager == null) {
            return;
        }
        int orientation = parentViewPager.getOrientation();
        // When the child cannot scroll either way along the pager axis, nothing is changed, so the
        // pager pages as usual.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Disallow ViewPager2 to intercept the touch events.
            // 阻止 ViewPager2 拦截触摸事件
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            boolean isVpHorizontal = (orientation == ViewPager2.ORIENTATION_HORIZONTAL);

            // Get the scaled dx and dy values
            // 求滑动距离
            float dxAbs = Math.abs(dx) * (isVpHorizontal ? 0.5f : 1f);
            float dyAbs = Math.abs(dy) * (isVpHorizontal ? 1f : 0.5f);

            // 超过阈值后：与 ViewPager2 方向垂直的滑动交给父控件，同方向的滑动在子控件能滚动时阻止拦截
            if (dxAbs > touchSlop || dyAbs > touchSlop) {
                // Example with a horizontal pager and a slop of 8: dx=40 and dy=10 give dxAbs=20
                // and dyAbs=10. The swipe runs along the pager, so the else branch asks
                // canChildScroll with dx=40.
                if (isVpHorizontal == (dyAbs > dxAbs)) {
                    // 允许 ViewPager2 拦截触摸事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // 子控件还能滚动时阻止 ViewPager2 拦截
                    getParent().requestDisallowInterceptTouchEvent(canChildScroll(orientation, isVpHorizontal ? dx : dy));
                }
            }
        }
    }

    private View getChild() {
        return (getChildCount() > 0) ? getChildAt(0) : null;
    }

    private boolean canChildScroll(int orientation, float delta) {
        // The sign is flipped because content scrolls opposite to the finger: a finger moving
        // right (delta > 0) checks direction -1, back toward the start. Only the first child is
        // checked, and any other orientation value returns false.
        int direction = -(int) Math.signum(delta);
        boolean canScroll = false;
        switch (orientation) {
            case ViewPager2.ORIENTATION_HORIZONTAL:
                View horizontalChild = getChild();
                if (horizontalChild != null) {
                    canScroll = horizontalChild.canScrollHorizontally(direction);
                }
                break;
            case ViewPager2.ORIENTATION_VERTICAL:
                View verticalChild = getChild();
                if (verticalChild != null) {
                    canScroll = verticalChild.canScrollVertically(direction);
                }
                break;
        }
        return canScroll;
    }

    /**
     * 获取父控件 ViewPager2
     */
    @Nullable
    private ViewPager2 getParentViewPager() {
        // Walks up the ancestors until it finds a ViewPager2 and returns it. A parent that is not
        // a View, such as the window root, ends the walk and the method returns null.
        ViewParent parent = getParent();
        if (!(parent instanceof View)) {
            parent = null;
        }
        while (parent instanceof View) {
            if (parent instanceof ViewPager2) {
                return (ViewPager2) parent;
            }
            parent = parent.getParent();
            if (!(parent instanceof View)) {
                parent = null;
            }
        }
        return null;
    }

}
