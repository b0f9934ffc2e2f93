/*
 * Binds an array of LayoutPage objects to a ViewPager through an adapter that hands back each
 * page's own prebuilt view. User swipes (through onPageSelected) and switchTo calls both go to
 * onSwitched. onSwitched tracks mCurrentIndex, calls onPageHide on the old page before onPageShow
 * on the new one, and then notifies the listener. willSwitch must run before switchTo, which reads
 * mPages and mViewPager.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

/**
 * Shows layout pages in a ViewPager and tells each page when it shows and hides.
 */
public class VpLayoutSwitcher {

    /**
     * Told when another page is shown by a swipe or a switch.
     */
    public interface OnPageSwitchListener {
        void onPageSwitch(int index);
    }

    private ViewPager mViewPager;
    private LayoutPage[] mPages;
    private int mCurrentIndex = -1;
    private OnPageSwitchListener mOnPageSwitchListener;

    public VpLayoutSwitcher willSwitch(ViewPager viewPager, LayoutPage... pages) {
        mViewPager = viewPager;
        mPages = pages;
        mCurrentIndex = -1;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mPages[position].getView();
                // Each page owns a single view that is reused every time. It is added only when it
                // has no parent, because adding a view that already has a parent throws
                // IllegalStateException.
                if (view.getParent() == null) {
                    container.addView(view);
                }
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page keeps its view after removal, so the next instantiateItem adds the same
                // view back with its state.
                container.removeView((View) object);
            }
        });
        // Swipes reach onSwitched through this listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onSwitched(position);
            }
        });
        return this;
    }

    public void setOnPageSwitchListener(OnPageSwitchListener listener) {
        mOnPageSwitchListener = listener;
    }

    /**
     * Shows the page at index.
     */
    public void switchTo(int index) {
        if (index < 0 || index >= mPages.length) {
            return;
        }
        // Moving to a new index makes ViewPager fire onPageSelected, which already runs
        // onSwitched, so the direct call below then returns at its equality check. The direct call
        // is what shows a page when the pager already sits at index, as with switchTo(0) right
        // after willSwitch, where mCurrentIndex is still -1.
        if (mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index);
        }
        onSwitched(index);
    }

    private void onSwitched(int index) {
        // Repeated reports of the same index are dropped here, so a page does not get onPageShow
        // twice in a row.
        if (index == mCurrentIndex) {
            return;
        }
        if (mCurrentIndex >= 0) {
            mPages[mCurrentIndex].onPageHide(mCurrentIndex);
        }
        mCurrentIndex = index;
        mPages[index].onPageShow(index);
        if (mOnPageSwitchListener != null) {
            mOnPageSwitchListener.onPageSwitch(index);
        }
    }
}
