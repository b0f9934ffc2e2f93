/*
 * Passes the tab spec, fragment class and arguments straight to TabItem and re-exposes the latter
 * two under the getter names getTabClass and getArgments.
 */
package com.mivaro.mobile.pinbuy.business.home.activity;

import android.os.Bundle;
import android.widget.TabHost;

import com.mivaro.mobile.widget.TabItem;

/**
 * 拼购首页的一个tab：标签、页面Fragment的类和参数
 */
public class SuningTab extends TabItem {

    public SuningTab(TabHost.TabSpec tabSpec, Class<?> tabClass, Bundle argments) {
        super(tabSpec, tabClass, argments);
    }

    public Class<?> getTabClass() {
        return getFragmentClass();
    }

    public Bundle getArgments() {
        return getArgs();
    }
}
