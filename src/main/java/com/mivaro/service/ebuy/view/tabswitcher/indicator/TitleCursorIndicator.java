/*
 * Builds each tab as a FrameLayout holding a centered title TextView and a colored cursor View
 * pinned to the bottom, and keeps both views in a ViewHolder at the tab's index. Selecting a tab
 * restyles its title through the shared TitleDecorator and shows its cursor; unselecting restyles
 * the title and hides the cursor. In UNDERLINE_WRAP mode the cursor's width is reset after the
 * call to match the title's text width without padding. In other modes it keeps the width chosen
 * when the tab was built.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.CursorDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

/**
 * Tabs showing each item's text, the selected one with a cursor line under it, styled by the
 * title and cursor decorators.
 */
public class TitleCursorIndicator<D> extends AbstractIndicator<Decorators, D, TitleCursorIndicator.ViewHolder> {

    /**
     * Per-tab views. getView fills both fields before adding the holder, and style reads them.
     */
    public static class ViewHolder {
        TextView title;
        View cursor;
    }

    @Override
    public TitleCursorIndicator<D> setDecorators(Decorators decorators) {
        super.setDecorators(decorators);
        return this;
    }

    @Override
    @SafeVarargs
    public final TitleCursorIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, D... tabs) {
        super.willIndicate(horizontalScrollView, tabs);
        return this;
    }

    @Override
    protected View getView(int index, D tab) {
        Context context = mHorizontalScrollView.getContext();
        FrameLayout layout = new FrameLayout(context);
        TextView title = new TextView(context);
        // The title text is String.valueOf(tab), so an item shows its toString, or "null" for a
        // null item.
        title.setText(String.valueOf(tab));
        title.setGravity(Gravity.CENTER);
        // Every tab starts in the unselected style, because willIndicate leaves no tab selected
        // until selectTab runs.
        mDecorators.getTitleDecorator().decorate(title, false);
        layout.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));

        CursorDecorator cursorDecorator = mDecorators.getCursorDecorator();
        View cursor = new View(context);
        cursor.setBackgroundColor(cursorDecorator.getCursorColor());
        // INVISIBLE keeps the cursor in the layout while it is hidden.
        cursor.setVisibility(View.INVISIBLE);
        // The dp line height becomes pixels, so 2 dp at density 3.0 gives a 6 px line.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cursorDecorator.getLineHeightDp(),
                context.getResources().getDisplayMetrics());
        // UNDERLINE_FILL spans the whole tab. Any other mode starts at WRAP_CONTENT, which style
        // later replaces with a measured width in UNDERLINE_WRAP mode.
        int width = cursorDecorator.getCursorMode() == CursorDecorator.CursorMode.UNDERLINE_FILL
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.addView(cursor, new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        ViewHolder holder = new ViewHolder();
        holder.title = title;
        holder.cursor = cursor;
        // Added in getView call order, so the holder's index matches the tab index that style
        // receives.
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

    /**
     * Applies the title style and the cursor visibility for one state. It is shared by
     * onTabSelected and onTabUnSelected so that both states are styled the same way.
     */
    private void style(int index, boolean selected) {
        final ViewHolder holder = mViewHolders.get(index);
        mDecorators.getTitleDecorator().decorate(holder.title, selected);
        holder.cursor.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        if (mDecorators.getCursorDecorator().getCursorMode() == CursorDecorator.CursorMode.UNDERLINE_WRAP) {
            // Posted so the title's width is read later rather than during this call. Before the
            // first layout it can still be 0.
            holder.title.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = holder.cursor.getLayoutParams();
                    // The cursor width is the title width minus its left and right padding. A 120
                    // px title with 20 px on each side gives an 80 px cursor.
                    lp.width = holder.title.getWidth() - holder.title.getPaddingLeft() - holder.title.getPaddingRight();
                    holder.cursor.setLayoutParams(lp);
                }
            });
        }
    }
}
