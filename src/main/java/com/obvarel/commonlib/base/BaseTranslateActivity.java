package com.obvarel.commonlib.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lays the content out under a translucent status bar; subclasses set the content view.
 */
public abstract class BaseTranslateActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content run under the status bar, and the
        // transparent colour keeps it visible.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * 0 means no layout; subclasses set the content view themselves.
     */
    protected int getLayoutResId() {
        return 0;
    }
}
