/*
 * Shows progress on an inflated progress view and a percentage label while a separate view spins
 * continuously. The spin starts at construction, turns once every 500ms at constant speed, and
 * stops when the layout is detached from the window.
 */
package com.obvarel.recordvideo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.modules.record.databinding.CrossProgressBinding;

import java.util.Locale;

public class CrossProgressLayout extends ConstraintLayout {
    private final CrossProgressBinding binding;
    private final ValueAnimator rotateAnimator;

    private int maxProgress = 100;
    private int progress = 0;

    public CrossProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrossProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this layout makes the binding's views its direct children.
        this.binding = CrossProgressBinding.inflate(inflater, this, true);

        // 旋转动画
        rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotateAnimator.setDuration(500L);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(this::updateRotation);
        rotateAnimator.start();
    }

    private void updateRotation(ValueAnimator animator) {
        float angle = (float) animator.getAnimatedValue();
        binding.rotateView.setRotation(angle);
    }

    /**
     * 更新进度
     */
    private void updateProgressViews() {
        binding.progressView.setProgress(progress);
        // Formats as a whole number with a percent sign; 42 becomes "42%".
        binding.progressText.setText(String.format(Locale.getDefault(), "%d%%", progress));
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清除动画
        binding.rotateView.clearAnimation();
        // Cancelling the animator stops further rotation updates; clearAnimation only affects view
        // animations on rotateView.
        rotateAnimator.cancel();
    }

    public void setProgress(int progress) {
        this.progress = Math.min(Math.max(progress, 0), maxProgress);
        // The clamped value is readable through getProgress at once. The views change only when
        // the posted runnable runs on the UI thread.
        this.post(this::updateProgressViews);
    }
}
