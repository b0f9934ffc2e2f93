/*
 * Draws its image translated so the image's vertical centre matches the centre of the font's
 * ascent and descent around the baseline.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的图片 span（标题前的标签图标）
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Example: baseline y 100, ascent -28, descent 8, bounds bottom 40 gives 100 + (-20) / 2 -
        // 20 = 70, so the image spans 70 to 110 with centre 90, the same as the text centre 100 +
        // (-28 + 8) / 2.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 图片中线与文字中线对齐
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
