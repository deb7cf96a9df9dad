// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.module.record;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.UGCKitManager;

/**
 * Buttons under the recorder: 0 opens the picture album, 1 the filters.
 */
public class RecordBottomLayout extends LinearLayout {
    private final TextView[] buttons = new TextView[2];

    public RecordBottomLayout(Context context) {
        super(context);
        String[] texts = {"相册", "滤镜"};
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            buttons[i] = new TextView(context);
            buttons[i].setText(texts[i]);
            buttons[i].setPadding(24, 24, 24, 24);
            buttons[i].setOnClickListener(v -> onButtonClick(index));
            addView(buttons[i]);
        }
    }

    private void onButtonClick(int index) {
        IRecordBottomExtraInf.OnRecordBottomListener listener =
                UGCKitManager.getInstance().getRecordBottomExtraInf().getOnRecordBottomListener();
        if (listener == null) {
            return;
        }
        if (index == 0) {
            listener.onSelectPictureList();
        } else {
            listener.onStartFilter();
        }
    }

    public TextView getButton(int index) {
        return buttons[index];
    }

    /**
     * Cross mode keeps the album: the selection screen it opens takes one video in cross mode.
     */
    public void setIsCross(boolean isCross) {
    }
}
