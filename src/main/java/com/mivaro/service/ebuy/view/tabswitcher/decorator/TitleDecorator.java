/*
 * Stores a selected and an unselected text size and color plus a horizontal padding, and applies
 * them to a TextView in decorate. The setters return this so they can be chained. The defaults are
 * 14 sp for both sizes, red when selected, dark gray otherwise, and 10 dp of padding.
 */
package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * How a tab's title looks, selected and not: text size in sp, color, and the padding beside the
 * text in dp.
 */
public class TitleDecorator {

    private final Context mContext;
    private int mSelectedTextSize = 14;
    private int mUnSelectedTextSize = 14;
    private int mSelectedTextColor = Color.RED;
    private int mUnSelectedTextColor = Color.DKGRAY;
    private int mTextXPaddingDp = 10;

    public TitleDecorator(Context context) {
        mContext = context;
    }

    public TitleDecorator setTextSize(int selectedSp, int unSelectedSp) {
        mSelectedTextSize = selectedSp;
        mUnSelectedTextSize = unSelectedSp;
        return this;
    }

    /**
     * Colors go through Color.parseColor, such as "#FF0000". If the first string fails, nothing is
     * set. If only the second fails, the selected color is already stored when the
     * IllegalArgumentException is thrown.
     */
    public TitleDecorator setTextColor(String selectedColor, String unSelectedColor) {
        mSelectedTextColor = Color.parseColor(selectedColor);
        mUnSelectedTextColor = Color.parseColor(unSelectedColor);
        return this;
    }

    public TitleDecorator setTextXPaddingDp(int paddingDp) {
        mTextXPaddingDp = paddingDp;
        return this;
    }

    public int getSelectedTextColor() {
        return mSelectedTextColor;
    }

    /**
     * Styles a tab title for its state.
     */
    public void decorate(TextView title, boolean selected) {
        // The dp padding becomes pixels by display density, so 10 dp at density 2.0 gives 20 px.
        // The int cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTextXPaddingDp,
                mContext.getResources().getDisplayMetrics());
        // Only the left and right padding change; the top and bottom keep the view's current
        // values.
        title.setPadding(padding, title.getPaddingTop(), padding, title.getPaddingBottom());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mSelectedTextSize : mUnSelectedTextSize);
        title.setTextColor(selected ? mSelectedTextColor : mUnSelectedTextColor);
    }
}
