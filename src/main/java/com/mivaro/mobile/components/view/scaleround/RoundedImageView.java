/*
 * Draws the image clipped to a rounded rectangle of the view's full size, then strokes a border
 * along the same shape on top when a border width is set. Each setter stores its value and
 * invalidates, so the next draw uses it.
 */
package com.mivaro.mobile.components.view.scaleround;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片，可加描边
 */
public class RoundedImageView extends ImageView {

    private float mCornerRadius;
    private float mBorderWidth;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The border is black until setBorderColor is called.
        mBorderPaint.setColor(Color.BLACK);
    }

    /**
     * @param radius 圆角半径（像素）
     */
    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    /**
     * @param width 描边宽度（像素），0为不描边
     */
    public void setBorderWidth(float width) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        if (mCornerRadius > 0) {
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
            // Save and restore confine the clip to the image, so the border drawn afterwards is
            // not clipped by it.
            canvas.save();
            canvas.clipPath(mClipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        if (mBorderWidth > 0) {
            // The stroke straddles its path, so insetting by half the width keeps it inside the
            // view. For example, a 4px border on a 100x100 view strokes the rectangle from 2 to
            // 98. With radius 0 the border is square.
            float half = mBorderWidth / 2;
            mRect.inset(half, half);
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
        }
    }
}
