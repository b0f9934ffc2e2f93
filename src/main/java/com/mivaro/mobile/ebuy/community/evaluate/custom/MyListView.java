/*
 * A ListView that measures tall enough to show every row, so it can sit inside a scrolling parent.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 完全展开的ListView，放在滚动容器中使用
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大可能高度测量，使所有行都显示出来
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits within the 30-bit size field of a MeasureSpec; a larger
        // value would spill into the mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
