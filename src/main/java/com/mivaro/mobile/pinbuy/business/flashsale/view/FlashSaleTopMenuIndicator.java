/*
 * Tab indicator for sale-session tabs inside a HorizontalScrollView. Each tab view is a vertical
 * pair of centered labels, time over status, and the pair is restyled with the title decorator
 * when its tab is selected or unselected. getView records each tab's labels in the holder list,
 * and style later reads that list by tab index. setDecorators and willIndicate are redeclared only
 * to return this class's type for chained calls.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.AbstractIndicator;

/**
 * 秒杀场次菜单：每项上行场次时间、下行状态，选中项用标题装饰的选中样式。
 */
public class FlashSaleTopMenuIndicator<D extends TopMenuItem>
        extends AbstractIndicator<Decorators, D, FlashSaleTopMenuIndicator.ViewHolder> {

    /**
     * Keeps a tab's two labels so that selection can restyle them without searching the view tree.
     */
    public static class ViewHolder {
        TextView time;
        TextView status;
    }

    @Override
    public FlashSaleTopMenuIndicator<D> setDecorators(Decorators decorators) {
        super.setDecorators(decorators);
        return this;
    }

    @Override
    @SafeVarargs
    public final FlashSaleTopMenuIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, D... tabs) {
        super.willIndicate(horizontalScrollView, tabs);
        return this;
    }

    @Override
    protected View getView(int index, D tab) {
        Context context = mHorizontalScrollView.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView time = new TextView(context);
        time.setText(tab.getTime());
        time.setGravity(Gravity.CENTER);
        TextView status = new TextView(context);
        status.setText(tab.getStatus());
        status.setGravity(Gravity.CENTER);
        // Every tab starts in the unselected style; onTabSelected later applies the selected one.
        mDecorators.getTitleDecorator().decorate(time, false);
        mDecorators.getTitleDecorator().decorate(status, false);
        layout.addView(time);
        layout.addView(status);

        ViewHolder holder = new ViewHolder();
        holder.time = time;
        holder.status = status;
        mViewHolders.add(holder);
        return layout;
    }

    @Override
    protected Decorators getDefaultDecorators(Context context) {
        return new Decorators(context);
    }

    @Override
    public void onTabSelected(int index) {
        super.onTabSelected(index);
        style(index, true);
    }

    @Override
    public void onTabUnSelected(int prevSelectedPosition) {
        super.onTabUnSelected(prevSelectedPosition);
        style(prevSelectedPosition, false);
    }

    private void style(int index, boolean selected) {
        // The holder is looked up by position, so the n-th holder added must belong to tab n. An
        // index past the end of the list throws.
        ViewHolder holder = mViewHolders.get(index);
        mDecorators.getTitleDecorator().decorate(holder.time, selected);
        mDecorators.getTitleDecorator().decorate(holder.status, selected);
    }
}
