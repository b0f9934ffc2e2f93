/*
 * Declares the requests behind category screens: paged category data, enroll data in a price
 * range, a home-page variant with event and list parameters, and third-category data. Each runs
 * through the given ViewTaskManager, and all four return void, so none hands its result back
 * directly.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.model;

import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public interface ICateModel {
    void requestCateData(ViewTaskManager taskManager, int pageNum, int pageSize, String cirIdNew);

    void requestEnrollData(ViewTaskManager taskManager, int minPrice, int maxPrice, String cirIdNew);

    void requestCateDataForHome(ViewTaskManager taskManager, int pageNum, int pageSize, String cirIdNew, String eventID,
                                String wrpuList, String wraNavList, int clusterCnt, int adnum);

    void requestThirdCateData(ViewTaskManager taskManager, int pageIndex, String thridCatId, String wrpStrategyId,
                              String cid, String sencondCatId, int clusterCnt, int wrpuList);
}
