/*
 * Shows one platform Fragment per tab inside a TabHost, switching tabs by hiding and showing
 * fragments rather than replacing them. addTab records each tab's tag, fragment class and
 * arguments in mTabs, while TabHost itself only gets an empty placeholder view. When the host is
 * attached to a window, it matches fragments already in the FragmentManager by tag, hides every
 * one except the current tab's, and shows or creates the current one. Later switches go through
 * onTabChanged into doTabChanged, which uses mLastTab to know what to hide. setup with a Context
 * and FragmentManager must run before tabs are added or the view is attached.
 */
package com.mivaro.mobile.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

public class SuningTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final ArrayList<TabInfo2> mTabs = new ArrayList<TabInfo2>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabHost.OnTabChangeListener mOnTabChangeListener;
    private PreTabChangeListener mOnPreTabChangeListener;
    private TabInfo2 mLastTab;
    private boolean mAttached;
    private FrameLayout mRealTabContent;

    public SuningTabHost(Context context) {
        super(context, null);
        initFragmentTabHost(context, null);
    }

    public SuningTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFragmentTabHost(context, attrs);
    }

    private void initFragmentTabHost(Context context, AttributeSet attrs) {
        // The container id comes from the inflatedId attribute, and it falls back to 0 when the
        // attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.inflatedId
        }, 0, 0);
        mContainerId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        // The base class keeps this instance as its only listener, because the overridden
        // setOnTabChangedListener stores outside listeners in a field instead.
        super.setOnTabChangedListener(this);
        // The default layout is built only when no view with the tabs id is found. It is a
        // vertical column holding the tab strip, the platform tabcontent frame and the frame that
        // holds the fragments.
        if (findViewById(android.R.id.tabs) == null) {
            LinearLayout tabsLayout = new LinearLayout(context);
            tabsLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(tabsLayout, rootLayoutParams);

            TabWidget widget = new TabWidget(context);
            widget.setId(android.R.id.tabs);
            widget.setOrientation(TabWidget.HORIZONTAL);
            LinearLayout.LayoutParams tabWidgetLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F);
            tabsLayout.addView(widget, tabWidgetLayoutParams);
            FrameLayout tabcontent = new FrameLayout(context);
            tabcontent.setId(android.R.id.tabcontent);
            // The standard tabcontent frame is sized 0 by 0, so the placeholder views from
            // TabContentViewFactory take no space. Fragments go into mRealTabContent, which fills
            // the remaining height through its weight of 1.
            LinearLayout.LayoutParams tabContentLayoutParams = new LinearLayout.LayoutParams(0, 0, 0.0F);
            tabsLayout.addView(tabcontent, tabContentLayoutParams);

            mRealTabContent = new FrameLayout(context);
            mRealTabContent.setId(mContainerId);
            LinearLayout.LayoutParams realTabContentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0, 1.0F);
            tabsLayout.addView(mRealTabContent, realTabContentLayoutParams);
        }

    }

    @Deprecated
    @Override
    public void setup() {
        // Plain setup is rejected because fragment switching cannot work without a
        // FragmentManager.
        throw new IllegalStateException("Must call setup() that takes a Context and FragmentManager");
    }

    public void setup(Context context, FragmentManager fragmentManager) {
        super.setup();
        mContext = context;
        mFragmentManager = fragmentManager;
        ensureContent();
    }

    public void setup(Context context, FragmentManager fragmentManager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        ensureContent();
        // The frame is given the new id so that transactions adding to mContainerId place
        // fragments inside it.
        mRealTabContent.setId(containerId);
        // A host without an id would not have its instance state saved, so it receives the
        // standard tabhost id.
        if (getId() == View.NO_ID){
            setId(android.R.id.tabhost);
        }
    }

    /**
     * When the default layout was not built, the content frame is looked up by mContainerId, and
     * setup fails if none exists.
     */
    private void ensureContent() {
        if (mRealTabContent == null) {
            mRealTabContent = (FrameLayout) findViewById(mContainerId);
            if (mRealTabContent == null) {
                throw new IllegalStateException("No tab content FrameLayout found for id "
                        + mContainerId);
            }
        }
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
        // The stored listener is called from onTabChanged only after a fragment transaction has
        // been committed.
        mOnTabChangeListener = l;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new TabContentViewFactory(mContext));
        String tag = tabSpec.getTag();

        TabInfo2 info = new TabInfo2(tag, clss, args);

        // When attached, a fragment already registered under this tag is hidden, so that only the
        // current tab stays visible. Before attachment, onAttachedToWindow does the same work for
        // all tabs.
        if (mAttached) {
            info.fragment = mFragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.hide(info.fragment);
                if (info.fragment instanceof SuningTabFragment) {
                    ((SuningTabFragment) info.fragment).onHide();
                }
                ft.commitAllowingStateLoss();
            }
        }

        mTabs.add(info);
        // super.addTab can select the first tab and fire onTabChanged, so the TabInfo2 must
        // already be in mTabs.
        addTab(tabSpec);
    }

    /**
     * Out-of-range indexes are ignored. The old fragment is removed, and a fragment for the new
     * class is created now only for the current tab. Other tabs get theirs lazily in doTabChanged.
     */
    public void updateTab(int index, Class<?> clss, Bundle args) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        TabInfo2 oldInfo = mTabs.get(index);
        if (oldInfo.fragment != null && oldInfo.fragment.isAdded()) {
            ft.remove(oldInfo.fragment);
        }

        // The tab keeps its existing tag, so TabHost's own tab entry stays valid.
        String tag = getTabTag(index);
        TabInfo2 newInfo = new TabInfo2(tag, clss, args);
        mTabs.set(index, newInfo);
        if (getCurrentTab() == index) {
            newInfo.fragment = Fragment.instantiate(mContext,
                    newInfo.clazz.getName(), newInfo.args);
            ft.add(mContainerId, newInfo.fragment, newInfo.tag);
            // Pointing mLastTab at the new entry lets the next switch hide the fragment just
            // added.
            mLastTab = newInfo;
        }

        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTabTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        int count = mTabs.size();
        // All tabs are reconciled with fragments the manager may hold, such as after recreation.
        // The current tab's visible fragment becomes mLastTab, and other visible ones are hidden.
        for (int i = 0; i < count; ++i) {
            TabInfo2 info = mTabs.get(i);
            info.fragment = mFragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                if (info.tag.equals(currentTabTag)) {
                    mLastTab = info;
                } else {
                    if (ft == null) {
                        ft = mFragmentManager.beginTransaction();
                    }
                    ft.hide(info.fragment);
                    if (info.fragment instanceof SuningTabFragment) {
                        ((SuningTabFragment) info.fragment).onHide();
                    }
                }
            }
        }
        mAttached = true;
        // Passing the same transaction means the hides and the current tab's show or add are
        // committed together. executePendingTransactions then applies them at once.
        ft = doTabChanged(currentTabTag, ft);
        if (ft != null) {
            ft.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.currentTag = getCurrentTabTag();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state having been produced by onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setCurrentTabByTag(ss.currentTag);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Switches made before attachment do no fragment work, because onAttachedToWindow later
        // applies the current tag.
        if (mAttached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commitAllowingStateLoss();
                // The outside listener is skipped when doTabChanged returns null, for example for
                // an unknown tag, and when the tab was already shown.
                if (mOnTabChangeListener != null) {
                    mOnTabChangeListener.onTabChanged(tabId);
                }
            }
        }
    }

    @Override
    public void setCurrentTab(int index) {
        // Returning true from the pre-change listener cancels the switch. An out-of-range index
        // passes a null tag to the listener.
        if (mOnPreTabChangeListener != null) {
            String tag = getTabTag(index);
            if (mOnPreTabChangeListener.onPreTabChange(tag)) {
                return;
            }
        }
        super.setCurrentTab(index);
    }

    /**
     * @return 获取tab的tag
     */
    private String getTabTag(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return null;
        }
        return mTabs.get(index).tag;
    }

    /**
     * index为从0开始的数字
     */
    public int getTabIndex(String tag) {
        for (int i = 0; i < mTabs.size(); ++i) {
            if (tag.equals(mTabs.get(i).tag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return 获取当前的Fragment
     */
    public Fragment getCurrentTabFragment() {
        // The result is null for a tab whose fragment has not yet been created or found.
        int pos = getCurrentTab();
        if (pos < 0 || pos >= mTabs.size()) {
            return null;
        }
        return mTabs.get(pos).fragment;
    }

    /**
     * Every tab is scanned, so with duplicate tags the last match wins. The method returns null
     * for an unknown tag and returns the given ft unchanged when the tab is already shown.
     */
    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        TabInfo2 newTab = null;
        for (int i = 0; i < mTabs.size(); ++i) {
            TabInfo2 tab = mTabs.get(i);
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        if (newTab == null) {
            return null;
        }
        if (mLastTab != newTab) {
            if (ft == null) {
                ft = mFragmentManager.beginTransaction();
            }
            if (mLastTab != null && mLastTab.fragment != null) {
                ft.hide(mLastTab.fragment);
                // onHide is delivered only while the fragment is attached to an activity.
                if (mLastTab.fragment.getActivity() != null
                        && mLastTab.fragment instanceof SuningTabFragment) {
                    ((SuningTabFragment) mLastTab.fragment).onHide();
                }
            }
            // A tab shown for the first time gets its fragment instantiated from its class and
            // arguments, and the fragment is added under its tag.
            if (newTab.fragment == null) {
                newTab.fragment = Fragment.instantiate(mContext,
                        newTab.clazz.getName(), newTab.args);
                ft.add(mContainerId, newTab.fragment, newTab.tag);
            } else {
                ft.show(newTab.fragment);
                if (newTab.fragment.getActivity() != null
                        && newTab.fragment instanceof SuningTabFragment) {
                    ((SuningTabFragment) newTab.fragment).onShow();
                }
            }

            mLastTab = newTab;
        }
        return ft;
    }

    public void setOnPreTabChangedListener(PreTabChangeListener l) {
        mOnPreTabChangeListener = l;
    }

    /**
     * Results are forwarded to every tab fragment created so far, and each fragment must check
     * whether the requestCode is its own.
     */
    public void performActivityResult(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < mTabs.size(); ++i) {
            TabInfo2 info = mTabs.get(i);
            if (info.fragment != null) {
                info.fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 监听TabChange
     */
    public interface PreTabChangeListener {
        /**
         * 这里否决了就不会执行setCurrentTab了
         *
         * @return 是否否决
         */
        boolean onPreTabChange(String tag);
    }

    /**
     * Tab.
     */
    final static class TabInfo2 {
        /**
         * The tag links this entry to TabHost's tab and to the fragment in the FragmentManager.
         */
        private final String tag;
        private final Class<?> clazz;
        private final Bundle args;
        /**
         * The fragment stays null until doTabChanged, updateTab or a lookup by tag sets it.
         */
        private Fragment fragment;

        TabInfo2(String _tag, Class<?> _class, Bundle _args) {
            tag = _tag;
            clazz = _class;
            args = _args;
        }
    }

    static class TabContentViewFactory implements TabHost.TabContentFactory {
        private final Context context;

        public TabContentViewFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            // The placeholder is an empty view with zero minimum size, because real content is
            // shown by fragments.
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    /**
     * Only the current tab's tag is saved. The fragments themselves are restored by the
     * FragmentManager and matched by tag on attachment.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        String currentTag;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // The tag is read after the superclass data, the same order writeToParcel uses when
            // writing it.
            currentTag = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(currentTag);
        }

        @Override
        public String toString() {
            return "FragmentTabHost.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " curTab=" + currentTag + "}";
        }
    }
}
