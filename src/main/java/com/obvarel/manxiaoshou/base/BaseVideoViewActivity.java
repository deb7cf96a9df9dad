/*
 * Base activity for screens built around a VideoView of type T held in videoView. onCreate sets
 * the content view, titles the action bar and calls initView last, so subclasses can look up their
 * views there. Back presses, pause, resume and destroy are forwarded to videoView whenever it is
 * non-null.
 */
package com.obvarel.manxiaoshou.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.obvarel.commonlib.base.BaseTranslateActivity;
import com.obvarel.manxiaoshou.R;

import xyz.doikki.videoplayer.player.VideoView;

@SuppressLint("Registered")
public abstract class BaseVideoViewActivity<T extends VideoView> extends BaseTranslateActivity {

    protected T videoView;

    @Override
    public void onBackPressed() {
        // The player sees the back press first; when it returns true the press is consumed and the
        // activity stays open.
        if (videoView != null && videoView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A nonzero layout id wins; the custom view is used only when the id is 0, and if both are
        // empty no content view is set.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        } else if (getCustomContentView() != null) {
            setContentView(getCustomContentView());
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getTitleResId());
            if (shouldShowHomeAsUp()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        // Runs after the content view and action bar are set up, so views exist when initView
        // runs.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity, but the item is still passed to super and its
        // result returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    protected int getTitleResId() {
        return R.string.app_name;
    }

    protected View getCustomContentView() {
        return null;
    }

    protected void initView() {
    }

}
