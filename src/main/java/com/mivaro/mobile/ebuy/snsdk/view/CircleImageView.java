/*
 * Draws the image clipped to the largest circle that fits inside the padding, then strokes an
 * optional ring over it. The two border setters store the width and color and ask for a redraw.
 * Each onDraw rebuilds the circular clip path from the current size, lets ImageView paint inside
 * the clip, and restores the canvas. Only after the restore does it stroke the border, so the ring
 * is not clipped away and sits on top of the image.
 */
package com.mivaro.mobile.ebuy.snsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形的ImageView：内容裁成内切圆，可带圆形边框
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Width in pixels; zero or negative draws no ring at all, since onDraw strokes only when it is
     * above zero.
     */
    private float borderWith;

    /**
     * Starts transparent, so setting only a width strokes an invisible ring until a color is
     * given.
     */
    private int borderColor = Color.TRANSPARENT;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 边框宽度（像素）
     */
    public void setBorderWith(float borderWith) {
        this.borderWith = borderWith;
        invalidate();
    }

    /**
     * Color.parseColor无法解析时抛出IllegalArgumentException
     */
    public void setBorderColor(String color) {
        setBorderColor(Color.parseColor(color));
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // If the padding leaves no room, the image is drawn plainly without a clip or border, so a
        // zero-size circle is never built.
        if (width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        // The circle fits the shorter side, centered in the padded area; for a 200 by 100 content
        // area the radius is 50, with 50 pixels left uncovered on each side.
        float radius = Math.min(width, height) / 2f;
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // The save count is kept so only this clip is undone; the border below must be drawn
        // without the clip.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWith > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWith);
            borderPaint.setColor(borderColor);
            // A stroke is centered on its path, so the circle is pulled in by half the width to
            // keep the ring inside the clip circle; radius 50 and width 4 give a path radius of 48
            // and a stroke covering 46 to 50.
            canvas.drawCircle(centerX, centerY, radius - borderWith / 2f, borderPaint);
        }
    }
}
