/*
 * Callback contract for an order list screen: it receives new-style order list data with its
 * network result and shows or hides a loading dialog.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.OrderNewBean;

public interface IOrderView {
    /**
     * 返回新版订单列表数据展示
     * @param newBean
     */
    void showData(OrderNewBean newBean, SuningNetResult result);

    /**
     * 显示dialog
     */
    void showDialog();

    /**
     * 隐藏dialog
     */
    void hideDialog();
}
