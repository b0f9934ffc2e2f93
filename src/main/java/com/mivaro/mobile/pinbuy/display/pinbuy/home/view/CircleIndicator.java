/*
 * Draws one dot per banner page, centred in the view, and highlights the dot for the current page.
 * It listens to the attached ViewPager and maps each selected position into 0..count-1 by
 * remainder, so a looping adapter with many pages still lights the right dot. Nothing is drawn for
 * zero or one page.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图下方的圆点指示器。页数为 count，ViewPager 的页码按 count 取余（轮播适配器的页数可远大于 count）。
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCount;
    private int mSelected;
    /**
     * 3 dp and 6 dp converted to pixels, fixed at construction.
     */
    private final float mRadius;
    private final float mGap;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 6 * density;
    }

    /**
     * Detaches from any earlier pager so its page changes no longer move the dot; viewPager must
     * not be null. With count 3 and current item 1000, the selection starts at 1.
     */
    public void setViewPager(ViewPager viewPager, int count) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mCount = count;
        mSelected = count > 0 ? viewPager.getCurrentItem() % count : 0;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    @Override
    public void onPageSelected(int position) {
        // With count 0 the selection stays unchanged, which avoids a remainder by zero.
        if (mCount > 0) {
            mSelected = position % mCount;
            invalidate();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 1) {
            return;
        }
        // The row width is count diameters plus count-1 gaps, centred in the view. At density 2
        // the radius is 6 and the gap 12, so count 3 spans 60 px, and in a 300 px view the centres
        // are at 126, 150 and 174.
        float total = mCount * 2 * mRadius + (mCount - 1) * mGap;
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelected ? 0xffff5c54 : 0x80ffffff);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
