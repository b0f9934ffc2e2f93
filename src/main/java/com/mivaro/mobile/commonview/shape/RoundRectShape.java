/*
 * A rectangle shape drawn as a rounded rectangle with fixed x and y radii. The round type selects
 * which side keeps its rounded corners.
 */
package com.mivaro.mobile.commonview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

public class RoundRectShape extends RectShape {

	private float radiusX = 0;
	private float radiusY = 0;
	private int roundType = RoundImageView.TYPE_ROUND_NORMAL;

	public RoundRectShape(float rx, float ry) {
		radiusX = rx;
		radiusY = ry;
	}

	public void setRoundType(int type) {
		roundType = type;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// draw uses the shape's own resized rect, while drawRoundRect takes explicit bounds. Both
		// pass a fresh RectF, so the expansion never alters the stored rect.
		canvas.drawRoundRect(expandRectForType(new RectF(rect())), radiusX, radiusY, paint);
	}

	protected void drawRoundRect(Canvas canvas, Paint paint, Rect bounds) {
		canvas.drawRoundRect(expandRectForType(new RectF(bounds)), radiusX, radiusY, paint);
	}

	// pushes the opposite edge out by one radius so only the corners on the chosen side stay rounded
	private RectF expandRectForType(RectF rect) {
		if (roundType == RoundImageView.TYPE_ROUND_TOP) {
			// With radiusY 10, bounds 0 to 100 tall become 0 to 110, so the bottom corners fall
			// below the bounds.
			rect.bottom += radiusY;
		} else if (roundType == RoundImageView.TYPE_ROUND_BOTTOM) {
			rect.top -= radiusY;
		} else if (roundType == RoundImageView.TYPE_ROUND_LEFT) {
			rect.right += radiusX;
		} else if (roundType == RoundImageView.TYPE_ROUND_RIGHT) {
			rect.left -= radiusX;
		}
		// Type NORMAL, or any value not listed, leaves the rect as is, so all four corners are
		// rounded.
		return rect;
	}

}
