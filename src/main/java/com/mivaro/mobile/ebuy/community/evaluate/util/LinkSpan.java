/*
 * Draws its text range as a tag. The background drawable is stretched from the line's top to its
 * bottom, then the text is drawn in white inset by padding. getSize reports the same width that
 * draw uses, so layout and drawing agree.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

/**
 * 标签文字：以图片资源为底，白字居中画出，左右各留一点空隙
 */
public class LinkSpan extends ReplacementSpan {

    private final Drawable background;
    private final int padding;

    public LinkSpan(Context context, int backgroundRes) {
        background = ContextCompat.getDrawable(context, backgroundRes);
        // 3 dp converted to pixels; for example, density 2.0 gives 6.
        padding = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so line height follows the paint. Example: text measuring 40 px
        // with 6 px padding reserves 52.
        return (int) paint.measureText(text, start, end) + padding * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        int width = (int) paint.measureText(text, start, end) + padding * 2;
        if (background != null) {
            background.setBounds((int) x, top, (int) x + width, bottom);
            background.draw(canvas);
        }
        // The paint is shared with the surrounding text, so its colour is restored after drawing.
        int color = paint.getColor();
        paint.setColor(Color.WHITE);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(color);
    }
}
