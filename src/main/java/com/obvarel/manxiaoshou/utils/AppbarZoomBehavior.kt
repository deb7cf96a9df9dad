/*
 * Gives an AppBarLayout pull-to-zoom: when the bar is at or beyond its natural height and a touch
 * drags down, the header image scales up and the bar's bottom moves down. When the gesture stops,
 * it returns to rest. onLayoutChild caches the natural height and header view, onNestedPreScroll
 * feeds touch deltas to applyPullZoom, and onStopNestedScroll calls resetZoom. scrollStarted is
 * set when a nested scroll starts and cleared by a fling faster than 100, and it decides whether
 * the return is animated or instant.
 */
package com.obvarel.manxiaoshou.utils

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.appbar.AppBarLayout
import com.obvarel.manxiaoshou.R

import kotlin.math.max
import kotlin.math.min

class AppbarZoomBehavior(context: Context?, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs) {
    private var headBg: ImageView? = null
    private var layoutHeight = 0
    private var headHeight = 0
    private var animator: ValueAnimator? = null
    private var pullOffset = 0f
    private var scale = 0f
    private var targetBottom = 0
    private var scrollStarted = false
    private fun cacheViewSizes(layout: AppBarLayout) {
        // Turned off so the scaled header can draw outside the bar's bounds.
        layout.clipChildren = false
        layoutHeight = layout.height
        headBg = layout.findViewById<ImageView>(R.id.iv_head_bg)
        // Without an iv_head_bg view, headHeight stays 0 and every zoom branch in
        // onNestedPreScroll is skipped.
        if (null != headBg) {
            headHeight = headBg!!.height
        }
    }

    private fun resetZoom(layout: AppBarLayout) {
        // A pull pushed back to zero or below already left scale at 1 and bottom at layoutHeight,
        // so there is nothing to undo.
        if (pullOffset <= 0) {
            return
        }
        pullOffset = 0f
        if (scrollStarted) {
            animator = ValueAnimator.ofFloat(scale, 1f).setDuration(220)
            animator?.addUpdateListener(AnimatorUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                headBg?.scaleX = scale
                headBg?.scaleY = scale
                // Moves bottom from targetBottom to layoutHeight in step with the scale animation.
                layout.bottom =
                    (targetBottom - (targetBottom - layoutHeight) * animator.animatedFraction).toInt()
            })
            animator?.start()
        } else {
            headBg?.scaleX = 1f
            headBg?.scaleY = 1f
            layout.bottom = layoutHeight
        }
    }

    private fun applyPullZoom(layout: AppBarLayout, dy: Int) {
        // Pull distance is capped at 500, so the header scales up to at most 2x
        pullOffset += -dy.toFloat()
        pullOffset = min(pullOffset, 500f)
        scale = max(1f, 1 + pullOffset / 500)
        headBg?.scaleX = scale
        headBg?.scaleY = scale
        // headHeight / 2 is integer division; for headHeight 400 and pullOffset 250, scale is 1.5
        // and bottom becomes layoutHeight + 100.
        targetBottom = layoutHeight + (headHeight / 2 * (scale - 1)).toInt()
        layout.bottom = targetBottom
    }

    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        val handled = super.onLayoutChild(parent, abl, layoutDirection)
        cacheViewSizes(abl)
        return handled
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Dragging down while fully expanded grows the zoom without consuming the delta.
        if (null != headBg && child.bottom >= layoutHeight && dy < 0 && type == ViewCompat.TYPE_TOUCH) {
            applyPullZoom(child, dy)
        } else if (null != headBg && child.bottom > layoutHeight && dy > 0 && type == ViewCompat.TYPE_TOUCH) {
            // Consuming all of dy while the bar is still enlarged lets upward drags shrink the
            // zoom first, so the content does not scroll.
            consumed[1] = dy
            applyPullZoom(child, dy)
        } else if (null != animator && animator!!.isRunning) {
            // Scrolling is ignored while the reset animation drives bottom.
            return
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Accepts every nested scroll, whatever its axes.
        scrollStarted = true
        return true
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, abl: AppBarLayout, target: View, type: Int) {
        resetZoom(abl)
        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (velocityY > 100) {
            // The next resetZoom then snaps to rest without animating.
            scrollStarted = false
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }
}
