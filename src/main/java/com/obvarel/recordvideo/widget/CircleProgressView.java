/*
 * Draws a circular progress ring, with an optional full background ring underneath and optional
 * centered percentage text. The constructor reads stroke width, colors, flags and the starting
 * progress from XML, and creates a Paint only for the parts that are enabled. onSizeChanged
 * derives the ring geometry from the smaller side of the view. onDraw then paints background, arc
 * and text in that order from the current progress and maxProgress.
 */
package com.obvarel.recordvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import com.obvarel.manxiaoshou.R;


/**
 * @Description 带背景色的圆形进度 View
 */
public class CircleProgressView extends View {

    private Paint progressPaint;
    private Paint backgroundPaint;
    private TextPaint textPaint;

    private final RectF arcBounds = new RectF();
    private final Rect textBounds = new Rect();

    /**
     * 最大进度
     */
    private int maxProgress = 100;
    /**
     * 当前进度
     */
    private int progress;
    /**
     * View 宽高中较小的值
     */
    private int viewSize = 0;
    /**
     * 背景圆形半径
     */
    private float radius;
    /**
     * 描边宽度
     */
    private final int strokeWidth;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears any background drawable so only the painted rings show.
        setBackgroundResource(0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        int defaultStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        // The pixel offset drops any fraction; without the attribute the stroke is 5dp.
        strokeWidth = a.getDimensionPixelOffset(R.styleable.CircleProgressView_strokeWidth, defaultStrokeWidth);
        int progressColor = a.getColor(R.styleable.CircleProgressView_progressColor, Color.BLUE);

        boolean showBackground = a.getBoolean(R.styleable.CircleProgressView_showBg, true);
        int backgroundColor = a.getColor(R.styleable.CircleProgressView_bgColor, Color.WHITE);
        boolean showText = a.getBoolean(R.styleable.CircleProgressView_showText, false);

        progress = a.getInt(R.styleable.CircleProgressView_progress, 0);
        a.recycle();

        if (showBackground) {
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setStrokeWidth(strokeWidth);
            backgroundPaint.setStyle(Paint.Style.STROKE);
            backgroundPaint.setColor(backgroundColor);
        }

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);

        if (showText) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
            textPaint.setColor(progressColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewSize = Math.min(w, h);
        // Radius and arc bounds are inset by half the stroke so the stroke stays inside the
        // square. Example: a 100px view with a 10px stroke gives radius 45 and arc bounds from 5
        // to 95.
        radius = (viewSize - strokeWidth) / 2f;
        arcBounds.left = strokeWidth / 2f;
        arcBounds.top = strokeWidth / 2f;
        arcBounds.right = viewSize - strokeWidth / 2f;
        arcBounds.bottom = viewSize - strokeWidth / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center sits at half the smaller side, so in a non-square view the ring is drawn in
        // the top-left square; a 200x100 view draws around (50,50). The sweep is
        // 360*progress/maxProgress, so progress 25 of 100 sweeps 90 degrees clockwise from 12
        // o'clock.
        float cx = viewSize / 2f;
        float cy = cx;

        if (backgroundPaint != null) {
            // 画背景圆
            canvas.drawCircle(cx, cy, radius, backgroundPaint);
        }

        // 画进度条
        // -90 起始位置从12点钟方向开始
        canvas.drawArc(arcBounds, -90, 360f * progress / maxProgress, false, progressPaint);

        // 写进度文字
        if (textPaint != null) {
            // Shows the raw progress value with a percent sign, which equals a percentage only
            // while maxProgress is 100.
            String progressStr = progress + "%";
            textPaint.getTextBounds(progressStr, 0, progressStr.length(), textBounds);
            // Moving the baseline down by half the measured text height centers the glyphs
            // vertically; for text 14px high the baseline is cy+7.
            float textYOffset = textBounds.height() / 2f;
            canvas.drawText(progressStr, cx, cy + textYOffset, textPaint);
        }
    }

    /**
     * 设置圆形背景的颜色
     * Sets the progress bg color.
     *
     * @param color 颜色值
     */
    public void setBgColor(int color) {
        // backgroundPaint exists only when showBg is true; otherwise there is no circle to colour.
        if (backgroundPaint != null) {
            backgroundPaint.setColor(color);
        }
    }


    /**
     * 设置最大进度，默认 100
     * Sets the max progress, default 100
     *
     * @param max the max 最大进度
     */
    public void setMaxProgress(int max) {
        // Used at the next draw; the stored progress is not clamped again to the new maximum.
        this.maxProgress = max;
    }

    /**
     * 设置进度颜色
     * Sets the progress color.
     *
     * @param color 颜色值
     */
    public void setProgressColor(int color) {
        // Shows at the next redraw, for example after setProgress; the text keeps the color read
        // from XML.
        progressPaint.setColor(color);
    }


    /**
     * 设置进度,并重绘
     * Sets the progress, and redraw the view.
     *
     * @param progress 进度值
     */
    public void setProgress(int progress) {
        // Clamps to 0..maxProgress, so with the default maximum 150 becomes 100 and -5 becomes 0.
        this.progress = Math.min(Math.max(progress, 0), maxProgress);
        invalidate();
    }
}
