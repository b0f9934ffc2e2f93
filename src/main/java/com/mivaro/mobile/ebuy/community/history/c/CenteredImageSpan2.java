/*
 * An ImageSpan that draws its drawable centred vertically in the line box and reports font metrics
 * spread around the drawable's height, so the image sits in the middle of the text around it.
 */
package com.mivaro.mobile.ebuy.community.history.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片居中Span
 *
 */
public class CenteredImageSpan2 extends ImageSpan {

	public CenteredImageSpan2(Context context, int resourceId) {
		super(context, resourceId);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable drawable = getDrawable();
		canvas.save();
		// Centres the drawable in the line box: with top 0, bottom 60 and a drawable whose bounds
		// end at 40, (60 - 0 - 40) / 2 + 0 gives an offset of 10.
		int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int textheight = fmPaint.bottom - fmPaint.top;
			int drawableheight = rect.bottom - rect.top;
			// Spreads the line around the drawable's midpoint by a quarter of the text height; a
			// 40px drawable and 20px text give top 15 and bottom 25, so ascent becomes -25 and
			// descent 15.
			int top = drawableheight / 2 - textheight / 4 ;
			int bottom = drawableheight / 2 + textheight / 4;
			fm.ascent = -bottom;
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top;
		}
		return rect.right;
	}
}
