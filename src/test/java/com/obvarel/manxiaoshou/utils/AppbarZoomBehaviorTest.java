/*
 * Builds a coordinator whose app bar holds a 400-pixel header, attaches AppbarZoomBehavior by hand
 * and calls its nested-scroll callbacks directly. A 250-pixel downward pull is expected to scale
 * the header to 1.5 and push the bar's bottom from 400 to 500. Stopping the scroll must restore
 * both once the main looper has run for half a second.
 */
package com.obvarel.manxiaoshou.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.obvarel.manxiaoshou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppbarZoomBehaviorTest {

    @Test
    public void pullScalesHeaderAndReleaseRestoresIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        AppBarLayout appBar = new AppBarLayout(activity);
        ImageView head = new ImageView(activity);
        // The scale asserts read this view, which carries the id R.id.iv_head_bg.
        head.setId(R.id.iv_head_bg);
        appBar.addView(head, new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, 400));
        AppbarZoomBehavior behavior = new AppbarZoomBehavior(activity, null);
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        lp.setBehavior(behavior);
        parent.addView(appBar, lp);
        activity.setContentView(parent);
        // Idling lets layout run, so the bar's bottom equals the header's 400 pixels before any
        // pull.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, appBar.getBottom());

        behavior.onStartNestedScroll(parent, appBar, parent, parent, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        // A dy of -250 is a downward pull of 250 pixels; the consumed array is not checked.
        behavior.onNestedPreScroll(parent, appBar, parent, 0, -250, new int[2], ViewCompat.TYPE_TOUCH);
        assertEquals(1.5f, head.getScaleX(), 0.001f);
        assertEquals(500, appBar.getBottom());

        behavior.onStopNestedScroll(parent, appBar, parent, ViewCompat.TYPE_TOUCH);
        // Restoring runs on main-looper time, so 500 ms of it are advanced before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, head.getScaleX(), 0.001f);
        // The bottom may end up to one pixel past its starting 400.
        assertTrue(appBar.getBottom() <= 401);
    }
}
