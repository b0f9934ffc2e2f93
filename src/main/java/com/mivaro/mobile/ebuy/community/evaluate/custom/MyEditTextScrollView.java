/*
 * A plain ScrollView subclass with the three standard constructors, so it can be inflated from
 * layout XML; it adds no behavior of its own.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 评价页的整页滚动容器，内含可滚动的评价输入框
 */
public class MyEditTextScrollView extends ScrollView {

    public MyEditTextScrollView(Context context) {
        super(context);
    }

    public MyEditTextScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditTextScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
