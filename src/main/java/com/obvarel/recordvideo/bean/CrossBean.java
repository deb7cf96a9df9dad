/*
 * Serializable record of one video's trip through upload, server-side conversion and download,
 * tracked by status, progress and the ids the server returns. The status field holds one of the
 * int constants at the bottom, from WAIT_UPLOAD at 0 through ERROR at 6. buildCrossBean creates
 * one from a local path and stamps the current time. compareTo uses that time to sort beans newest
 * first.
 */
package com.obvarel.recordvideo.bean;

import androidx.annotation.NonNull;

import com.obvarel.appdata.bean.RecordMusicInfo;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CrossBean implements Serializable, Comparable<CrossBean> {
    private String coverUrl;//封面
    /**
     * Epoch milliseconds; buildCrossBean sets it and compareTo orders by it.
     */
    private long time;//上传时间
    private int status;//状态
    private int progress;//上传或进度
    private String videoPath;//原视频路径
    private String videoUrl;//结果视频url
    private String mediaId;//转换任务id
    private String transformationLogId;//转换任务日志id标识
    private long duration;//视频的时长
    private long handleMillisecond;//转换总共需要的时长
    private List<String> thumbList;
    private String videoId;
    private String musicId;
    private RecordMusicInfo recordMusicInfo;

    /**
     * Only the path and time are set; status and progress start at 0, so a fresh bean reads as
     * WAIT_UPLOAD, and every other field is null or 0.
     */
    public static CrossBean buildCrossBean(String path) {
        CrossBean bean = new CrossBean();
        bean.setVideoPath(path);
        bean.setTime(System.currentTimeMillis());
        return bean;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getDuration() {
        return duration;
    }

    public long getHandleMillisecond() {
        return handleMillisecond;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMusicId() {
        return musicId;
    }

    public int getProgress() {
        return progress;
    }

    public RecordMusicInfo getRecordMusicInfo() {
        return recordMusicInfo;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getThumbList() {
        return thumbList;
    }

    public long getTime() {
        return time;
    }

    public String getTransformationLogId() {
        return transformationLogId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHandleMillisecond(long handleMillisecond) {
        this.handleMillisecond = handleMillisecond;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRecordMusicInfo(RecordMusicInfo recordMusicInfo) {
        this.recordMusicInfo = recordMusicInfo;
    }

    /**
     * Takes any int; nothing checks it against the status constants.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbList(List<String> thumbList) {
        this.thumbList = thumbList;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTransformationLogId(String transformationLogId) {
        this.transformationLogId = transformationLogId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Reverses natural time order so that sorting puts the newest first: for this.time 100 and
     * o.time 200, o is later, so this returns 1 and this sorts after o. Comparing rather than
     * subtracting avoids overflow when narrowing a long difference to int, and equal times give 0.
     */
    @Override
    public int compareTo(@NonNull CrossBean o) {
        if (o.getTime() > getTime()) {
            return 1;
        } else if (o.getTime() < getTime()) {
            return -1;
        } else {
            return 0;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    //上传中
    public final static int UPLOADING = 1;
    //转换中
    public static final int CROSSING = 2;
    //等待下载
    public static final int WAIT_DOWNLOAD = 3;
    //下载中
    public static final int DOWNLOADING = 4;
    //已完成
    public final static int FINISH = 5;
    //错误
    public static final int ERROR = 6;
    //等待上传
    public static final int WAIT_UPLOAD = 0;

}
