/*
 * Builds one network task per request for the group detail screen, gives it a fixed id and hands
 * it to the supplied ViewTaskManager to run. Every method except getCurrSysTime also records the
 * class name of the manager's context as the page name when a context is available. The five ids,
 * 1400 to 1404, are distinct, so each request kind carries its own id, and the three price tasks
 * also set loading type 1.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.mvp.model;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.task.GetCurrentSysTimeTask;
import com.mivaro.mobile.pinbuy.business.groupdetail.task.GetGroupDetailTask;
import com.mivaro.mobile.pinbuy.business.groupdetail.task.GetICPSPriceTask;
import com.mivaro.mobile.pinbuy.business.groupdetail.task.PriceAndSubCodeTask;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

import java.util.List;

public class IGroupDetailModelImpl implements IGroupDetailModel{
    @Override
    public void getCurrSysTime(ViewTaskManager manager) {
        GetCurrentSysTimeTask task = new GetCurrentSysTimeTask();
        task.setId(1401);
        manager.executeTask(task);
    }

    @Override
    public void getGroupDetail(ViewTaskManager manager ,List<NameValuePair> params) {
        GetGroupDetailTask task = new GetGroupDetailTask();
        if(manager.getContext() != null) task.setPageName(manager.getContext().getClass().getName());
        task.setId(1400);
        task.setParams(params);
        manager.executeTask(task);
    }

    @Override
    public void getICPSPrice(ViewTaskManager maganger, String cityCode, List<ProductBean> params) {
        GetICPSPriceTask task = new GetICPSPriceTask();
        if(maganger.getContext() != null) task.setPageName(maganger.getContext().getClass().getName());
        task.setId(1402);
        task.setLoadingType(1);
        task.setParams(params, cityCode);
        maganger.executeTask(task);

    }

    @Override
    public void getICPSPriceNew(ViewTaskManager maganger, String cityCode, List<ProductBean> params) {
        GetICPSPriceTask task = new GetICPSPriceTask();
        if(maganger.getContext() != null) task.setPageName(maganger.getContext().getClass().getName());
        task.setId(1403);
        task.setLoadingType(1);
        task.setParams(params, cityCode);
        maganger.executeTask(task);
    }

    @Override
    public void getPriceAndSubCode(ViewTaskManager maganger, String cityCode, List<ProductBean> params) {
        PriceAndSubCodeTask task = new PriceAndSubCodeTask();
        if(maganger.getContext() != null) task.setPageName(maganger.getContext().getClass().getName());
        task.setId(1404);
        task.setLoadingType(1);
        // setParams calls size() on params, so all three price methods need a non-null list.
        task.setParams(params, cityCode);
        maganger.executeTask(task);
    }
}
