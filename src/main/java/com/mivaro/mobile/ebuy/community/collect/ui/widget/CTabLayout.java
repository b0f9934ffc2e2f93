/*
 * A horizontal tab strip kept in step with a ViewPager. setupWithViewPager builds one Tab per page
 * title, each an equal-width clickable container in tabStrip. Page swipes, through pageListener,
 * and tab clicks both go through selectTab, which owns selectedPosition. It flips the containers'
 * selected state, moves the pager when it differs and notifies listeners of unselect, select or
 * reselect. Calling setupWithViewPager again drops all tabs and the selection but keeps the
 * registered listeners.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页的标签栏：标签取自 ViewPager 的页标题，可带箭头图标或自定义视图，选中状态与翻页联动
 */
public class CTabLayout extends HorizontalScrollView {

    /**
     * 标签选中、取消选中与重复选中
     */
    public interface OnTabChangeListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * 一个标签：标题、图标，以及显示它的视图
     */
    public final class Tab {
        private final int position;
        private final CharSequence text;
        private final FrameLayout container;
        private final TextView textView;
        private final ImageView iconView;
        private int iconRes;

        /**
         * Builds the default view: a centered horizontal row of title text and a hidden icon
         * inside a FrameLayout. The container is what the strip holds and what carries the
         * selected state.
         */
        Tab(int position, CharSequence text) {
            this.position = position;
            this.text = text;
            Context context = getContext();
            container = new FrameLayout(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            textView = new TextView(context);
            textView.setText(text);
            iconView = new ImageView(context);
            iconView.setVisibility(View.GONE);
            content.addView(textView);
            content.addView(iconView);
            container.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // A click goes through the same selectTab path as a page change, so clicking the
            // already selected tab fires onTabReselected.
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public CharSequence getText() {
            return text;
        }

        public int getPosition() {
            return position;
        }

        public int getIconRes() {
            return iconRes;
        }

        /**
         * 0 表示不显示图标
         */
        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
            // GONE removes the icon from layout, so the title centers alone until a non-zero
            // resource is set.
            if (iconRes == 0) {
                iconView.setImageDrawable(null);
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setImageResource(iconRes);
                iconView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 以自定义视图代替默认的标题与图标
         */
        public void setCustomView(View view) {
            // The default text and icon views are removed, so later setIconRes calls change views
            // that are no longer shown. The container keeps its click listener.
            container.removeAllViews();
            container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // Setting the flag again pushes the current selected state down to the newly added
            // child, since ViewGroup.setSelected dispatches to children.
            container.setSelected(position == selectedPosition);
        }

        public void select() {
            selectTab(this);
        }
    }

    private final LinearLayout tabStrip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabChangeListener> listeners = new ArrayList<>();
    /**
     * -1 means no tab is selected. This is what getSelectedTabPosition returns before setup or
     * with an empty pager.
     */
    private int selectedPosition = -1;
    private ViewPager viewPager;
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Tab tab = getTabAt(position);
            // The position check breaks a loop. selectTab updates selectedPosition before it calls
            // setCurrentItem, so the callback that move triggers sees an equal position and stops
            // there, without a reselect event.
            if (tab != null && position != selectedPosition) {
                selectTab(tab);
            }
        }
    };

    public CTabLayout(Context context) {
        this(context, null);
    }

    public CTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to the scroll view's width, so the weighted tabs share
        // the full width when they fit.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 按 ViewPager 的页标题重建标签，选中当前页对应的标签
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaching the old pager first means only one pager ever drives this layout.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        tabs.clear();
        tabStrip.removeAllViews();
        // Reset happens before the null check, so a null pager or adapter leaves an empty strip
        // with nothing selected.
        selectedPosition = -1;
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        // Tabs are built from the adapter only here. Later adapter changes appear only after this
        // method is called again.
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = new Tab(i, adapter.getPageTitle(i));
            tabs.add(tab);
            // Width 0 with weight 1 gives each tab an equal share. For example, three tabs each
            // take a third of the strip.
            tabStrip.addView(tab.container, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(pageListener);
        // Selecting the current page here also fires onTabSelected to listeners registered
        // earlier. With a pager on page 2 of 3, tab 2 becomes selected and selectedPosition
        // becomes 2. An empty adapter gives null and selects nothing.
        Tab current = getTabAt(pager.getCurrentItem());
        if (current != null) {
            selectTab(current);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    public void addTabListener(OnTabChangeListener listener) {
        // Adding the same listener twice has no effect, so each listener is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTabListener(OnTabChangeListener listener) {
        listeners.remove(listener);
    }

    private void selectTab(Tab tab) {
        // The listeners are copied first, so a callback may add or remove listeners without
        // disturbing these loops.
        List<OnTabChangeListener> current = new ArrayList<>(listeners);
        // Reselecting the current tab only notifies listeners. The views and the pager are left
        // untouched.
        if (tab.position == selectedPosition) {
            for (OnTabChangeListener l : current) {
                l.onTabReselected(tab);
            }
            return;
        }
        // The old tab is looked up before selectedPosition changes. On the first selection, -1
        // gives null, so no unselect event fires.
        Tab old = getTabAt(selectedPosition);
        selectedPosition = tab.position;
        if (old != null) {
            old.container.setSelected(false);
            for (OnTabChangeListener l : current) {
                l.onTabUnselected(old);
            }
        }
        tab.container.setSelected(true);
        // The pager moves only when its page differs, so a selection that started from a swipe
        // does not set the page again.
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        // Events arrive in this order: onTabUnselected for the old tab, then the pager move, then
        // onTabSelected for the new tab.
        for (OnTabChangeListener l : current) {
            l.onTabSelected(tab);
        }
    }
}
