/*
 * Submits buy-now order requests as tasks on the caller's ViewTaskManager, giving each task the
 * prepared parameter list and an id (1102 for nowBuyOrder, 1107 for singleNowBuy) that
 * NowBuytPresenter.onNetResult routes on.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.NowBuyTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SingleNowBuy;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

import java.util.List;

public class NowBuyModelImpl implements INowBuyModel {
    @Override
    public void nowBuyOrder(ViewTaskManager mTaskManager, List<NameValuePair> params) {
        // Here a null context skips the request entirely, so no task runs and no result ever
        // reaches the listener.
        if (mTaskManager.getContext() != null) {
            NowBuyTask nowBuyTask = new NowBuyTask(mTaskManager.getContext());
            nowBuyTask.setPageName(mTaskManager.getContext().getClass().getName());
            nowBuyTask.setId(1102);
            nowBuyTask.setParams(params);
            mTaskManager.executeTask(nowBuyTask);
        }
    }

    @Override
    public void singleNowBuy(ViewTaskManager mTaskManager, List<NameValuePair> params) {
        if (mTaskManager.getContext() != null) {
            SingleNowBuy nowBuyTask = new SingleNowBuy(mTaskManager.getContext());
            nowBuyTask.setPageName(mTaskManager.getContext().getClass().getName());
            nowBuyTask.setId(1107);
            nowBuyTask.setParams(params);
            mTaskManager.executeTask(nowBuyTask);
        }
    }
}
