/*
 * Starts the two category requests. Each method builds a fresh task, labels it with the class name
 * of the task manager's context when there is one, and passes it to that manager, whose result
 * listener receives the response.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.mvp.model;

import com.mivaro.mobile.pinbuy.business.findgoods.task.CategoryInfoTask;
import com.mivaro.mobile.pinbuy.business.findgoods.task.NewestCiVersionTask;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public class CategoryInfoModelImpl implements ICategoryInfoModel {
    /**
     * 请求品类集合信息
     */
    @Override
    public void requestCategoryInfoList(ViewTaskManager taskManager) {
        CategoryInfoTask categorytask = new CategoryInfoTask();
        // Without a context the task runs with no page name set.
        if (null != taskManager.getContext()) {
            categorytask.setPageName(taskManager.getContext().getClass().getName());
        }
        taskManager.executeTask(categorytask);
    }

    @Override
    public void requestNewestCiVersion(ViewTaskManager taskManager) {
        NewestCiVersionTask categorytask = new NewestCiVersionTask();
        if (null != taskManager.getContext()) {
            categorytask.setPageName(taskManager.getContext().getClass().getName());
        }
        taskManager.executeTask(categorytask);
    }
}
