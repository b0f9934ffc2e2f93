/*
 * Horizontal strip of text tabs, one per TopNavi, optionally kept in step with a ViewPager. Tab
 * clicks and page changes both end in select, the only code that changes selectedPosition. It sets
 * the tabs' selected state, moves the indicator drawn by TabContainer and fires the listener
 * callbacks. Call setDataList before setupWithViewPager, since select ignores positions that have
 * no tab.
 */
package com.mivaro.mobile.cshop.widget.tabindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.cshop.cshop.model.home.TopNavi;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页顶部导航：每个导航一个文字tab，选中的tab下画指示条，与 ViewPager 的页面同步
 */
public class HomeTabLayout extends HorizontalScrollView {

    public final TabContainer mTabContainer;
    public int mTabCount;
    private List<TopNavi> dataList = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Index of the selected tab, or -1 before anything is selected; TabContainer reads it to place
     * the indicator.
     */
    private int selectedPosition = -1;
    private OnTabSelectListener onTabSelectListener;

    public interface OnTabSelectListener {
        void onTabSelected(int position, String topNaviUrlType);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public HomeTabLayout(Context context) {
        this(context, null);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabContainer = new TabContainer(context);
        addView(mTabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDataList(List<TopNavi> dataList) {
        this.dataList = dataList;
        mTabContainer.removeAllViews();
        mTabCount = dataList.size();
        // State lists match in order, so selected tabs take the first color and the trailing {0}
        // entry acts as the fallback for every other state.
        ColorStateList textColors = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{0}},
                new int[]{0xffff5500, 0xff222222});
        for (int i = 0; i < mTabCount; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(dataList.get(i).getTopNaviName());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(textColors);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                    select(position);
                }
            });
            // Zero width with weight 1 gives each tab an equal share of the container, which
            // fillViewport stretches to at least the scroll view's width.
            mTabContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds another page listener. The closing select syncs to the pager's current
        // item and does nothing while no tabs exist.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    private void select(int position) {
        if (position < 0 || position >= mTabCount) {
            return;
        }
        // Selecting the current tab again only reports onTabReselected; state and indicator stay
        // as they are.
        if (position == selectedPosition) {
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabReselected(position);
            }
            return;
        }
        int lastPosition = selectedPosition;
        selectedPosition = position;
        for (int i = 0; i < mTabCount; i++) {
            mTabContainer.getChildAt(i).setSelected(i == position);
        }
        // The indicator is painted in the container's onDraw from selectedPosition, so the
        // container is invalidated to move it.
        mTabContainer.invalidate();
        if (onTabSelectListener != null) {
            // From tab 1 to tab 3: onTabUnselected(1), then onTabSelected(3, item 3's url type);
            // the very first selection has no unselected call.
            if (lastPosition >= 0) {
                onTabSelectListener.onTabUnselected(lastPosition);
            }
            onTabSelectListener.onTabSelected(position, dataList.get(position).getTopNaviUrlType());
        }
    }

    /**
     * tab的容器，在选中的tab下方画指示条
     */
    public class TabContainer extends LinearLayout {

        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;

        TabContainer(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // A LinearLayout without a background skips onDraw by default; clearing that flag lets
            // the indicator be painted.
            setWillNotDraw(false);
            indicatorPaint.setColor(0xffff5500);
            indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        }

        public void setSelectedIndicatorColor(int color) {
            indicatorPaint.setColor(color);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
                View tab = getChildAt(selectedPosition);
                // The bar spans the selected tab's left to right edge and the bottom
                // indicatorHeight pixels of the container.
                canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
            }
        }
    }
}
