/*
 * ImageView that clips all of its drawing to a rounded rectangle covering the whole view.
 */
package com.mivaro.accountunfreeze.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class AufRoundImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public AufRoundImageView(Context context) {
        this(context, null);
    }

    public AufRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corner radius is 6dp converted to pixels, for example 18px at density 3.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is rebuilt on every draw from the current size, so resizing needs no extra
        // handling; clipping before super.onDraw is what rounds the image itself.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
