package com.obvarel.recordvideo.bean;

/**
 * An intro video of the start hub.
 */
public class IntroListBean {
    /**
     * Filled only from JSON; there are no setters.
     */
    private String url;
    private String cover;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }
}
