/*
 * Builds a fragment pager from a list of PagerItem entries and remembers which fragment sits at
 * each position. instantiateItem records each fragment in pages and destroyItem removes it, so
 * getPage returns only fragments that currently exist. finishUpdate calls the ready listener the
 * first time any page exists after an update. setPrimaryItem commits pending pages before marking
 * one visible.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.mivaro.service.ebuy.utils.FragmentPagerAdapter;

import java.util.List;

/**
 * 由 {@link PagerItem} 列表组成的 ViewPager 适配器，可按位置取回已创建的页面
 */
public class FragmentStatePagerItemAdapter extends FragmentPagerAdapter {

    /**
     * 页面首次创建完成时回调一次
     */
    public interface OnPagesReadyListener {
        void onPagesReady();
    }

    private List<PagerItem> items;
    /**
     * Maps position to fragment, kept in step with instantiateItem and destroyItem.
     */
    private final SparseArray<Fragment> pages = new SparseArray<>();
    private OnPagesReadyListener pagesReadyListener;
    /**
     * Becomes true once and never resets, so the ready listener fires at most once per adapter.
     */
    private boolean pagesReady;

    public FragmentStatePagerItemAdapter(FragmentManager fm, List<PagerItem> items) {
        super(fm);
        this.items = items;
    }

    /**
     * 持有传入的列表本身，调用方追加页面后调用 notifyDataSetChanged 即可
     */
    public void setItems(List<PagerItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnPagesReadyListener(OnPagesReadyListener listener) {
        pagesReadyListener = listener;
    }

    /**
     * 已创建的页面，尚未创建或已销毁时为 null
     */
    public Fragment getPage(int position) {
        return pages.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call from the item's class name and arguments.
        return items.get(position).instantiate();
    }

    @Override
    public int getCount() {
        // A null list counts as no pages. getItem and getPageTitle index the list directly and
        // need it set.
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Records the fragment the base class returns under this position.
        pages.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the base class destroys it, so getPage returns null for this position
        // from here on.
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * 先提交新页面再告知其可见，页面在 setUserVisibleHint 中要取得所在的 Activity
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Calls the base finishUpdate, not this class's override, so committing here never fires
        // the ready listener.
        super.finishUpdate(container);
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // If no listener is set when the first page appears, the flag is still set and the event
        // is not repeated later.
        if (!pagesReady && pages.size() > 0) {
            pagesReady = true;
            if (pagesReadyListener != null) {
                pagesReadyListener.onPagesReady();
            }
        }
    }
}
