/*
 * Packs the five price parameters into a task, tags it 1108, the id IndPricePresenter's array
 * listener matches, and passes it to the caller's ViewTaskManager without waiting for a reply.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.IndPriceTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class IndPriceImpl implements IIndPriceModel {
    @Override
    public void onIndPrice(ViewTaskManager mTaskManager, String partNums, String vendorCodes, String cityPDCode, String districtPDCode, String deliveryType) {
        IndPriceTask mIndPriceTask = new IndPriceTask();
        mIndPriceTask.setParams(partNums, vendorCodes, cityPDCode, districtPDCode, deliveryType);
        mIndPriceTask.setId(1108);
        mTaskManager.executeTask(mIndPriceTask);
    }
}
