/*
 * ListView that measures itself as tall as its rows need, so every row is laid out instead of
 * scrolling inside the list.
 */
package com.mivaro.mobile.ebuy.transaction.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyHeightListView extends ListView {
    public MyHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHeightListView(Context context) {
        super(context);
    }

    public MyHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大可能高度测量，使列表完全展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by 2 to fit
        // in the remaining bits; AT_MOST with this large bound lets the ListView take the full
        // height of its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
