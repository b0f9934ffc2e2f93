/*
 * A ShapeDrawable that fills its shape with its own paint and then strokes a border over the same
 * rounded rectangle with a second paint. The stroke is drawn only once setRoundShape supplies a
 * RoundRectShape and setBorderWidth sets a width above zero.
 */
package com.mivaro.mobile.commonview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class BorderShapeDrawable extends ShapeDrawable {

	private Paint borderPaint;
	private RoundRectShape roundShape;

	public BorderShapeDrawable() {
		initPaint();
	}

	public BorderShapeDrawable(Shape shape) {
		super(shape);
		initPaint();
	}

	private void initPaint() {
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);

		// Width 0 makes draw skip the stroke, and color 0 is fully transparent, so there is no
		// border until both setters run.
		borderPaint.setStrokeWidth(0);
		borderPaint.setColor(0);
	}

	public void setBorderWidth(float borderWidth) {
		borderPaint.setStrokeWidth(borderWidth);
	}

	public void setBorderColor(int borderColor) {
		borderPaint.setColor(borderColor);
	}
	
	public void setRoundShape(RoundRectShape shape){
		roundShape = shape;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (borderPaint.getStrokeWidth() > 0 && roundShape != null) {
			roundShape.drawRoundRect(canvas, borderPaint, getBounds());
		}
	}
}
