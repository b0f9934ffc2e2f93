/*
 * Sends an enroll list to a ProdListInfoCombineTask with id 1005 through ViewTaskManager. Before
 * execution, three setters give the task the enrolls and cirIdNew, the coupon flag and its extra
 * parameters, and sysCode as the category id.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.model;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.task.ProdListInfoCombineTask;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

import java.util.List;

public class ProdListInfoModelImpl implements IProdListInfoModel {
    @Override
    public void requestProdListInfo(ViewTaskManager taskManager, List<HomeBean.EnrollsBean> mHomebean, String cirIdNew, int getFeeFlag, String sysCode, String couponAddParams) {
        ProdListInfoCombineTask mProdListInfoCombineTask = new ProdListInfoCombineTask();
        if(taskManager.getContext() != null){
            mProdListInfoCombineTask.setPageName(taskManager.getContext().getClass().getName());
        }
        mProdListInfoCombineTask.setEnrollsBeanParams(mHomebean,cirIdNew);
        mProdListInfoCombineTask.setCouponFlag(getFeeFlag,couponAddParams);
        mProdListInfoCombineTask.setCateID(sysCode);
        // Every setter runs before executeTask, so the task never starts partly configured.
        mProdListInfoCombineTask.setId(1005);
        taskManager.executeTask(mProdListInfoCombineTask);
    }
}
