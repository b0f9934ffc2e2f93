/*
 * Presenter for the paged order list: it starts the request through an OrderModelImpl and handles
 * the finished task with id 1002 in onNetResult. Success data is cast to OrderNewBean and handed
 * to the view. On failure the view gets null, after which either a statistics failure is recorded
 * (no data) or a non-empty String message is shown as a toast.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.presenter;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.bean.OrderNewBean;
import com.mivaro.mobile.pinbuy.business.home.mvp.model.IOrderModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.model.OrderModelImpl;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IOrderView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;

public class OrderPresenter implements NetResultListener {
    private BaseActivity mContext;
    private IOrderModel mOrderModel;
    private ViewTaskManager mTaskManager;
    private IOrderView mOrderView;

    public OrderPresenter(BaseActivity context, IOrderView orderView) {
        this.mContext = context;
        this.mTaskManager = ViewTaskManager.newInstance(context);
        this.mTaskManager.setResultListener(this);
        this.mOrderView = orderView;
        mOrderModel = new OrderModelImpl();
    }

    /**
     * Only the page number is passed on; paging state is not kept here.
     */
    public void requestOrderList(int apgeNum) {
        mOrderModel.requestOrderData(mTaskManager, apgeNum);
    }

    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
        switch (suningJsonTask.getId()) {
            // Only id 1002 is handled; other task ids fall out of the switch without effect.
            case 1002:
                if (suningNetResult.isSuccess()) {
                    OrderNewBean orderBean = (OrderNewBean) suningNetResult.getData();
                    mOrderView.showData(orderBean, suningNetResult);
                } else {
                    // The view is told about the failure first, whichever follow-up below runs.
                    mOrderView.showData(null, suningNetResult);
                    // A failure with null data is recorded as N2004 and the early break skips the
                    // toast check.
                    if (suningNetResult.getData() == null) {
                        // 请求失败，接口数据为空
                        PinStatisticsUtil.appBusyStatisticFail(mContext, suningJsonTask.getUrl(),
                                "N2004",
                                suningJsonTask);
                        break;
                    }
                    // Failure data that is a non-empty String is treated as a message for the
                    // user; data of any other type is ignored.
                    if (suningNetResult.getData() instanceof String) {
                        String msg = (String) suningNetResult.getData();
                        if (!TextUtils.isEmpty(msg)) {
                            mContext.displayToast(msg);
                        }
                    }
                }
                break;
        }
    }
}
