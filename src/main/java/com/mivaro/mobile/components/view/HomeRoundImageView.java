/*
 * Clips the image to a rounded rectangle the size of the view before the image is drawn. Setting
 * the radius triggers a redraw, and a radius of zero or less draws the plain rectangular image.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class HomeRoundImageView extends ImageView {

    private float mRoundRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public HomeRoundImageView(Context context) {
        super(context);
    }

    public HomeRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param roundRadius 圆角半径（像素）
     */
    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows the current size. For example, a 100x60
        // view with radius 8 clips to that box with 8-pixel corners.
        if (mRoundRadius > 0) {
            mClipPath.reset();
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.addRoundRect(mRect, mRoundRadius, mRoundRadius, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        }
        super.onDraw(canvas);
    }
}
