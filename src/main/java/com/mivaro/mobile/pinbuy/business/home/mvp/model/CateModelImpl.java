/*
 * Builds the category-page network tasks and runs them through the caller's ViewTaskManager. Each
 * method follows the same steps: construct the task, tag it with the context's class name when a
 * context exists, set a fixed id, then execute. Each request type has its own id (1001, 1003,
 * 1007, 1006), distinct from the other model ids shown here.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.model;

import com.mivaro.mobile.pinbuy.business.home.task.CateDetailRecDataTask;
import com.mivaro.mobile.pinbuy.business.home.task.CateDetailTask;
import com.mivaro.mobile.pinbuy.business.home.task.ChannelEnrollsTask;
import com.mivaro.mobile.pinbuy.business.home.task.ThirdCateRecDataTask;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;

public class CateModelImpl implements ICateModel {

    @Override
    public void requestCateData(ViewTaskManager taskManager, int pageNum, int pageSize, String cirIdNew) {
        // With no context the task is built with isPinBuyAPP set to false, rather than skipping
        // the request.
        boolean isPinBuyAPP = taskManager.getContext() != null ? SystemUtils.isPinBuyAPP(taskManager.getContext()) : false;
        CateDetailTask detailTask = new CateDetailTask(isPinBuyAPP,pageNum,pageSize,cirIdNew);
        if(taskManager.getContext() != null){
            // The page name is the fully qualified class name of the manager's context. It is left
            // unset when there is no context, and the task still runs.
            detailTask.setPageName(taskManager.getContext().getClass().getName());
        }
        detailTask.setId(1001);
        taskManager.executeTask(detailTask);
    }

    @Override
    public void requestEnrollData(ViewTaskManager taskManager, int minPrice, int maxPrice, String cirIdNew) {
        ChannelEnrollsTask enrollsTask = new ChannelEnrollsTask(minPrice,maxPrice,cirIdNew);
        if(taskManager.getContext() != null){
            enrollsTask.setPageName(taskManager.getContext().getClass().getName());
        }
        enrollsTask.setId(1003);
        taskManager.executeTask(enrollsTask);
    }

    @Override
    public void requestCateDataForHome(ViewTaskManager taskManager, int pageNum, int pageSize, String cirIdNew, String eventID, String wrpuList, String wraNavList, int clusterCnt, int adnum) {
        // Page and category go to the constructor. The recommendation parameters go through
        // setHomeRecParams before executeTask, so they are in place when the task starts.
        CateDetailRecDataTask detailTask = new CateDetailRecDataTask(pageNum,pageSize,cirIdNew);
        if(taskManager.getContext() != null){
            detailTask.setPageName(taskManager.getContext().getClass().getName());
        }
        detailTask.setHomeRecParams(eventID, wrpuList, wraNavList, clusterCnt, adnum);
        detailTask.setId(1007);
        taskManager.executeTask(detailTask);
    }

    /**
     * 请求三级分类推荐
     * @param taskManager
     * @param wrpuList
     * @param wrpStrategyId
     * @param cid
     * @param sencondCatId
     * @param thridCatId
     * @param clusterCnt
     * @param pageIndex
     */
    @Override
    public void requestThirdCateData(ViewTaskManager taskManager, int pageIndex, String thridCatId, String wrpStrategyId, String cid, String sencondCatId, int clusterCnt, int wrpuList) {
        ThirdCateRecDataTask recDataTask = new ThirdCateRecDataTask(pageIndex,thridCatId);
        if(taskManager.getContext() != null){
            recDataTask.setPageName(taskManager.getContext().getClass().getName());
        }
        // setHomeRecParams takes its arguments in a different order from this method's parameters,
        // and wrpuList is an int here, so match by name when editing.
        recDataTask.setHomeRecParams(wrpStrategyId, cid, sencondCatId, clusterCnt, wrpuList);
        recDataTask.setId(1006);
        taskManager.executeTask(recDataTask);
    }
}
