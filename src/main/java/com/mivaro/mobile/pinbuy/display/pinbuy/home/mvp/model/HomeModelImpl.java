/*
 * Wraps a home-data request for a city code and district in a task tagged 1000, the id
 * HomePresenter.onNetResult handles, and hands it to the caller's ViewTaskManager.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.HomeDetailTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class HomeModelImpl implements IHomeModel {
    @Override
    public void requestHomeData(ViewTaskManager mTaskManager, String cityPDCode, String district) {
        HomeDetailTask mHomeDetailTask = new HomeDetailTask();
        mHomeDetailTask.setParams(cityPDCode, district);
        mHomeDetailTask.setId(1000);
        mTaskManager.executeTask(mHomeDetailTask);

    }
}
