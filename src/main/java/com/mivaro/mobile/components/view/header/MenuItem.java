/*
 * Holds one popup menu entry: a fixed id, title and icon resource, plus an optional drawable that
 * PopupMenu checks before the resource when it builds the row.
 */
package com.mivaro.mobile.components.view.header;

import android.graphics.drawable.Drawable;

/**
 * 标题栏菜单项
 */
public class MenuItem {

    private final int mItemId;
    private final CharSequence mTitle;
    private final int mIconRes;
    /**
     * Null until setIcon is called.
     */
    private Drawable mIcon;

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

    /**
     * 图标，设置后代替 iconRes
     */
    public MenuItem setIcon(Drawable icon) {
        mIcon = icon;
        return this;
    }

    public Drawable getIcon() {
        return mIcon;
    }
}
