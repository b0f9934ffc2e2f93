package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.graphics.Color;

/**
 * How the tab strip lays out and behaves: tabs of equal width filling the strip (FILL) or each as
 * wide as its content in a scrolling strip (SCROLL), whether tabs take taps, the strip's
 * background, and who hears a tap.
 */
public class BaseDecorator {

    public enum TileMode {
        FILL, SCROLL
    }

    /**
     * Told the position of a tapped tab.
     */
    public interface TabClickListener {
        void onTabClick(int position);
    }

    private TileMode mTileMode = TileMode.FILL;
    private boolean mTabClickable = true;
    private int mTabsBgColor = Color.WHITE;
    private TabClickListener mTabClickListener;

    public BaseDecorator setTileMode(TileMode tileMode) {
        mTileMode = tileMode;
        return this;
    }

    public TileMode getTileMode() {
        return mTileMode;
    }

    public BaseDecorator setTabClickable(boolean clickable) {
        mTabClickable = clickable;
        return this;
    }

    public boolean isTabClickable() {
        return mTabClickable;
    }

    /**
     * A color as Color.parseColor reads it, e.g. "#00000000" for none.
     */
    public BaseDecorator setTabsBgColor(String color) {
        mTabsBgColor = Color.parseColor(color);
        return this;
    }

    public int getTabsBgColor() {
        return mTabsBgColor;
    }

    public BaseDecorator setTabClickListener(TabClickListener listener) {
        mTabClickListener = listener;
        return this;
    }

    public TabClickListener getTabClickListener() {
        return mTabClickListener;
    }
}
