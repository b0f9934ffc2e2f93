/*
 * Connects the personal pin screen to its model for recommendation data. The constructor creates a
 * ViewTaskManager bound to the activity and registers this presenter as its result listener.
 * requestCaiData starts the request through the model, and the finished task comes back to
 * onNetResult, which forwards the result to the view.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.mvp.presenter;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.OtherAllDataBean;
import com.mivaro.mobile.pinbuy.business.mypingou.mvp.model.IMyPinModel;
import com.mivaro.mobile.pinbuy.business.mypingou.mvp.model.IMyPinModelImpl;
import com.mivaro.mobile.pinbuy.business.mypingou.mvp.view.IMyPinView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public class MyPinGouPresenter implements NetResultListener {
    private IMyPinModel iMyPinModel;
    private ViewTaskManager mTaskManager;
    private BaseActivity context;
    private IMyPinView iMyPinView;

    public MyPinGouPresenter(BaseActivity context, IMyPinView iMyPinView) {
        this.mTaskManager = ViewTaskManager.newInstance(context);
        // Registering here is what routes finished tasks to onNetResult; without it the view would
        // never be called.
        this.mTaskManager.setResultListener(this);
        this.context = context;
        this.iMyPinView = iMyPinView;
        iMyPinModel = new IMyPinModelImpl();
    }

    public void requestCaiData(String userId, String cityCode, String shopCode, String pageNumber,
                               String pageSize) {
        iMyPinModel.getMyPinCaiData(mTaskManager, userId, cityCode, shopCode, pageNumber,
                pageSize);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Dispatches on the task id set by the model; only 1503 is handled, and results of any
        // other id are dropped.
        int id = task.getId();
        switch (id) {
            case 1503:
                if(result !=null && result.isSuccess()){
                    OtherAllDataBean recommendDataBean  = (OtherAllDataBean) result.getData();
                    iMyPinView.showCaiData(recommendDataBean);
                }else {
                    // A null result or a failed request still reaches the view as null, so
                    // showCaiData must accept null.
                    iMyPinView.showCaiData(null);
                }
                break;
        }
    }

}
