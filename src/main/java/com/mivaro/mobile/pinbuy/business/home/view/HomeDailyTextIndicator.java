/*
 * Binds to a ViewPager: it shows the current page at once, then updates on each page selection
 * through a listener it adds to that pager.
 */
package com.mivaro.mobile.pinbuy.business.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 首页每日推荐的页码，如 "2/5"；页码为当前页对页数取余（可无限翻页）。
 */
public class HomeDailyTextIndicator extends TextView {

    private int mCount;

    public HomeDailyTextIndicator(Context context) {
        super(context);
    }

    public HomeDailyTextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The count is stored before the first showPage call, which needs it for the modulo.
     */
    public void setViewPager(ViewPager viewPager, int count) {
        mCount = count;
        showPage(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    private void showPage(int position) {
        // A count of zero or less shows empty text and avoids a division by zero in the modulo
        // below.
        if (mCount <= 0) {
            setText("");
            return;
        }
        // Example: with count 5 and position 7, 7 % 5 + 1 gives "3/5".
        setText((position % mCount + 1) + "/" + mCount);
    }
}
