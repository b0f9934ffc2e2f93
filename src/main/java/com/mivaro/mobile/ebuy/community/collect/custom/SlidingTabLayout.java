/*
 * Horizontal tab bar kept in step with a ViewPager. It builds one equal-width tab per adapter
 * page, either a plain TextView or an inflated custom layout. Pager scrolling moves the strip's
 * indicator and scrolls the bar, selection recolors the titles, and a tap on a tab selects that
 * page. Call setCustomTabView and the color setters before setViewPager, because tabs are built
 * only there.
 */
package com.mivaro.mobile.ebuy.community.collect.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可滑动的标签栏，与 ViewPager 联动；标签视图可自定义（图标 + 标题）
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * 指示条与分隔线颜色
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    /**
     * 标签点击（包括点击当前已选中的标签）
     */
    public interface OnTabClickListener {
        void onTabClick(SlidingTabLayout tabLayout, int index);
    }

    /**
     * The only child of the scroll view; every tab view is added to it, so its child index equals
     * the page index.
     */
    private final SlidingTabStrip tabStrip;
    /**
     * 24dp in pixels, 48 at density 2, kept as a margin to the left of the selected tab so the
     * previous tab stays partly visible.
     */
    private final int titleOffset;
    /**
     * Zero means no custom layout, and plain TextView tabs are built instead.
     */
    private int tabViewLayoutId;
    private int tabViewIconId;
    private int tabViewTextId;
    /**
     * Both colors start at 0, which makes them equal, so titles are not recolored until
     * setTabTextColors is called.
     */
    private int textColor;
    private int selectedTextColor;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabClickListener tabClickListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip at least as wide as the bar, so a few tabs fill the full width.
        setFillViewport(true);
        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 自定义标签视图：布局、其中的图标与标题控件
     */
    public void setCustomTabView(int layoutResId, int iconViewId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewIconId = iconViewId;
        tabViewTextId = textViewId;
    }

    /**
     * 标题颜色（颜色资源）：普通与选中
     */
    public void setTabTextColors(int colorResId, int selectedColorResId) {
        textColor = ContextCompat.getColor(getContext(), colorResId);
        selectedTextColor = ContextCompat.getColor(getContext(), selectedColorResId);
        updateTitleColors();
    }

    /**
     * 选中指示条高度（像素）
     */
    public void setSelectedIndicatorHeight(int height) {
        tabStrip.setIndicatorThickness(height);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so a null pager leaves an empty bar.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    public void setCurrentItem(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * 设置第 index 个标签的图标
     */
    public void setTabIcon(int drawableResId, int index) {
        // Does nothing when the index has no tab or no icon id was set.
        ImageView icon = getTabIcon(index);
        if (icon != null) {
            icon.setImageResource(drawableResId);
        }
    }

    public void setTabIconVisibility(int index, int visibility) {
        ImageView icon = getTabIcon(index);
        if (icon != null) {
            icon.setVisibility(visibility);
        }
    }

    private ImageView getTabIcon(int index) {
        View tab = tabStrip.getChildAt(index);
        // getChildAt returns null for an index outside the strip, which covers out-of-range
        // indexes.
        if (tab == null || tabViewIconId == 0) {
            return null;
        }
        return (ImageView) tab.findViewById(tabViewIconId);
    }

    private void populateTabStrip() {
        final android.support.v4.view.PagerAdapter adapter = viewPager.getAdapter();
        final OnClickListener tabClick = new TabClickListener();
        // Builds one tab for each adapter page, so the adapter must be set on the pager before
        // setViewPager.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                // With a custom layout, tabViewTextId must name a TextView inside it, because
                // setText below is called on the result.
                titleView = (TextView) tabView.findViewById(tabViewTextId);
            } else {
                titleView = new TextView(getContext());
                titleView.setGravity(android.view.Gravity.CENTER);
                tabView = titleView;
            }
            // Width 0 with weight 1 gives every tab an equal share of the strip's width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            tabView.setLayoutParams(lp);
            titleView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(tabClick);
            tabStrip.addView(tabView);
        }
        // Colors the currently selected title once all tabs exist.
        updateTitleColors();
    }

    private void updateTitleColors() {
        // Skipped without a pager, for plain TextView tabs (no text id), or while both colors are
        // equal.
        if (viewPager == null || tabViewTextId == 0 || textColor == selectedTextColor) {
            return;
        }
        int selected = viewPager.getCurrentItem();
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView title = (TextView) tabStrip.getChildAt(i).findViewById(tabViewTextId);
            if (title != null) {
                title.setTextColor(i == selected ? selectedTextColor : textColor);
            }
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Example: tab 2 has left 400, offset 50 and titleOffset 48, so the bar scrolls to
            // 402.
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // Only the first tab at rest is left flush with the edge; every other position keeps
            // the titleOffset margin.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            // Ignores pages that have no matching tab, such as when the adapter grows after the
            // tabs were built.
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            tabStrip.setScrollPosition(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // Converts the fraction into pixels of the current tab's width: 0.5 of a 200px tab
            // gives 100.
            int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Saved so onPageSelected can tell whether a drag or settle is still reporting
            // positions through onPageScrolled.
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only when no scroll is running, as with an instant setCurrentItem, does it jump the
            // indicator here; during a scroll onPageScrolled has already moved it.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setScrollPosition(position, 0f);
                scrollToTab(position, 0);
            }
            updateTitleColors();
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Finds the tapped tab's index by identity among the strip's children.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    if (tabClickListener != null) {
                        // The listener is told before the page changes, and it is told even when
                        // the tapped tab is already selected.
                        tabClickListener.onTabClick(SlidingTabLayout.this, i);
                    }
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
