/*
 * Lets a ViewPager drive fragments in batches: between startUpdate and finishUpdate,
 * instantiateItem and destroyItem add to one shared transaction, and finishUpdate commits it and
 * runs it at once. Each fragment is tagged from the container's id and the page's id, so a page
 * that comes back finds its fragment again by tag. setPrimaryItem switches the menu and the
 * user-visible hint so only the current page has them. saveState returns null, so the pager keeps
 * no state of its own; fragments are found again through their tags.
 */
package com.mivaro.service.ebuy.utils;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter whose pages are framework fragments, each kept in the fragment manager once
 * made: a page leaving the window is detached, and attached again when it comes back.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    /**
     * The one open transaction of the current update, or null when none is open; created lazily by
     * whichever of instantiateItem and destroyItem runs first.
     */
    private FragmentTransaction mCurTransaction = null;
    /**
     * The page last made current; it alone has its menu and user-visible hint on.
     */
    private Fragment mCurrentPrimaryItem = null;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * The fragment of this page; called only when the page has none yet.
     */
    public abstract Fragment getItem(int position);

    /**
     * The page's id, unique among the pages; by default its position.
     */
    public long getItemId(int position) {
        // The id is part of the fragment's tag, so a page whose id changes gets a new fragment
        // while the old one stays in the manager.
        return position;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container's id is both the view fragments are added to and part of every tag, so a
        // pager without one cannot work.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        final long itemId = getItemId(position);
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        // A fragment found by tag was detached earlier and still lives in the manager, so it is
        // attached again rather than added twice.
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // New or re-attached pages start with menu and hint off, and setPrimaryItem turns them on
        // for the current page only.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detaching keeps the fragment and its tag in the manager and drops only its view, so
        // instantiateItem can attach it again.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Commits even after the activity has saved its state, where a plain commit would
            // throw.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            // Runs the transaction now so each fragment's view exists before the pager calls
            // isViewFromObject.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches only once the fragment's view has been created, which executing the transaction
        // in finishUpdate brings about.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    private static String makeFragmentName(int viewId, long id) {
        // Changing this format would lose every fragment already in the manager under the old tag.
        return "android:switcher:" + viewId + ":" + id;
    }
}
