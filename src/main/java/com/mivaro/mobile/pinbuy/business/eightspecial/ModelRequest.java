/*
 * Builds and launches the two network tasks of this screen on a given ViewTaskManager. Each task
 * is tagged with the caller's task id so that the result listener can tell the two apart. Both
 * tasks use loading type 0 and carry the activity's class name as their page name.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial;

import com.mivaro.mobile.pinbuy.business.eightspecial.task.EightSpecialHomeFloorTask;
import com.mivaro.mobile.pinbuy.business.eightspecial.task.TabContentTask;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;

/**
 * <p>Description: MVP-http请求代理类</p>
 */

public class ModelRequest {
    public void requestTabHomeModel(ViewTaskManager taskManager, int taskId, String cityPdCode) {  //M层  业务处理

        // Falls back to false when the manager has no context.
        boolean isPinBuy = false;
        if (taskManager.getContext() != null) {
            isPinBuy = SystemUtils.isPinBuyAPP(taskManager.getContext());
        }

        EightSpecialHomeFloorTask eightSpecialHomeFloorTask = new EightSpecialHomeFloorTask(cityPdCode,
                isPinBuy);
        eightSpecialHomeFloorTask.setId(taskId);
        eightSpecialHomeFloorTask.setLoadingType(0);
        eightSpecialHomeFloorTask.setPageName(EightSpecialActivity.class.getName());
        taskManager.executeTask(eightSpecialHomeFloorTask);
    }

    public void requestTabContentModel(ViewTaskManager taskManager, int taskId, String cityPDCode,
                                         String boardCode, int pageNo, int pageSize) {
        // The constructor takes the board code before the city code, which is the reverse of this
        // method's parameter order.
        TabContentTask tabContentTask = new TabContentTask(boardCode, cityPDCode, pageNo, pageSize);
        tabContentTask.setId(taskId);
        tabContentTask.setLoadingType(0);
        tabContentTask.setPageName(EightSpecialActivity.class.getName());
        taskManager.executeTask(tabContentTask);
    }

}
