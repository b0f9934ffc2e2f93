/*
 * Abstract LinearLayout base that passes each of the three standard view constructors straight to
 * the superclass and declares three setup hooks for building children, loading data and attaching
 * listeners. Each subclass inflates its own layout and chooses which hooks its constructors call,
 * and in what order.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BaseLinearLayoutView extends LinearLayout{
    public BaseLinearLayoutView(Context context) {
        super(context);
    }

    public BaseLinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLinearLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*
        * 初始化组件
        */
    protected abstract void initView();

    /*
     * 初始化基本数据
     */
    protected abstract void initData();

    /*
     * 设置监听对象
     */
    protected abstract void setListener();

}
