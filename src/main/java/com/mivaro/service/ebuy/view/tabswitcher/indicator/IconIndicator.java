/*
 * Fills each tab with a centered ImageView that shows the item's unselected icon, and keeps that
 * ImageView in mViewHolders. On a selection change it swaps the image resource between the item's
 * two ids. The base class clears mViewHolders and then calls getView once per item in order, so
 * holder i belongs to tab i. On each change it calls onTabUnSelected for the old tab before
 * onTabSelected for the new one.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

/**
 * Tabs showing an icon each, the selected icon for the selected tab.
 */
public class IconIndicator<D extends IconIndicator.Icon> extends AbstractIndicator<Decorators, D, ImageView> {

    /**
     * A tab item: its icon when selected and when not.
     */
    public interface Icon {
        int getSelectedIconResId();

        int getUnSelectedIconResId();
    }

    /**
     * Overridden only to narrow the return type, so chained calls keep IconIndicator<D>.
     */
    @Override
    public IconIndicator<D> setDecorators(Decorators decorators) {
        super.setDecorators(decorators);
        return this;
    }

    @Override
    @SafeVarargs
    public final IconIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, D... tabs) {
        super.willIndicate(horizontalScrollView, tabs);
        return this;
    }

    @Override
    protected View getView(int index, D tab) {
        Context context = mHorizontalScrollView.getContext();
        FrameLayout layout = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setImageResource(tab.getUnSelectedIconResId());
        // The icon decorator's dp margin becomes pixels and is set on both the left and the right,
        // so adjacent icons sit twice that far apart. With the IconDecorator field left at 0,
        // there is no margin.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mDecorators.getIconDecorator().getIconXMarginDp(), context.getResources().getDisplayMetrics());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        layout.addView(icon, lp);
        // This add has to happen inside getView, in call order, so that the holder's index matches
        // the tab index that onTabSelected and onTabUnSelected use.
        mViewHolders.add(icon);
        return layout;
    }

    @Override
    protected Decorators getDefaultDecorators(Context context) {
        return new Decorators(context);
    }

    @Override
    public void onTabSelected(int index) {
        super.onTabSelected(index);
        // mTabs and mViewHolders share indexes. The image changes at once, while the scroll
        // started by super runs later from a posted Runnable.
        mViewHolders.get(index).setImageResource(mTabs[index].getSelectedIconResId());
    }

    @Override
    public void onTabUnSelected(int prevSelectedPosition) {
        super.onTabUnSelected(prevSelectedPosition);
        mViewHolders.get(prevSelectedPosition).setImageResource(mTabs[prevSelectedPosition].getUnSelectedIconResId());
    }
}
