/*
 * Model side of the category screen: two requests, each run through the given ViewTaskManager, one
 * for the category list and one for the newest Ci version.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.mvp.model;

import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public interface ICategoryInfoModel {
    void requestCategoryInfoList(ViewTaskManager taskManager);

    void requestNewestCiVersion(ViewTaskManager taskManager);
}
