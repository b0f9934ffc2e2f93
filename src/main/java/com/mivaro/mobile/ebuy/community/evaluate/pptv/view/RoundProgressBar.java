/*
 * Draws a progress ring: a full background circle, then a clockwise arc from the top sweeping
 * progress over max. Setters are synchronized and call postInvalidate, so they can be used off the
 * main thread.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录制按钮外的一圈进度
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public synchronized void setMax(int max) {
        // Zero or negative becomes 1, so the division in onDraw never divides by zero.
        this.max = max > 0 ? max : 1;
        postInvalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 超出 0 到 max 的值按两端算
     */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke is a sixteenth of the width but at least 4px, so 160px gives 10; the bounds are
        // inset by half of it to keep the stroke inside the view.
        float stroke = Math.max(4f, getWidth() / 16f);
        paint.setStrokeWidth(stroke);
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(0xFFFF6600);
        // Starts at -90 degrees, the top; progress 2500 of 10000 sweeps 90 degrees.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, paint);
    }
}
