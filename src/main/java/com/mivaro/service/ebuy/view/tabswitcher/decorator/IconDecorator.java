package com.mivaro.service.ebuy.view.tabswitcher.decorator;

/**
 * The space in dp on each side of a tab's icon.
 */
public class IconDecorator {

    private int mIconXMarginDp;

    public IconDecorator setIconXMarginDp(int marginDp) {
        mIconXMarginDp = marginDp;
        return this;
    }

    public int getIconXMarginDp() {
        return mIconXMarginDp;
    }
}
