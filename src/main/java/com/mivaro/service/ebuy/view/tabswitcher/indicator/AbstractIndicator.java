package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of tabs in a HorizontalScrollView, one view per tab item (getView). A tap selects the
 * tab (when the base decorator lets tabs take taps) and is told to the decorator's listener.
 *
 * @param <DS> the decorators
 * @param <D>  a tab item
 * @param <VH> what a subclass keeps of each tab's views
 */
public abstract class AbstractIndicator<DS extends Decorators, D, VH> {

    /**
     * Told when a tab is selected by a tap.
     */
    public interface OnTabSelectListener {
        void onTabSelect(int index);
    }

    protected HorizontalScrollView mHorizontalScrollView;
    protected LinearLayout mTabsLayout;
    protected final List<VH> mViewHolders = new ArrayList<>();
    protected final List<View> mTabViews = new ArrayList<>();
    protected DS mDecorators;
    protected D[] mTabs;
    protected int mSelectedIndex = -1;
    private OnTabSelectListener mOnTabSelectListener;

    public AbstractIndicator<DS, D, VH> setDecorators(DS decorators) {
        mDecorators = decorators;
        return this;
    }

    /**
     * Builds a tab for each item in the scroll view; none is selected yet.
     */
    public AbstractIndicator<DS, D, VH> willIndicate(HorizontalScrollView horizontalScrollView, D... tabs) {
        mHorizontalScrollView = horizontalScrollView;
        mTabs = tabs;
        mViewHolders.clear();
        mTabViews.clear();
        mSelectedIndex = -1;
        Context context = horizontalScrollView.getContext();
        if (mDecorators == null) {
            mDecorators = getDefaultDecorators(context);
        }
        BaseDecorator base = mDecorators.getBaseDecorator();
        boolean fill = base.getTileMode() == BaseDecorator.TileMode.FILL;
        horizontalScrollView.setFillViewport(fill);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setBackgroundColor(base.getTabsBgColor());
        mTabsLayout = new LinearLayout(context);
        mTabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalScrollView.addView(mTabsLayout, new ViewGroup.LayoutParams(
                fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < tabs.length; i++) {
            View view = getView(i, tabs[i]);
            LinearLayout.LayoutParams lp = fill
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTabsLayout.addView(view, lp);
            mTabViews.add(view);
            final int index = i;
            if (base.isTabClickable()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseDecorator.TabClickListener listener = mDecorators.getBaseDecorator().getTabClickListener();
                        if (listener != null) {
                            listener.onTabClick(index);
                        }
                        selectTab(index);
                        if (mOnTabSelectListener != null) {
                            mOnTabSelectListener.onTabSelect(index);
                        }
                    }
                });
            }
        }
        return this;
    }

    /**
     * The view of one tab.
     */
    protected abstract View getView(int index, D tab);

    protected abstract DS getDefaultDecorators(Context context);

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mOnTabSelectListener = listener;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Selects the tab at index (the previous one is unselected) and scrolls it into sight.
     */
    public void selectTab(int index) {
        if (index < 0 || index >= mTabViews.size() || index == mSelectedIndex) {
            return;
        }
        if (mSelectedIndex >= 0) {
            onTabUnSelected(mSelectedIndex);
        }
        mSelectedIndex = index;
        onTabSelected(index);
    }

    public void onTabSelected(int index) {
        final View tab = mTabViews.get(index);
        mHorizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                int scrollX = tab.getLeft() - (mHorizontalScrollView.getWidth() - tab.getWidth()) / 2;
                mHorizontalScrollView.smoothScrollTo(Math.max(0, scrollX), 0);
            }
        });
    }

    public void onTabUnSelected(int prevSelectedPosition) {
    }
}
