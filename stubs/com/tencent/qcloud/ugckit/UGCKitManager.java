// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit;

import android.util.Log;

import com.tencent.qcloud.ugckit.module.record.IRecordBottomExtraInf;

import org.json.JSONObject;

public class UGCKitManager {
    private static final UGCKitManager INSTANCE = new UGCKitManager();
    private final IRecordBottomExtraInf recordBottomExtraInf = new IRecordBottomExtraInf() {
        private OnRecordBottomListener listener;

        @Override
        public void setOnRecordBottomListener(OnRecordBottomListener listener) {
            this.listener = listener;
        }

        @Override
        public OnRecordBottomListener getOnRecordBottomListener() {
            return listener;
        }
    };

    public static UGCKitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Analytics events go to a service that is not rebuilt here: they are logged.
     */
    public void log(String event, JSONObject params) {
        Log.i("UGCKitManager", event + " " + params);
    }

    public IRecordBottomExtraInf getRecordBottomExtraInf() {
        return recordBottomExtraInf;
    }
}
