/*
 * Extends BlockView and adds no members of its own; its constructors only hand the context and
 * attributes to BlockView, so every behaviour of this view comes from BlockView.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.components.view.BlockView;

/**
 * 流式布局：子view从左到右排列，一行放不下时换行；子view由adapter提供
 */
public class FlowLayout extends BlockView {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}
