/*
 * Starts the four network requests of the personal pin page through a ViewTaskManager. Each method
 * builds its task from the given arguments and tags it with the class name of the manager's
 * context, when there is one. It then gives the task a fixed numeric id and runs it on the
 * manager. Results come back through the manager's result listener, which tells the requests apart
 * only by that id, so the ids must stay distinct and match the listener's switch.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.mvp.model;

import com.mivaro.mobile.pinbuy.business.mypingou.task.GetMypinRecommendTask;
import com.mivaro.mobile.pinbuy.business.mypingou.task.GetPinTuanDataTask;
import com.mivaro.mobile.pinbuy.business.mypingou.task.GetUserBasicDataTask;
import com.mivaro.mobile.pinbuy.business.mypingou.task.GetYouHuiQianDaoTask;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public class IMyPinModelImpl implements IMyPinModel {
    @Override
    public void getUserData(ViewTaskManager taskManager, String userCode) {
        GetUserBasicDataTask getUserBasicDataTask = new GetUserBasicDataTask(userCode);
        // The page name is set only when the manager has a context; without one the task runs
        // untagged.
        if(null != taskManager.getContext()){
            getUserBasicDataTask.setPageName(taskManager.getContext().getClass().getName());
        }
        getUserBasicDataTask.setId(1502);
        taskManager.executeTask(getUserBasicDataTask);
    }

    @Override
    public void getQiandaoAndYouhui(ViewTaskManager taskManager, String userCode) {
        GetYouHuiQianDaoTask getYouHuiQianDaoTask = new GetYouHuiQianDaoTask(userCode);
        if(null != taskManager.getContext()){
            getYouHuiQianDaoTask.setPageName(taskManager.getContext().getClass().getName());
        }
        getYouHuiQianDaoTask.setId(1505);
        taskManager.executeTask(getYouHuiQianDaoTask);
    }

    @Override
    public void getMyPinCaiData(ViewTaskManager taskManager, String userId, String cityCode, String province, String pageNumber,
                                String pageSize) {
        GetMypinRecommendTask getMypinRecommendTask = new GetMypinRecommendTask(userId, cityCode, province, pageNumber,
                pageSize);
        if (null != taskManager.getContext()) {
            getMypinRecommendTask.setPageName(taskManager.getContext().getClass().getName());
        }
        // 1503 is the id MyPinGouPresenter.onNetResult matches to deliver recommendation data;
        // changing it here breaks that delivery.
        getMypinRecommendTask.setId(1503);
        taskManager.executeTask(getMypinRecommendTask);
    }

    @Override
    public void getPinTuanData(ViewTaskManager taskManager, String userCode, String pageNum) {
        GetPinTuanDataTask getPinTuanListDataTask = new GetPinTuanDataTask(userCode, pageNum);
        if (null != taskManager.getContext()) {
            getPinTuanListDataTask.setPageName(taskManager.getContext().getClass().getName());
        }
        getPinTuanListDataTask.setId(1504);
        taskManager.executeTask(getPinTuanListDataTask);
    }
}
