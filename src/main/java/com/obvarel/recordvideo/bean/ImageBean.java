/*
 * Holds a single cover url, with a getter and a setter.
 */
package com.obvarel.recordvideo.bean;

public class ImageBean {
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
