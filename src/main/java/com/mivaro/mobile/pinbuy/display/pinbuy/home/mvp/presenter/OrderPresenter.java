/*
 * Loads pages of orders. requestOrderList sends the page index through OrderModelImpl on this
 * presenter's own ViewTaskManager, and onNetResult, registered on that manager, forwards the reply
 * for id 1002 to the view.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.OrderNewBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model.IOrderModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model.OrderModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IOrderView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class OrderPresenter implements NetResultListener {

    private ViewTaskManager mTaskManager;
    private IOrderView mOrderView;
    private IOrderModel mOrderModel;

    public OrderPresenter(Context mContext, IOrderView mOrderView) {
        mTaskManager = ViewTaskManager.newInstance(mContext);
        mTaskManager.setResultListener(this);
        this.mOrderView = mOrderView;
        this.mOrderModel = new OrderModelImpl();
    }

    /**
     * 拼团订单数据接口
     *
     * @param pageindex 页码
     */
    public void requestOrderList(int pageindex) {
        // pageindex is passed through unchanged; this class keeps no paging state.
        mOrderModel.requestOrderData(mTaskManager, pageindex);

    }

    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
        // Ids other than 1002 are ignored.
        switch (suningJsonTask.getId()) {
            case 1002:
                // On success the data is cast to OrderNewBean and on failure the view gets null
                // data. In both branches the view receives the raw result, so it can tell the two
                // cases apart and read the error.
                if (suningNetResult.isSuccess()) {
                    OrderNewBean orderBean = (OrderNewBean) suningNetResult.getData();
                    mOrderView.showData(orderBean, suningNetResult);
                } else {
                    mOrderView.showData(null, suningNetResult);
                }
                break;


        }
    }
}
