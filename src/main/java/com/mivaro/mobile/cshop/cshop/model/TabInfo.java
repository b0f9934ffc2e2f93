/*
 * Mutable holder for one bottom tab: its position, label, icon as a resource id or as a URL, the
 * fragment it shows and a flag saying whether that fragment should be updated. Every field has a
 * setter, but index has no getter in this class, so it can be written and not read back through
 * it.
 */
package com.mivaro.mobile.cshop.cshop.model;

import android.app.Fragment;

/**
 * 店铺首页底部tab：名称、图标与对应的页面
 */
public class TabInfo {

    private int index;
    private String name;
    private int icon;
    private String iconUrl;
    private Fragment fragment;
    /**
     * Starts false on a new object until setUpdateFragment is called.
     */
    private boolean updateFragment;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isUpdateFragment() {
        return updateFragment;
    }

    public void setUpdateFragment(boolean updateFragment) {
        this.updateFragment = updateFragment;
    }
}
