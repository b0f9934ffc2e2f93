package com.mivaro.mobile.components.view.header;

/**
 * 标题栏菜单项
 */
public class MenuItem {

    private final int mItemId;
    private final CharSequence mTitle;
    private final int mIconRes;

    public MenuItem(int itemId, CharSequence title, int iconRes) {
        mItemId = itemId;
        mTitle = title;
        mIconRes = iconRes;
    }

    public int getItemId() {
        return mItemId;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public int getIconRes() {
        return mIconRes;
    }
}
