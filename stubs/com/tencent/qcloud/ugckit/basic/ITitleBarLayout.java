// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.basic;

import android.view.View;

public interface ITitleBarLayout {
    enum POSITION {
        LEFT, MIDDLE, RIGHT
    }

    void setTitle(String title, POSITION position);

    void setVisible(boolean visible, POSITION position);

    void setOnBackClickListener(View.OnClickListener listener);
}
