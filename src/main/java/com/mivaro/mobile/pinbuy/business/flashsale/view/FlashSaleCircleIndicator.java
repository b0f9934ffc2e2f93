/*
 * Draws a centered row of dots for a Gallery-based carousel, one per page, with the current page
 * in solid white and the others half-transparent. setGallery supplies the page count and a
 * fallback source for the current page, and onPageSelected overrides that source and triggers a
 * redraw.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Gallery;

/**
 * 轮播下方的圆点，当前页为实心白点；页码取自轮播当前位置对张数取余。
 */
public class FlashSaleCircleIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Gallery mGallery;
    private int mCount;
    /**
     * -1 means no page has been reported yet, so onDraw falls back to the Gallery's selected
     * position.
     */
    private int mSelected = -1;

    public FlashSaleCircleIndicator(Context context) {
        super(context);
    }

    public FlashSaleCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGallery(Gallery gallery, int count) {
        this.mGallery = gallery;
        this.mCount = count;
    }

    /**
     * @param position 当前轮播图的序号（已对张数取余）
     */
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setGallery has been called, or for a single page.
        if (mGallery == null || mCount <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 10 * density;
        int current = mSelected >= 0 ? mSelected % mCount : Math.max(mGallery.getSelectedItemPosition(), 0) % mCount;
        // The row is centered by dot spacing. With density 2, four pages and width 200, gap is 20
        // and startX is (200 - 60) / 2 = 70, which puts the dot centers at 70, 90, 110 and 130.
        float startX = (getWidth() - (mCount - 1) * gap) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(startX + i * gap, y, radius, mPaint);
        }
    }
}
