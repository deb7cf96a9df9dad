/*
 * Carries what a publish screen needs: media paths, their matching File objects, video and cover
 * paths, duration, background music and a content type. The record types and the atlas, long
 * picture and picture-movie types all use 0 to 2, so a stored type alone does not tell which group
 * it belongs to. setPathList keeps fileList in step with pathList.
 */
package com.obvarel.recordvideo.bean;

import androidx.annotation.IntDef;

import app.modules.common.util.FileUtils;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PublishBean {

    @IntDef({RECORD_CROSS_DIMENSION_TYPE, RECORD_COMIC_TYPE, RECORD_PLAYER_TYPE, VIDEO_TYPE, ATLAS_TYPE, LONG_PICTURE_TYPE, PICTURE_MOVIE_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @IntDef({RECORD_CROSS_DIMENSION_TYPE, RECORD_COMIC_TYPE, RECORD_PLAYER_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordType {
    }

    public final static int RECORD_CROSS_DIMENSION_TYPE = 0;
    public final static int RECORD_COMIC_TYPE = 1;
    public final static int RECORD_PLAYER_TYPE = 2;

    public final static int ATLAS_TYPE = 0;
    public final static int LONG_PICTURE_TYPE = 1;
    public final static int PICTURE_MOVIE_TYPE = 2;

    public final static int VIDEO_TYPE = 3;

    private List<File> fileList;
    private List<String> pathList;
    private String videoPath;
    private String coverPath;//视频封面路径
    private int type;
    private long duration; //视频时间
    private MusicInfo musicInfo; //背景音乐选择的音乐

    public String getCoverPath() {
        return coverPath;
    }

    public long getDuration() {
        return duration;
    }

    public List<File> getFileList() {
        return fileList;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public List<String> getPathList() {
        return pathList;
    }

    public int getType() {
        return type;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    /**
     * pathList must not be null, since the loop iterates it directly. fileList is cleared and
     * refilled in place, keeping only paths whose file exists, so paths [a, b] with b missing
     * leave fileList as [a] and indices may no longer match.
     */
    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
        if (fileList == null) {
            fileList = new ArrayList<>();
        }
        fileList.clear();
        for (String path : pathList) {
            File file = FileUtils.getFile(path);
            if (file != null && file.exists()) {
                fileList.add(file);
            }
        }
    }

    /**
     * The Type annotation lets lint accept any of the constants, from 0 to 3.
     */
    public void setType(@Type int type) {
        this.type = type;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
