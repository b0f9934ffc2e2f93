/*
 * Header row that only inflates a fixed top layout and adds it at full width with wrap-content
 * height. Each of the three constructors does the same inflate and add and then calls initView.
 * initView is empty, so none of the inflated views are looked up or changed, and any content comes
 * from the layout itself.
 */
package com.mivaro.mobile.pinbuy.business.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.pinbuy.business.R;

public class RecommendItemTopView extends LinearLayout{
    private Context mContext;

    public RecommendItemTopView(Context context) {
        super(context);
        mContext = context;
        //添加线性布局
        addView(View.inflate(context, R.layout.pinbuy_recommend_item_top, null), new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView();
    }

    public RecommendItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        addView(View.inflate(context, R.layout.pinbuy_recommend_item_top, null), new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView();
    }

    public RecommendItemTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        addView(View.inflate(context, R.layout.pinbuy_recommend_item_top, null), new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
    }
}
