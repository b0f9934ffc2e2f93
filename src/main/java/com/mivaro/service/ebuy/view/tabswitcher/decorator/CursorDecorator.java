package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.graphics.Color;

/**
 * The line under the selected tab: as wide as the title (UNDERLINE_WRAP) or as the whole tab
 * (UNDERLINE_FILL), its color and height in dp.
 */
public class CursorDecorator {

    public enum CursorMode {
        UNDERLINE_WRAP, UNDERLINE_FILL
    }

    private CursorMode mCursorMode = CursorMode.UNDERLINE_FILL;
    private int mCursorColor = Color.RED;
    private int mLineHeightDp = 2;

    public CursorDecorator setCursorMode(CursorMode cursorMode) {
        mCursorMode = cursorMode;
        return this;
    }

    public CursorMode getCursorMode() {
        return mCursorMode;
    }

    public CursorDecorator setCursorColor(String color) {
        mCursorColor = Color.parseColor(color);
        return this;
    }

    public int getCursorColor() {
        return mCursorColor;
    }

    public CursorDecorator setLineHeightDp(int heightDp) {
        mLineHeightDp = heightDp;
        return this;
    }

    public int getLineHeightDp() {
        return mLineHeightDp;
    }
}
