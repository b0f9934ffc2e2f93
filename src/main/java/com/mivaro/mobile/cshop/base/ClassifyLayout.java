/*
 * Abstract contract for a classify page drawn inside a host activity. Subclasses hold all the
 * behaviour, and the page sees a lifecycle event only when the host forwards that callback to it.
 */
package com.mivaro.mobile.cshop.base;

import android.content.Intent;

/**
 * 分类页面基类: 页面绘制到宿主activity中, 宿主在各生命周期中转给它
 */
public abstract class ClassifyLayout {

    /**
     * 设置布局, 绑定view并加载数据
     */
    public abstract void initLayout();

    /**
     * 绑定view
     */
    public abstract void initViews();

    /**
     * 加载数据
     */
    public abstract void loadData();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onDestroy();
}
