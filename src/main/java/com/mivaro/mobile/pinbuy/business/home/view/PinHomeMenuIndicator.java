/*
 * Builds a row of tabs for a horizontal scroll view on top of AbstractIndicator, and switches that
 * row between two looks. willIndicate clears the scroll view and passes the tabs to the base
 * class. getView inflates one tab item, sets its title and appends its child views to the
 * inherited mViewHolders list. The two setIndicatorTabStyle methods walk that list and set the
 * underline drawable, the text colours and which tab shows its underline, matching list position
 * against the given tab position.
 */
package com.mivaro.mobile.pinbuy.business.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.AbstractIndicator;

/**
 * D is any tab model that can supply a title. The decorator type is fixed to Decorators, and its
 * default comes from getDefaultDecorators.
 */
public class PinHomeMenuIndicator<D extends PinHomeMenuIndicator.TopMenu> extends AbstractIndicator<Decorators, D, PinHomeMenuIndicator.ViewHolder> {

    /**
     * Per-tab references kept so the style methods can restyle tabs later without looking the
     * views up again. selectedIndex holds the tab's index at creation, not whether it is selected.
     */
    public static class ViewHolder {
        LinearLayout layoutMenuItem;
        TextView txtDesc;
        ImageView bottomLine;
        int selectedIndex;
    }


    public interface TopMenu {
        String getTitle();
    }

    @Override
    public AbstractIndicator<Decorators, D, ViewHolder> willIndicate(HorizontalScrollView horizontalScrollView, D... tabs) {
        // A null or empty tab array changes nothing, not even the existing views, and still
        // returns this for chaining.
        if (tabs != null && tabs.length > 0) {
            if (horizontalScrollView != null) {
                // Existing children are removed first, so the base call starts from an empty
                // scroll view.
                horizontalScrollView.removeAllViews();
            }
            super.willIndicate(horizontalScrollView, tabs);
        }
        return this;
    }

    @Override
    protected View getView(int index, D tab) {
        // Inflated without a parent, so layout attributes on the item's root are not applied at
        // this point.
        View view = LayoutInflater.from(mHorizontalScrollView.getContext()).inflate(R.layout.pin_home_top_menu, null);
        LinearLayout layoutMenuItem = (LinearLayout) view.findViewById(R.id.layout_content);
        TextView txtDesc = (TextView) view.findViewById(R.id.txt_name);
        ImageView bottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line);
        // Tab 0 starts with its underline shown and its layout_content container gone. Every other
        // tab starts with the underline invisible, which keeps its space, and the container shown.
        if(index == 0) {
            bottomLine.setVisibility(View.VISIBLE);
            layoutMenuItem.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.INVISIBLE);
            layoutMenuItem.setVisibility(View.VISIBLE);
        }
        txtDesc.setText(tab.getTitle());
        // The holder is appended to mViewHolders in call order, so the style methods assume the
        // n-th holder belongs to tab n.
        createViewHolder(layoutMenuItem, txtDesc, bottomLine, index);
        return view;
    }

    private ViewHolder createViewHolder(LinearLayout layoutMenuItem, TextView txtDesc, ImageView bottomLine, int index) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.layoutMenuItem = layoutMenuItem;
        viewHolder.txtDesc = txtDesc;
        viewHolder.bottomLine = bottomLine;
        viewHolder.selectedIndex = index;
        mViewHolders.add(viewHolder);
        return viewHolder;
    }

    @Override
    protected Decorators getDefaultDecorators(Context context) {
        return new Decorators(context);
    }

    @Override
    public void onTabSelected(int index) {
        super.onTabSelected(index);
    }

    @Override
    public void onTabUnSelected(int prevSelectedPosition) {
        super.onTabUnSelected(prevSelectedPosition);
    }

    /**
     * 透明样式，刷新ui
     * @param context
     * @param position
     */
    public void setIndicatorTabStyleTransparent(Context context, int position) {
        // Every tab gets white text and the dacu cursor, and only the tab at position shows it. A
        // position outside 0..size-1 leaves every underline invisible, and an empty list does
        // nothing.
        if (mViewHolders != null && mViewHolders.size() > 0) {
            for (int i = 0; i < mViewHolders.size(); i++) {
                ViewHolder viewHolder = mViewHolders.get(i);
                viewHolder.txtDesc.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                viewHolder.bottomLine.setImageResource(R.drawable.pin_home_icon_dacu_cursor);
                //选中显示下划线
                if (i == position) {
                    viewHolder.bottomLine.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.bottomLine.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 普通样式，刷新ui
     * @param context
     * @param position
     */
    public void setIndicatorTabStyleNormal(Context context, int position) {
        // Same walk as the transparent style but with the normal cursor. Here the text colour also
        // follows selection: color_ff3d33 for position and color_808080 for the rest.
        if (mViewHolders != null && mViewHolders.size() > 0) {
            for (int i = 0; i < mViewHolders.size(); i++) {
                ViewHolder viewHolder = mViewHolders.get(i);
                viewHolder.bottomLine.setImageResource(R.drawable.pin_home_icon_normal_cursor);
                //选中显示下划线
                if (i == position) {
                    viewHolder.txtDesc.setTextColor(context.getResources().getColor(R.color.color_ff3d33));
                    viewHolder.bottomLine.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txtDesc.setTextColor(context.getResources().getColor(R.color.color_808080));
                    viewHolder.bottomLine.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
