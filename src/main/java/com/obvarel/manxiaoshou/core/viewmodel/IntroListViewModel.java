/*
 * Loads the intro video list on a background thread and publishes only successful answers through
 * LiveData for the screen to observe.
 */
package com.obvarel.manxiaoshou.core.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obvarel.commonlib.net.ApiClient;
import com.obvarel.manxiaoshou.bean.resp.IntroListRespBean;

import java.io.IOException;

import app.modules.common.util.LogUtils;

/**
 * The intro videos of the start hub, from the backend.
 */
public class IntroListViewModel extends ViewModel {
    /**
     * Holds only successful answers; a failure leaves the last value in place.
     */
    private final MutableLiveData<IntroListRespBean> introList = new MutableLiveData<>();

    public LiveData<IntroListRespBean> getIntroListLiveData() {
        return introList;
    }

    public void loadIntroList() {
        // Each call starts its own thread and request; overlapping calls are not merged.
        new Thread(() -> {
            try {
                IntroListRespBean resp = ApiClient.get("intro/list", IntroListRespBean.class);
                if (resp.isOk()) {
                    // postValue is used because this runs off the main thread; observers still get
                    // the value on the main thread.
                    introList.postValue(resp);
                } else {
                    // A backend error is only logged, so observers see no change.
                    LogUtils.i("IntroListViewModel", "intro list: " + resp.getMsg());
                }
            } catch (IOException e) {
                LogUtils.i("IntroListViewModel", "intro list failed: " + e);
            }
        }).start();
    }
}
