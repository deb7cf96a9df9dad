package com.obvarel.commonlib.base;

import androidx.viewbinding.ViewBinding;

/**
 * Draws under a transparent status bar with light content on a black page.
 */
public abstract class BaseBlackStatusBarActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB> {
    /**
     * With immersive mode, BaseViewBindingActivity lays content under a transparent status bar.
     */
    @Override
    protected boolean useImmersiveMode() {
        return true;
    }
}
