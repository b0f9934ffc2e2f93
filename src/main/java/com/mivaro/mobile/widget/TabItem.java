/*
 * Immutable holder for one tab: the TabSpec plus the Fragment class and argument Bundle for its
 * page, all set once in the constructor and returned as given.
 */
package com.mivaro.mobile.widget;

import android.os.Bundle;
import android.widget.TabHost;

/**
 * 标签页：标签、页面Fragment的类和参数
 */
public class TabItem {

    private final TabHost.TabSpec mTabSpec;
    private final Class<?> mFragmentClass;
    private final Bundle mArgs;

    public TabItem(TabHost.TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        mTabSpec = tabSpec;
        mFragmentClass = fragmentClass;
        mArgs = args;
    }

    public TabHost.TabSpec getTabSpec() {
        return mTabSpec;
    }

    public Class<?> getFragmentClass() {
        return mFragmentClass;
    }

    public Bundle getArgs() {
        return mArgs;
    }
}
