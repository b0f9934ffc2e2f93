/*
 * Fills its shape with the drawable's own paint, which the caller can give a BitmapShader. When a
 * positive border size is set, it then strokes the same shape again with a separate stroke paint.
 * The setters only store values and do not ask for a redraw.
 */
package com.mivaro.mobile.ebuy.snsdk.view.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * 用画笔（带BitmapShader）填充圆角形状，可再描一圈边
 */
public class RoundDrawable extends ShapeDrawable {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float borderSize;

    public RoundDrawable(Shape shape) {
        super(shape);
        getPaint().setAntiAlias(true);
        // The border paint is fixed to stroke style here, so later calls only need to set its
        // width and color.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderSize(float borderSize) {
        this.borderSize = borderSize;
        // The stroke width follows the size; a size of zero or less turns the border off in
        // onDraw.
        borderPaint.setStrokeWidth(borderSize);
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
    }

    public void setRoundShape(RoundRectShape shape) {
        setShape(shape);
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        // Fill first, then the border, so the stroke lies on top of the fill's edge.
        shape.draw(canvas, paint);
        if (borderSize > 0) {
            shape.draw(canvas, borderPaint);
        }
    }
}
