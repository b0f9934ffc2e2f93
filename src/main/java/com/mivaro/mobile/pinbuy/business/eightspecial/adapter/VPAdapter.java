/*
 * Supplies ViewPager pages, one per category bean, each page being the view of a TabFragment.
 * Fragments are made lazily in instantiateItem, cached by position, added to the fragment manager
 * at once, and their views put into the pager container. Position 0 is always an EightHomeFragment
 * given the whole home bean and marked first; every other position is a TabContentFragment given
 * its position and the tab list. setCurrentIndex tells the previous page's fragment it is hidden
 * and the new one it is shown, which drives their page statistics.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.base.TabFragment;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.EightHomeFragment;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.othertab.TabContentFragment;

import java.util.List;

/**
 * viewpage适配
 */

public class VPAdapter extends PagerAdapter {

    /**
     * Fragments by page position; entries are never removed here, so a fragment outlives
     * destroyItem and is reused when its page comes back.
     */
    public SparseArray<TabFragment> mFragmentArray;
    /**
     * Whole home bean, passed only to the position-0 fragment.
     */
    private MHomeBean mData;
    private List<MHomeBean.CatesBean> mTabData;
    private FragmentManager fragmentMgr;
    private EightSpecialActivity mActivity;
    /**
     * Last shown page, 0 at start; used to find the fragment to hide on the next setCurrentIndex.
     */
    private int mCurrentIndex;

    public VPAdapter(FragmentManager fragmentMgr, EightSpecialActivity activity) {
        mFragmentArray = new SparseArray<>();
        this.fragmentMgr = fragmentMgr;
        mActivity = activity;
    }

    /**
     * The page count follows the tab list, so there are no pages until this gets a non-null list.
     * Fragments already cached keep the data they were made with.
     */
    public void setData(MHomeBean data, List<MHomeBean.CatesBean> TabData) {
        mData = data;
        mTabData = TabData;

        notifyDataSetChanged();
    }

    public void setCurrentIndex(int index) {

        // Either fragment may not exist yet if its page was never built; its callback is then
        // skipped, e.g. moving from 0 to 3 before page 3 exists calls onHide on page 0 and no
        // onShow.
        TabFragment oldFragment = mFragmentArray.get(mCurrentIndex);
        if (oldFragment != null) {
            oldFragment.onHide();
        }
        TabFragment newFragment = mFragmentArray.get(index);
        if (newFragment != null) {
            newFragment.onShow();
        }

        mCurrentIndex = index;
    }


    @Override
    public int getCount() {
        return mTabData == null ? 0 : mTabData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is its fragment's view, since instantiateItem returns that view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view leaves the container; the fragment stays added and cached.
        if (object != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TabFragment tabFragment = mFragmentArray.get(position);
        if (tabFragment == null) {
            tabFragment = createFragment(position);
        }
        //判断Fragment 是否在管理器中
        if (!tabFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = fragmentMgr.beginTransaction();//开启事物
            fragmentTransaction.add(tabFragment, tabFragment.getClass().getSimpleName());
            // Allows the commit even after the activity state was saved, at the cost of the add
            // not being kept on restore; the next line runs it now rather than later, so the view
            // read below reflects the add.
            fragmentTransaction.commitAllowingStateLoss();
            fragmentMgr.executePendingTransactions();// 立即执行
        }
        // Added only when it has no parent, so a page returning after destroyItem is put back and
        // one already in the container is not added twice.
        if (tabFragment.getView() != null && tabFragment.getView().getParent() == null) {
            container.addView(tabFragment.getView());
        }
        return tabFragment.getView();
    }

    /**
     * 创建Fragment
     *
     * @param position 下标
     */
    private TabFragment createFragment(int position) {
        TabFragment tabFragment = null;
        // The branches that reuse a cached fragment are only taken if this is called for a
        // position already stored.
        if (position == 0) {
            if (mFragmentArray.get(position) == null) {
                tabFragment = new EightHomeFragment();
            } else {
                tabFragment = mFragmentArray.get(position);
            }
            ((EightHomeFragment) tabFragment).setData(mData);
        } else {
            if (mFragmentArray.get(position) == null) {
                tabFragment = new TabContentFragment();
            } else {
                tabFragment = mFragmentArray.get(position);
            }
            ((TabContentFragment) tabFragment).setData(position, mTabData);
        }

        // Marking position 0 as first lets it report itself shown on its first resume, without
        // waiting for setCurrentIndex.
        if (position == 0) {
            tabFragment.setFirst(true);
        }
        //存储集合中
        mFragmentArray.put(position, tabFragment);
        return tabFragment;
    }

}
