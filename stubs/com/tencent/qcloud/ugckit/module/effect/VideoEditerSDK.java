// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.module.effect;

import com.tencent.ugc.TXVideoEditer;

/**
 * Holds the editor shared by the editing screens.
 */
public class VideoEditerSDK {
    private static final VideoEditerSDK INSTANCE = new VideoEditerSDK();
    private TXVideoEditer editer;

    public static VideoEditerSDK getInstance() {
        return INSTANCE;
    }

    public void initSDK() {
        if (editer == null) {
            editer = new TXVideoEditer();
        }
    }

    public TXVideoEditer getEditer() {
        return editer;
    }

    public void clear() {
        editer = null;
    }
}
