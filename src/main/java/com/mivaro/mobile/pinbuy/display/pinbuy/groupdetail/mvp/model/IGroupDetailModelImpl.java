/*
 * Implements the group-detail model. Each call builds one request task, tags it with a fixed id,
 * fills its parameters and hands it to the caller's ViewTaskManager to run. Nothing is returned
 * here, so the id is what tells one finished request from another. The two price methods build the
 * same task type in the same way and differ only in their ids, 1402 and 1403.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.model;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.GetCurrentSysTimeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.GetGroupDetailTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.GetICPSPriceTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.PriceAndSubCodeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

import java.util.List;

/**
 * 拼团详情model层实现
 */

public class IGroupDetailModelImpl implements IGroupDetailModel {
    @Override
    public void getGroupDetail(ViewTaskManager taskManager, List<NameValuePair> nameValuePairs) {
        // 团购详情
        GetGroupDetailTask task = new GetGroupDetailTask();
        // Id 1400 marks the group-detail request; ids 1400 to 1404 are all distinct across this
        // class.
        task.setId(1400);
        task.setParams(nameValuePairs);
        taskManager.executeTask(task);
    }

    @Override
    public void getCurrSysTime(ViewTaskManager taskManager) {
        GetCurrentSysTimeTask task = new GetCurrentSysTimeTask();
        // The system-time request carries no parameters, only its id.
        task.setId(1401);
        taskManager.executeTask(task);
    }

    @Override
    public void getICPSPrice(ViewTaskManager taskManager, String address, List<ProductBean> data) {
        // 商品详情价格
        GetICPSPriceTask task = new GetICPSPriceTask();
        task.setId(1402);
        task.setLoadingType(1);
        task.setParams(data, address);
        taskManager.executeTask(task);
    }

    @Override
    public void getICPSPriceNew(ViewTaskManager taskManager, String address, List<ProductBean> data) {
        // 商品详情价格
        GetICPSPriceTask task = new GetICPSPriceTask();
        task.setId(1403);
        task.setLoadingType(1);
        task.setParams(data, address);
        taskManager.executeTask(task);
    }

    @Override
    public void getPriceAndSubCode(ViewTaskManager taskManager, String address, List<ProductBean> data) {
        // 商品子码信息
        PriceAndSubCodeTask task = new PriceAndSubCodeTask();
        // Takes the product list and address in the same order as the price tasks, under its own
        // id, 1404.
        task.setId(1404);
        task.setLoadingType(1);
        task.setParams(data, address);
        taskManager.executeTask(task);
    }
}
