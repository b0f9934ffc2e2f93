/*
 * Callbacks for showing a loaded page of orders with its result, and for showing and hiding a
 * loading dialog.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.view;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.pinbuy.business.home.bean.OrderNewBean;

public interface IOrderView {
    void showData(OrderNewBean newBean, SuningNetResult result);

    void showDialog();

    void hideDialog();
}
