/*
 * Base for full-screen recording activities that applies an optional theme before the superclass
 * is created and calls onFinish at most once per instance. Each onPause posts finishAfterPause on
 * the application handler, which calls onBeforeFinish every time and calls onFinish when the
 * activity is finishing. onDestroy calls onFinish if that has not yet happened. The shared
 * finishCalled flag keeps the two paths from both calling it.
 */
package com.obvarel.recordvideo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;

import com.obvarel.commonlib.base.BaseApplication;
import com.obvarel.commonlib.base.BaseViewBindingActivity;
import androidx.viewbinding.ViewBinding;

public abstract class BaseRecordVideoActivity extends BaseViewBindingActivity<ViewBinding> {
    /**
     * Set by whichever of finishAfterPause or onDestroy calls onFinish first, and never reset.
     */
    private boolean finishCalled = false;

    /**
     * Runs 20 ms after onPause; onBeforeFinish runs on every pause, onFinish only when the
     * activity is finishing and onDestroy has not already called it.
     */
    private void finishAfterPause() {
        onBeforeFinish();
        if (isFinishing() && !finishCalled) {
            finishCalled = true;
            onFinish();
        }
    }

    protected void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate.
        if (isFullScreen()) {
            setFullScreen();
            int theme = getThemeResId();
            // Zero means keep the current theme.
            if (theme != 0) {
                setTheme(theme);
            }
        }
        initBeforeCreate();
        super.onCreate(savedInstanceState);
    }

    protected void onBeforeFinish() {

    }

    protected void onFinish() {

    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!finishCalled) {
            finishCalled = true;
            onFinish();
        }
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
        BaseApplication.getInstance().getHandler().postDelayed(this::finishAfterPause, 20);
    }


    protected void initBeforeCreate() {
    }

    protected boolean isFullScreen() {
        return true;
    }

    public abstract int getThemeResId();

    @Override
    protected ViewBinding inflateBinding(LayoutInflater inflater) {
        return null;
    }
}
