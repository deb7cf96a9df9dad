/*
 * Base for view-binding activities that, when isFullScreen holds (the default), hides the title
 * and status bar and applies getThemeResId's theme before super.onCreate. The default theme id is
 * 0, which skips setTheme, and onPreCreate is an empty hook run after the window setup and before
 * super.onCreate.
 */
package com.obvarel.recordvideo.base;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;

import com.obvarel.commonlib.base.BaseViewBindingActivity;
import androidx.viewbinding.ViewBinding;

public abstract class BaseRecordViewBindingActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB> {
    protected void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isFullScreen()) {
            setFullScreen();
            int theme = getThemeResId();
            if (theme != 0) {
                setTheme(theme);
            }
        }
        onPreCreate();
        super.onCreate(savedInstanceState);
    }

    protected void onPreCreate() {
    }

    protected boolean isFullScreen() {
        return true;
    }

    public int getThemeResId() {
        return 0;
    }

}
