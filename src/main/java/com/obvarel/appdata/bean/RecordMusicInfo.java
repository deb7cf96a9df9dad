/*
 * A serializable record of a draft's background music: its name, its path, its music id and
 * whether it is a local file. buildMusicInfo sets all four fields, and after that only the music
 * id has a setter.
 */
package com.obvarel.appdata.bean;

import java.io.Serializable;

/**
 * Background music kept with a draft.
 */
public class RecordMusicInfo implements Serializable {
    private String name;
    private String path;
    private String musicId;
    private boolean isLocal;

    public static RecordMusicInfo buildMusicInfo(String name, String path, String musicId, boolean isLocal) {
        RecordMusicInfo info = new RecordMusicInfo();
        info.name = name;
        info.path = path;
        info.musicId = musicId;
        info.isLocal = isLocal;
        return info;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public boolean isLocal() {
        return isLocal;
    }
}
