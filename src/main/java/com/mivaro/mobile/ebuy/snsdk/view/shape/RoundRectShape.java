/*
 * Draws a rectangle with rounded corners, where the round type picks which corners are rounded.
 * onResize rebuilds the stored path from the new size and the current type. draw only paints that
 * stored path, so a setRoundType call shows only after the next resize.
 */
package com.mivaro.mobile.ebuy.snsdk.view.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

/**
 * 圆角矩形：按RoundImageView.TYPE_ROUND_*只圆其中几个角
 */
public class RoundRectShape extends RectShape {

    private final float radiusX;
    private final float radiusY;
    /**
     * Each corner is left square only by the two side types that leave it out; any other type
     * value rounds it.
     */
    private int roundType = RoundImageView.TYPE_ROUND_NORMAL;
    private final Path path = new Path();

    public RoundRectShape(float radiusX, float radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    public void setRoundType(int roundType) {
        this.roundType = roundType;
    }

    @Override
    protected void onResize(float width, float height) {
        super.onResize(width, height);
        // For example, TYPE_ROUND_TOP makes the two top flags true and the two bottom flags false,
        // giving square bottom corners.
        boolean topLeft = roundType != RoundImageView.TYPE_ROUND_BOTTOM && roundType != RoundImageView.TYPE_ROUND_RIGHT;
        boolean topRight = roundType != RoundImageView.TYPE_ROUND_BOTTOM && roundType != RoundImageView.TYPE_ROUND_LEFT;
        boolean bottomRight = roundType != RoundImageView.TYPE_ROUND_TOP && roundType != RoundImageView.TYPE_ROUND_LEFT;
        boolean bottomLeft = roundType != RoundImageView.TYPE_ROUND_TOP && roundType != RoundImageView.TYPE_ROUND_RIGHT;
        // Eight values, an x and y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left, as Path.addRoundRect expects; a square corner gets 0 and 0.
        float[] radii = new float[] {
                topLeft ? radiusX : 0, topLeft ? radiusY : 0,
                topRight ? radiusX : 0, topRight ? radiusY : 0,
                bottomRight ? radiusX : 0, bottomRight ? radiusY : 0,
                bottomLeft ? radiusX : 0, bottomLeft ? radiusY : 0};
        // The path is cleared first so the old outline is not added on top of the new one.
        path.reset();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawPath(path, paint);
    }

    @Override
    public RoundRectShape clone() throws CloneNotSupportedException {
        return (RoundRectShape) super.clone();
    }
}
