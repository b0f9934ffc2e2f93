/*
 * Paging list view that behaves as PullUploadListViewOrder, plus private wrappers that reach two
 * private methods of that base class by reflection. invokeSuper looks up a no-argument method
 * declared on the base class by name, makes it accessible and calls it on this instance.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.PullUploadListViewOrder;

import java.lang.reflect.Method;

/**
 * 上拉分页加载的列表（同订单列表的分页列表）。底部加载、重试视图的显隐由适配器经反射调用本类声明的方法。
 */
public class PullUpLoadListView extends PullUploadListViewOrder {

    public PullUpLoadListView(Context context) {
        super(context);
    }

    public PullUpLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void hideUpLoadRetryView() {
        invokeSuper("hideUpLoadRetryView");
    }

    @Override
    public void hideFootLoadView() {
        super.hideFootLoadView();
    }

    private void showFooterRetryView() {
        invokeSuper("showFooterRetryView");
    }

    private void invokeSuper(String name) {
        try {
            Method method = PullUploadListViewOrder.class.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(this);
        } catch (ReflectiveOperationException e) {
            // Any lookup or invocation failure, including an exception thrown inside the target
            // method, surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
