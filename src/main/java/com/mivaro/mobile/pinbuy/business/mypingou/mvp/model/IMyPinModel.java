/*
 * Contract for the personal-center data loads; each method takes a ViewTaskManager to run its
 * request, and every method returns nothing. Paging values are passed as strings.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.mvp.model;

import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public interface IMyPinModel {
    void getUserData(ViewTaskManager taskManager, String userCode);

    void getQiandaoAndYouhui(ViewTaskManager taskManager, String userCode);

    void getMyPinCaiData(ViewTaskManager taskManager, String userId, String cityCode, String province, String pageNumber,
                         String pageSize);

    void getPinTuanData(ViewTaskManager taskManager, String userCode, String pageNum);
}
