/*
 * Response body for a conversion request, carrying top-level result URLs plus a nested Data with
 * the server's task ids and expected completion time. Any field never set stays null, or 0 for
 * expectTime.
 */
package com.obvarel.recordvideo.bean;

import com.obvarel.commonlib.bean.BaseRespBean;

public class CrossVideoRespBean extends BaseRespBean {
    private String videoUrl;
    private String coverUrl;
    private Data data;

    public String getCoverUrl() {
        return coverUrl;
    }

    public Data getData() {
        return data;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Nested task details; static, so it can be built without an outer instance.
     */
    public static class Data {
        private String draftsId;//预备服务id
        private long expectTime;//预计服务完成时间
        private String id;//转换任务id
        private String mediaId;//日志任务id

        public String getDraftsId() {
            return draftsId;
        }

        public long getExpectTime() {
            return expectTime;
        }

        public String getId() {
            return id;
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setDraftsId(String draftsId) {
            this.draftsId = draftsId;
        }

        public void setExpectTime(long expectTime) {
            this.expectTime = expectTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }
    }
}
