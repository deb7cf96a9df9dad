/*
 * Callback contract for banner paging: scroll progress with offsets, scroll state changes, and the
 * newly selected page.
 */
package com.obvarel.recordvideo.widget.banner;

public interface BannerPageListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);
}
