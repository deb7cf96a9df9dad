/*
 * Wraps a ViewPager2 that fills the frame and styles its pages with a transformer built in
 * setAdapter from the margin, scale and corner settings. The margin is copied into the transformer
 * when setAdapter runs, while scale and roundScale are read each time a page is transformed. Page
 * listeners are wrapped in callbacks that are kept so that reset can unregister them.
 */
package com.obvarel.recordvideo.widget.banner;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pages on a ViewPager2: pages are spaced by the margin, the pages beside the current
 * one shrink to the scale, and corners are rounded by roundScale of a page's width.
 */
public class Banner extends FrameLayout {
    private final ViewPager2 viewPager;
    /**
     * Holds only the callbacks added through addOnPageChangeListener; ones registered on
     * getViewPager directly are not tracked.
     */
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private BannerAdapter<?> adapter;
    private int margin;
    private float scale = 1f;
    private float roundScale;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Back to plain full pages with no listeners. */
    public void reset() {
        // After reset no transformer is set, so the settings take effect again only once
        // setAdapter is called.
        for (ViewPager2.OnPageChangeCallback callback : callbacks) {
            viewPager.unregisterOnPageChangeCallback(callback);
        }
        callbacks.clear();
        margin = 0;
        scale = 1f;
        roundScale = 0f;
        viewPager.setPageTransformer(null);
    }

    /**
     * Must be set before setAdapter, the only place the margin is read.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setRoundScale(float roundScale) {
        this.roundScale = roundScale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * @param keepNeighbours keep the pages beside the current one bound, so they can preload
     */
    public void setAdapter(BannerAdapter<?> adapter, boolean keepNeighbours) {
        this.adapter = adapter;
        // With keepNeighbours, one page on each side stays bound; otherwise ViewPager2's default
        // limit applies.
        viewPager.setOffscreenPageLimit(keepNeighbours ? 1 : ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(margin));
        // Added after the margin transformer, so scaling is applied on top of the margin offset.
        transformer.addTransformer(this::transformPage);
        viewPager.setPageTransformer(transformer);
        viewPager.setAdapter(adapter);
    }

    private void transformPage(View page, float position) {
        // position is the page's offset from the current page, in page widths. With scale 0.8,
        // position 0.5 gives 1 - 0.2 * 0.5 = 0.9. Any offset of 1 or more gives 0.8, while the
        // current page stays at 1.
        float away = Math.min(1f, Math.abs(position));
        float pageScale = 1f - (1f - scale) * away;
        page.setScaleX(pageScale);
        page.setScaleY(pageScale);
        if (roundScale > 0) {
            // The radius follows the page width: a width of 1000 with roundScale 0.05 gives
            // corners of 50.
            float radius = page.getWidth() * roundScale;
            page.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            page.setClipToOutline(true);
        }
    }

    /**
     * Needs setAdapter first. The cast is unchecked, so T must match the adapter's item type.
     */
    @SuppressWarnings("unchecked")
    public <T> void setData(List<T> list) {
        ((BannerAdapter<T>) adapter).setData(list);
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    public void addOnPageChangeListener(BannerPageListener listener) {
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }
        };
        callbacks.add(callback);
        viewPager.registerOnPageChangeCallback(callback);
    }
}
