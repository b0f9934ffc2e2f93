/*
 * Ties page views, a WebViewPager and rows of tab and cursor views together through chained bind
 * calls, then build attaches the adapter and the listeners. bindViews and bindPager must run
 * before build, and bindTabs must also come before build for its tabs to get click handlers. Every
 * page change, from a swipe or a tab click, goes through select, which unloads the old page, marks
 * the new tab and cursor, loads the new page and tells the listener.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.evaluate.util.storeorder.ViewPagerLayout;

/**
 * 把几页视图、翻页容器和一排标签连在一起：点标签翻到那一页，翻页时标签和下划线跟着变，
 * 换到的页 onPageLoad、离开的页 onPageUnLoad，再告诉监听者。build 时选中起始页
 */
public class TabPagerController {

    public interface TabChangeListener {
        void onTabChanged(int index);
    }

    /**
     * These are empty arrays until bound, so the loops over tabs and cursors do nothing when
     * bindTabs is skipped.
     */
    private ViewPagerLayout[] pages = new ViewPagerLayout[0];
    private WebViewPager pager;
    private int startIndex;
    private boolean smoothScroll;
    private View[] tabs = new View[0];
    private View[] cursors = new View[0];
    private boolean[] disabled = new boolean[0];
    private TabChangeListener listener;
    /**
     * -1 means no page has been selected yet, so the first select has nothing to unload.
     */
    private int currentIndex = -1;

    public TabPagerController bindViews(ViewPagerLayout... pages) {
        this.pages = pages;
        // This resets every disabled flag, so any disableTab call made before bindViews is lost.
        this.disabled = new boolean[pages.length];
        return this;
    }

    public TabPagerController bindPager(WebViewPager pager, int startIndex, boolean smoothScroll) {
        this.pager = pager;
        this.startIndex = startIndex;
        this.smoothScroll = smoothScroll;
        return this;
    }

    public TabPagerController bindTabs(Activity activity, int[] tabIds, int[] cursorIds, TabChangeListener listener) {
        tabs = new View[tabIds.length];
        cursors = new View[cursorIds.length];
        for (int i = 0; i < tabIds.length; i++) {
            tabs[i] = activity.findViewById(tabIds[i]);
        }
        for (int i = 0; i < cursorIds.length; i++) {
            cursors[i] = activity.findViewById(cursorIds[i]);
        }
        this.listener = listener;
        return this;
    }

    public void build() {
        pager.setAdapter(new PagesAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!disabled[index]) {
                        // A tab click only moves the pager; select then runs from onPageSelected.
                        pager.setCurrentItem(index, smoothScroll);
                    }
                }
            });
        }
        // Falls back to page 0 when startIndex is out of range, e.g. 5 with three pages.
        int first = startIndex >= 0 && startIndex < pages.length ? startIndex : 0;
        pager.setCurrentItem(first, false);
        // Called directly because setCurrentItem may not fire onPageSelected when the pager is
        // already on that page, such as a start index of 0.
        select(first);
    }

    /**
     * 点这个标签不再翻页
     */
    public void disableTab(int index) {
        if (index >= 0 && index < disabled.length) {
            disabled[index] = true;
        }
    }

    private void select(int index) {
        // A repeat selection of the same page is ignored, so the direct call in build and a later
        // onPageSelected cannot load a page twice.
        if (index == currentIndex) {
            return;
        }
        if (currentIndex >= 0) {
            pages[currentIndex].onPageUnLoad();
        }
        currentIndex = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        for (int i = 0; i < cursors.length; i++) {
            cursors[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
        pages[index].onPageLoad();
        if (listener != null) {
            listener.onTabChanged(index);
        }
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the same bound view each time; pages are never recreated, and destroyItem only
            // detaches them.
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
