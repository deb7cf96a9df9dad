/*
 * Robolectric tests for three custom widgets, run with native graphics. CircleProgressView is
 * drawn into a bitmap and single pixels are sampled to see where the arc lands.
 * CrossProgressLayout's percent label is read after the main looper is drained. BannerIndicator's
 * visible dots are counted and their background bitmaps compared. Out-of-range progress values are
 * checked to end up clamped.
 */
package com.obvarel.recordvideo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import com.obvarel.manxiaoshou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;

/**
 * NATIVE graphics makes Canvas really rasterise, so getPixel returns what the view drew; without
 * it drawing leaves the bitmap blank and every colour check would fail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {

    /**
     * Each call measures and lays out at exactly 100×100 before drawing, so the view's size is
     * fixed and a progress change made since the last call is rendered. All sampled points sit 33
     * px from the centre (50,50) on both axes, about 47 px out, so they hit the same radius in
     * different quadrants.
     */
    private static int drawnPixel(CircleProgressView view, int x, int y) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        // An ARGB_8888 bitmap starts fully transparent, so any pixel the view leaves untouched
        // reads back as Color.TRANSPARENT.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void circleProgressDrawsClampedArcFromTwelveOClock() {
        CircleProgressView view = new CircleProgressView(RuntimeEnvironment.getApplication(), null);
        view.setProgress(25);
        // A quarter arc covers half past 12 to 3 o'clock, not the ring's lower left.
        assertEquals(Color.BLUE, drawnPixel(view, 83, 16));
        // The lower-left point is outside a quarter arc, so it shows the white of the unfilled
        // ring.
        assertEquals(Color.WHITE, drawnPixel(view, 16, 83));
        // 150 is above the maximum and must fill the whole ring, so the lower-left point turns
        // blue.
        view.setProgress(150);
        assertEquals(Color.BLUE, drawnPixel(view, 16, 83));
        // A negative value must draw no arc at all, so even the upper-right point goes back to
        // white.
        view.setProgress(-10);
        assertEquals(Color.WHITE, drawnPixel(view, 83, 16));
        // Half of a larger maximum is half a ring.
        view.setMaxProgress(200);
        // 100 of 200 sweeps clockwise from 12 to 6 o'clock, covering the lower-right point (83,83)
        // but not the lower-left one.
        view.setProgress(100);
        assertEquals(Color.BLUE, drawnPixel(view, 83, 83));
        assertEquals(Color.WHITE, drawnPixel(view, 16, 83));
        // Without a background circle a background colour changes nothing.
        CircleProgressView bare = new CircleProgressView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.showBg, "false").build());
        bare.setBgColor(Color.RED);
        // The bare view draws neither a background circle nor an arc at this point, so the pixel
        // keeps the bitmap's initial transparency.
        assertEquals(Color.TRANSPARENT, drawnPixel(bare, 16, 83));
    }

    @Test
    public void crossProgressShowsClampedPercent() {
        // setup() drives the activity through its lifecycle, so the layout set as content is
        // attached to a window like in the app.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CrossProgressLayout layout = new CrossProgressLayout(activity, null);
        activity.setContentView(layout);
        layout.setProgress(42);
        // Idling runs any work the layout posted to the main looper, so the label is read after it
        // has been updated.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42%", ((TextView) layout.findViewById(R.id.progress_text)).getText().toString());
        layout.setProgress(130);
        shadowOf(Looper.getMainLooper()).idle();
        // The stored progress itself is clamped, not just the displayed text.
        assertEquals(100, layout.getProgress());
        assertEquals("100%", ((TextView) layout.findViewById(R.id.progress_text)).getText().toString());
    }

    /**
     * Assumes each dot's background is a BitmapDrawable at least 7 px square; any other drawable
     * type makes the cast throw ClassCastException.
     */
    private static int dotColor(View dot) {
        return ((BitmapDrawable) dot.getBackground()).getBitmap().getPixel(6, 6);
    }

    @Test
    public void bannerIndicatorShowsOneDotPerPageWithOneSelected() {
        BannerIndicator indicator = new BannerIndicator(RuntimeEnvironment.getApplication(), null);
        indicator.setPointCount(3);
        indicator.setSelectedPosition(1);
        int visible = 0;
        // Counting visible children rather than using getChildCount lets the check hold even if
        // the indicator keeps hidden children.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            if (indicator.getChildAt(i).getVisibility() == View.VISIBLE) {
                visible++;
            }
        }
        assertEquals(3, visible);
        int normal = dotColor(indicator.getChildAt(0));
        // Only the selected dot, index 1, must differ in colour from the unselected ones.
        assertNotEquals(normal, dotColor(indicator.getChildAt(1)));
        assertEquals(normal, dotColor(indicator.getChildAt(2)));
        // Raising the count on a later call must reveal or add dots too; index 5 is the sixth of
        // nine.
        indicator.setPointCount(9);
        assertEquals(View.VISIBLE, indicator.getChildAt(5).getVisibility());
    }
}
