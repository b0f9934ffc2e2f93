/*
 * Builds a HomeDetailTask from the home-page query strings and runs it through ViewTaskManager
 * with id 1000. The context, when present, decides isPinBuyAPP and supplies the page name. Without
 * a context, false is passed.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.model;

import com.mivaro.mobile.pinbuy.business.home.task.HomeDetailTask;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;

public class HomeModelImpl implements IHomeModel {
    @Override
    public void requestHomeData(ViewTaskManager taskManager, String cirIdNew, String strategy, String crid, String tfsKey, String ipcity) {
        HomeDetailTask HomeDetailTask = new HomeDetailTask();
        boolean isPinBuyAPP = false;
        if (taskManager.getContext() != null) {
            isPinBuyAPP = SystemUtils.isPinBuyAPP(taskManager.getContext());
            HomeDetailTask.setPageName(taskManager.getContext().getClass().getName());
        }
        // The parameters are set after the context check, so isPinBuyAPP already holds its final
        // value.
        HomeDetailTask.setParams(isPinBuyAPP, cirIdNew, strategy, crid, tfsKey, ipcity);
        HomeDetailTask.setId(1000);
        taskManager.executeTask(HomeDetailTask);
    }
}
