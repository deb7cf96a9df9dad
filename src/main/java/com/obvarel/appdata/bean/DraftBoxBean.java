/*
 * Holds one saved draft: its text, creation time, duration, linked video id, local image and video
 * path lists, recording progress, cover fields and attached music info, all read and written
 * through plain accessors. The type is one of the two constants, local or cross-platform, and
 * isCross tests for the cross value. compareTo orders drafts by time in descending order, so
 * sorting a list of drafts puts the newest first. The selected flag is marked transient, so Java
 * serialization, and any serializer that honours the modifier, leaves it out.
 */
package com.obvarel.appdata.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class DraftBoxBean implements Comparable<DraftBoxBean> {

    /**
     * Retention is SOURCE, so the check exists only for lint; setType takes a plain int without
     * this annotation, so values passed there are not checked.
     */
    @IntDef({LOCAL_TYPE, CROSS_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    //本地草稿箱
    public static final int LOCAL_TYPE = 1;

    //跨平台草稿箱
    public static final int CROSS_TYPE = 2;

    //本地编辑草稿
    private String content;

    //创建时间
    private long time;

    private long duration;

    //对应视频id
    private String video_id;

    //视频类型
    @Type
    private int type;

    //本地图片列表
    private List<String> imagePathList;

    //本地视频列表
    private List<String> videoPathList;
    /**
     * 录制进度
     */
    private int progress;

    /**
     * 是否被勾选删除
     */
    private transient boolean selected;

    private String video_cover;

    private String cover_url;

    private String video_path;

    private RecordMusicInfo recordMusicInfo;


    public String getContent() {
        return content;
    }

    public String getCover_url() {
        return cover_url;
    }

    public long getDuration() {
        return duration;
    }

    public List<String> getImagePathList() {
        return imagePathList;
    }

    public int getProgress() {
        return progress;
    }

    public RecordMusicInfo getRecordMusicInfo() {
        return recordMusicInfo;
    }

    public long getTime() {
        return time;
    }

    @Type
    public int getType() {
        return type;
    }

    public List<String> getVideoPathList() {
        return videoPathList;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_path() {
        return video_path;
    }

    /**
     * Only CROSS_TYPE gives true; a type never set stays 0, which is neither local nor cross.
     */
    public boolean isCross() {
        return type == CROSS_TYPE;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setImagePathList(List<String> imagePathList) {
        this.imagePathList = imagePathList;
    }

    /**
     * The setter name does not mirror getRecordMusicInfo, so bean tools that pair accessors by
     * name see no setter for that property.
     */
    public void setMusicInfo(RecordMusicInfo recordMusicInfo) {
        this.recordMusicInfo = recordMusicInfo;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoPathList(List<String> videoPathList) {
        this.videoPathList = videoPathList;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    /**
     * Compares with greater-than and less-than instead of subtracting the longs, so no cast to int
     * can overflow. Example: this.time 100 and o.time 200 gives 1, so this sorts after o and the
     * newer draft comes first.
     */
    @Override
    public int compareTo(DraftBoxBean o) {
        return o.getTime() > getTime() ? 1 : o.getTime() < getTime() ? -1 : 0;
    }
}
