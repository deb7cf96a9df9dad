// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: the chosen
// background music, with the members the app uses.
package com.tencent.qcloud.ugckit.module.record;

public class MusicInfo {
    public String path;
    public String name;
    public int position;
    public long duration;
    public String musicId;
    public boolean isLocal;

    @Override
    public String toString() {
        return "MusicInfo{path=" + path + ", name=" + name + ", position=" + position
                + ", duration=" + duration + ", musicId=" + musicId + ", isLocal=" + isLocal + "}";
    }
}
