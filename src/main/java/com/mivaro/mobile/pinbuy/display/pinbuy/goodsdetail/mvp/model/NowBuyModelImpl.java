/*
 * Wraps the given parameter list in one of two buy-now tasks, tags it with id 1102 or 1107, and
 * runs it on the caller's ViewTaskManager. NowBuytPresenter.onNetResult tells the two results
 * apart by those ids.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task.NowBuyTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SingleNowBuy;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

import java.util.List;

public class NowBuyModelImpl implements INowBuyModel {
    @Override
    public void nowBuyOrder(ViewTaskManager taskManager, List<NameValuePair> list) {
        NowBuyTask task = new NowBuyTask();
        task.setId(1102);
        task.setParams(list);
        taskManager.executeTask(task);
    }

    @Override
    public void singleNowBuy(ViewTaskManager taskManager, List<NameValuePair> list) {
        // Unlike NowBuyTask, this task is built with the manager's context.
        SingleNowBuy task = new SingleNowBuy(taskManager.getContext());
        task.setId(1107);
        task.setParams(list);
        taskManager.executeTask(task);
    }
}
