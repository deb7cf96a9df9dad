/*
 * Response body for a query on conversion tasks, holding a list of Data entries. Each entry
 * describes one task's result video, cover, preview images, finish time and the song used. Besides
 * plain accessors, Data derives a list of preview image URLs from the comma-separated previewUrl
 * string. Song nests the track's title, singer, id and URL.
 */
package com.obvarel.recordvideo.bean;

import android.text.TextUtils;

import com.obvarel.commonlib.bean.BaseRespBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrossingRespBean extends BaseRespBean {
    /**
     * Null when never set; callers must check before iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String coverImg;//封面
        private long finishTime;//最终完成时间
        private String id;//任务id
        private String mediaId;//日志id
        private Song song;//歌曲
        private String videoUrl;//结果视频
        private String previewUrl;//结果视频预览图
        private String transformationLogId;//转换任务日志id标识
        private long handleMillisecond;


        public String getCoverImg() {
            return coverImg;
        }

        public long getFinishTime() {
            return finishTime;
        }

        public long getHandleMillisecond() {
            return handleMillisecond;
        }

        public String getId() {
            return id;
        }

        /**
         * Splits previewUrl on commas into a new list on each call, returning null rather than an
         * empty list when previewUrl is null or empty. For "a.jpg,b.jpg" it gives [a.jpg, b.jpg];
         * inner empty parts stay, so "a,,b" gives [a, , b].
         */
        public List<String> getImageUrlList() {
            if (TextUtils.isEmpty(previewUrl)) {
                return null;
            }
            // String.split drops trailing empty strings, so "a," yields one URL and "," yields an
            // empty array.
            String[] urls = previewUrl.split(",");
            // The empty-array case, such as previewUrl ",", also maps to null; the ArrayList copy,
            // unlike the fixed-size Arrays.asList view, can be resized by callers.
            return urls.length == 0 ? null : new ArrayList<String>(Arrays.asList(urls));
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public Song getSong() {
            return song;
        }

        public String getTransformationLogId() {
            return transformationLogId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public void setHandleMillisecond(long handleMillisecond) {
            this.handleMillisecond = handleMillisecond;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public void setSong(Song song) {
            this.song = song;
        }

        public void setTransformationLogId(String transformationLogId) {
            this.transformationLogId = transformationLogId;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * Song details embedded in a task entry; every field is a plain string.
         */
        public static class Song{
            private String singer;
            private String songId;
            private String title;
            private String url;

            public String getSinger() {
                return singer;
            }

            public String getSongId() {
                return songId;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setSinger(String singer) {
                this.singer = singer;
            }

            public void setSongId(String songId) {
                this.songId = songId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
