/*
 * Result of a video publish attempt: a success flag, a message, and the uploaded video and cover
 * URLs, built through the buildOk and buildFail factories.
 */
package com.obvarel.recordvideo.bean;

public class PublishVideoResult {
    private String msg;
    private boolean ok;
    private String videoUrl;
    private String coverUrl;

    /**
     * A failed result carries empty strings, not null, for both URLs, so callers can read them
     * without null checks.
     */
    public static PublishVideoResult buildFail(String msg) {
        return buildResult(false, "", "", msg);
    }

    public static PublishVideoResult buildOk(String videoUrl, String coverUrl, String msg) {
        return buildResult(true, videoUrl, coverUrl, msg);
    }

    /**
     * Every field is assigned here, so both factories return a fully populated result.
     */
    private static PublishVideoResult buildResult(boolean ok, String videoUrl, String coverUrl, String msg) {
        PublishVideoResult result = new PublishVideoResult();
        result.setCoverUrl(coverUrl);
        result.setOk(ok);
        result.setVideoUrl(videoUrl);
        result.setMsg(msg);
        return result;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getMsg() {
        return msg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isOk() {
        return ok;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
