/*
 * A base activity that, during onCreate, builds its view, styles the status bar and calls init, in
 * that order. It runs onRelease at most once: in onPause when the activity is finishing, or
 * otherwise in onDestroy.
 */
package com.obvarel.commonlib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Sets the content view from inflateBinding, or from getLayoutResId when that gives no binding,
 * then runs init; onRelease runs once when the screen goes away.
 */
public abstract class BaseViewBindingActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB binding;
    /**
     * Keeps onRelease from running twice when both onPause and onDestroy reach release.
     */
    private boolean released = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding(getLayoutInflater());
        // A null binding falls back to getLayoutResId. If that also returns 0, no content view is
        // set.
        if (binding != null) {
            setContentView(binding.getRoot());
        } else if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        initStatusBar();
        // init runs after the content view exists, so subclasses can use binding there.
        init();
    }

    protected abstract VB inflateBinding(LayoutInflater inflater);

    protected int getLayoutResId() {
        return 0;
    }

    protected void init() {
    }

    protected void onRelease() {
    }

    /**
     * A colour resource id; 0 keeps the theme's colour.
     */
    protected int getStatusBarColor() {
        return 0;
    }

    protected boolean useImmersiveMode() {
        return false;
    }

    protected void initStatusBar() {
        // Immersive mode takes priority, so getStatusBarColor is ignored when it is on.
        if (useImmersiveMode()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // This flag is needed for the window to draw the status bar colour set on the next
            // line.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else if (getStatusBarColor() != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()));
        }
    }

    protected int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform dimension cannot be found.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    private void release() {
        if (!released) {
            released = true;
            onRelease();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here while finishing runs the cleanup without waiting for onDestroy, which can
        // come later.
        if (isFinishing()) {
            release();
        }
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, so subclasses still have their views during cleanup.
        release();
        super.onDestroy();
    }
}
