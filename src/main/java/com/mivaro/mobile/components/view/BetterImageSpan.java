/*
 * Draws a drawable in place of text, positioned by the alignment given at construction. getSize
 * widens the line's font metrics so the image fits, and draw uses the same baseline offset, so
 * both rely on getOffsetAboveBaseline.
 */
package com.mivaro.mobile.components.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * 可与文字底部、基线或垂直居中对齐的图片Span
 */
public class BetterImageSpan extends ReplacementSpan {

    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;

    private final Drawable mDrawable;
    private final int mAlignment;
    private final Paint.FontMetricsInt mFontMetrics = new Paint.FontMetricsInt();

    public BetterImageSpan(Drawable drawable, int verticalAlignment) {
        mDrawable = drawable;
        mAlignment = verticalAlignment;
        // A drawable without bounds gets its intrinsic size, because width, height and offsets all
        // come from its bounds.
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    /**
     * 把 DynamicDrawableSpan 的对齐值（0底部，1基线）及2（居中）转为本类的对齐方式，其他值按基线
     */
    public static int normalizeAlignment(int alignment) {
        switch (alignment) {
            case ALIGN_BOTTOM:
                return ALIGN_BOTTOM;
            case ALIGN_CENTER:
                return ALIGN_CENTER;
            default:
                return ALIGN_BASELINE;
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = mDrawable.getBounds();
        if (fm != null) {
            // mFontMetrics is a scratch object refilled from the paint on each call.
            paint.getFontMetricsInt(mFontMetrics);
            int textHeight = mFontMetrics.descent - mFontMetrics.ascent;
            int offset = getOffsetAboveBaseline(mFontMetrics);
            int bottom = bounds.height() + offset;
            // With text ascent -30, descent 8 and a 40-pixel image aligned to the baseline, offset
            // is -40. So ascent becomes -40 and descent stays 8.
            fm.ascent = Math.min(offset, mFontMetrics.ascent);
            fm.descent = Math.max(bottom, mFontMetrics.descent);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
            // If the font reports no height, the ascent is set from the image height instead.
            if (textHeight <= 0) {
                fm.ascent = -bounds.height();
            }
        }
        return bounds.width();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        paint.getFontMetricsInt(mFontMetrics);
        // y is the baseline, so the image top is the baseline plus the usually negative offset.
        int iconTop = y + getOffsetAboveBaseline(mFontMetrics);
        canvas.save();
        canvas.translate(x, iconTop);
        mDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 图片顶部相对基线的偏移
     */
    private int getOffsetAboveBaseline(Paint.FontMetricsInt fm) {
        int height = mDrawable.getBounds().height();
        switch (mAlignment) {
            case ALIGN_BOTTOM:
                return fm.descent - height;
            case ALIGN_CENTER:
                int textHeight = fm.descent - fm.ascent;
                // Centers the image on the text box. Ascent -30, descent 8 and height 40 give -30
                // + (38 - 40) / 2 = -31.
                return fm.ascent + (textHeight - height) / 2;
            default:
                return -height;
        }
    }
}
