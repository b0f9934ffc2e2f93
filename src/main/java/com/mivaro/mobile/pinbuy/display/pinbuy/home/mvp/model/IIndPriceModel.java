/*
 * Contract for sending one price request; all product and vendor codes travel as single strings,
 * which IndPricePresenter builds comma-joined.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public interface IIndPriceModel {
    void onIndPrice(ViewTaskManager mTaskManager, String partNums, String vendorCodes, String cityPDCode, String districtPDCode, String deliveryType);
}
