/*
 * Provides an abstract base for screens whose fragments sit under a SuningTabHost tab bar.
 * onCreate sets the layout, runs the subclass's initView, binds the host to the fragment manager
 * and adds every tab from getTabList. Tab switches requested after onSaveInstanceState are not
 * applied at once: setCurrentTab and setCurrentTabByTag store the index in mPreIndex, and onResume
 * applies it. Pause and resume are passed to the current fragment as onHide and onShow when it is
 * a SuningTabFragment, and activity results are forwarded to the host.
 */
package com.mivaro.mobile.pinbuy.business.home.activity;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;

import java.util.List;

public abstract class SuningTabActivity extends BaseActivity {
    protected SuningTabHost mTabHost;
    /**
     * Set in onPause so that onResume calls onShow only after a real pause, not on the first
     * resume.
     */
    private boolean hasPaused;
    /**
     * A value of -1 means no tab switch is waiting.
     */
    private int mPreIndex = -1;
    /**
     * True from onSaveInstanceState until the next onResume. While it is true, tab switches are
     * stored instead of applied.
     */
    private boolean isAfterOnSaveInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pingou_activity_tab, false);
        // Runs before mTabHost is assigned, so overrides of initView must not use the tab host.
        initView();
        mTabHost = (SuningTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getFragmentManager(),
                com.mivaro.mobile.pinbuy.business.R.id.realtabcontent);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                onBottomTabChanged(tabId);
            }
        });

        List<SuningTab> tabList = getTabList();
        // A null or empty list leaves the host without tabs.
        if (tabList != null && !tabList.isEmpty()) {
            for (int i = 0, size = tabList.size(); i < size; i++) {
                SuningTab suningTab = tabList.get(i);
                mTabHost.addTab(suningTab.getTabSpec(), suningTab.getTabClass(),
                        suningTab.getArgments());
            }
        }
    }

    protected void initView() {
    }

    /**
     * Builds a borderless, unpadded image button with a transparent background that fits its image
     * inside its bounds.
     */
    protected View createLargeTabView(int index) {
        ImageButton view = new ImageButton(this);
        view.setPadding(0, 0, 0, 0);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }

    protected abstract List<SuningTab> getTabList();

    /**
     * Called when the activity has become visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAfterOnSaveInstanceState) {
            isAfterOnSaveInstanceState = false;
            if (mPreIndex >= 0) {
                // A pending switch to a different tab is applied here, and the method then
                // returns, skipping the onShow call below. For example, tab 0 is current and
                // setCurrentTab(2) came after saving: this selects tab 2 and resets mPreIndex to
                // -1.
                if (mTabHost.getCurrentTab() != mPreIndex) {
                    setCurrentTab(mPreIndex);
                    mPreIndex = -1;
                    hasPaused = false;
                    return;
                } else {
                    mPreIndex = -1;
                }
            }
        }
        if (hasPaused) {
            hasPaused = false;
            Fragment fragment = mTabHost.getCurrentTabFragment();
            if (fragment != null && fragment instanceof SuningTabFragment) {
                ((SuningTabFragment) fragment).onShow();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hasPaused = true;
        Fragment fragment = mTabHost.getCurrentTabFragment();
        if (fragment != null && fragment instanceof SuningTabFragment) {
            ((SuningTabFragment) fragment).onHide();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        isAfterOnSaveInstanceState = true;
    }

    public final void setTabBackgroundColor(int color) {
        if (mTabHost != null) {
            mTabHost.setBackgroundColor(color);
        }
    }

    public final int getTabHeight() {
        // Returns 0 before the host exists. Otherwise it returns the tab widget's layout height.
        return mTabHost == null ? 0 : mTabHost.getTabWidget().getLayoutParams().height;
    }

    public final void setCurrentTab(int index) {
        if (isAfterOnSaveInstanceState) {
            mPreIndex = index;
        } else {
            mTabHost.setCurrentTab(index);
        }
    }

    public final void setCurrentTabByTag(String tag) {
        if (isAfterOnSaveInstanceState) {
            // An unknown tag gives -1, which leaves any earlier pending index in place.
            int index = mTabHost.getTabIndex(tag);
            if (index > -1) {
                mPreIndex = index;
            }
        } else {
            mTabHost.setCurrentTabByTag(tag);
        }
    }

    protected void onBottomTabChanged(String tabId) {
    }

    /**
     * Re-enables the tab view. If the view is an ImageView, it also installs selected and normal
     * bitmaps as a state list.
     */
    protected void setTab(int index, Bitmap selectedBitmap, Bitmap normalBitmap) {
        View view = getTabContentView(index);
        if (view != null) {
            enabledTab(view);
        }
        if (view != null && view instanceof ImageView) {
            SuningDrawable selectedDrawable = new SuningDrawable(getResources(), selectedBitmap);
            SuningDrawable normalDrawable = new SuningDrawable(getResources(), normalBitmap);
            Drawable d = getStateListDrawable(selectedDrawable, normalDrawable);
            ((ImageView) view).setImageDrawable(d);
            if (index == mTabHost.getCurrentTab()) {
                mTabHost.setCurrentTab(index);
            }
        }
    }

    public void setTab(int index, int resId) {
        View view = getTabContentView(index);
        if (view != null) {
            enabledTab(view);
        }
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
            if (index == mTabHost.getCurrentTab()) {
                mTabHost.setCurrentTab(index);
            }
        }
    }

    /**
     * Indexes outside the tab widget's children are ignored.
     */
    protected void setTabEnabled(int index, boolean enabled) {
        TabWidget widget = mTabHost.getTabWidget();
        if (index >= 0 && index < widget.getChildCount()) {
            View view = widget.getChildTabViewAt(index);
            if (enabled) {
                enabledTab(view);
            } else {
                disabledTab(view);
            }
        }
    }

    /**
     * The selected and pressed states both show the selected drawable. The empty state set matches
     * every state, so it must be added last, because StateListDrawable uses the first entry that
     * matches.
     */
    protected static Drawable getStateListDrawable(Drawable selectedDrawable, Drawable normalDrawable) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_selected }, selectedDrawable);
        drawable.addState(new int[] { android.R.attr.state_pressed }, selectedDrawable);
        drawable.addState(new int[] {}, normalDrawable);
        return drawable;
    }

    private void enabledTab(View view) {
        view.setVisibility(View.VISIBLE);
        view.setEnabled(true);
    }

    /**
     * INVISIBLE rather than GONE keeps the tab's space in the bar.
     */
    private void disabledTab(View view) {
        view.setVisibility(View.INVISIBLE);
        view.setEnabled(false);
    }

    /**
     * Returns null when the index is out of range or the tab view is not an ImageButton.
     */
    public ImageButton getTabView(int index) {
        View view = getTabContentView(index);
        if (view != null && view instanceof ImageButton) {
            return (ImageButton) view;
        }
        return null;
    }

    protected final View getTabContentView(int index) {
        TabWidget widget = mTabHost.getTabWidget();
        if (index >= 0 && index < widget.getChildCount()) {
            return widget.getChildTabViewAt(index);
        }
        return null;
    }

    /**
     * Does nothing while the activity is finishing or when the tab view is not an ImageButton.
     * Otherwise it swaps both the icon and the tab's fragment class and arguments.
     */
    public void updateTab(int index, int resId, Class<?> clazz, Bundle args) {
        if (!this.isFinishing()) {
            ImageButton button = getTabView(index);
            if (button != null) {
                button.setImageResource(resId);
                mTabHost.updateTab(index, clazz, args);
            }
        }
    }

    public final int getCurrentTab() {
        return mTabHost.getCurrentTab();
    }

    public String getCurrentTabTag() {
        return mTabHost.getCurrentTabTag();
    }

    protected final Fragment getCurrentFragment() {
        return mTabHost.getCurrentTabFragment();
    }

    protected TabHost.TabSpec createTabSpec(String tag) {
        return mTabHost.newTabSpec(tag);
    }

    protected void setOnPreTabChangedListener(SuningTabHost.OnPreTabChangeListener listener) {
        mTabHost.setOnPreTabChangedListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The host receives every result after the activity's own handling.
        mTabHost.performActivityResult(requestCode, resultCode, data);
    }
}
