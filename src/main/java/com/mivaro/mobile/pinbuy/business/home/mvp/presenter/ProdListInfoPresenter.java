/*
 * Presenter that requests extra information for a list of enroll products through a
 * ProdListInfoModelImpl and returns it to an IProdListInfoView. The current customer number is
 * looked up at request time and sent along with the request. The finished task with id 1005 is
 * cast to PinCombineModel on success. Failure or a null result yields null.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.presenter;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.model.IProdListInfoModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.model.ProdListInfoModelImpl;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IProdListInfoView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

import java.util.List;

public class ProdListInfoPresenter implements NetResultListener {
    private BaseActivity mActivity;
    private IProdListInfoModel iProdListInfoModel;
    private ViewTaskManager mTaskManager;
    private IProdListInfoView iProdListInfoView;


    public ProdListInfoPresenter(BaseActivity activity, IProdListInfoView iProdListInfoView) {
        this.mActivity = activity;
        this.iProdListInfoView = iProdListInfoView;
        this.mTaskManager = ViewTaskManager.newInstance(activity);
        this.mTaskManager.setResultListener(this);
        iProdListInfoModel = new ProdListInfoModelImpl();
    }


    public void requestProdListInfo(List<HomeBean.EnrollsBean> prodList,
                                    String bin, int pageNumber, String adId) {
        // Without a user service the customer number falls back to an empty string, so the request
        // is still sent.
        String psUserId = mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "";
        iProdListInfoModel.requestProdListInfo(mTaskManager, prodList, bin, pageNumber, adId, psUserId);
    }


    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
        switch (suningJsonTask.getId()) {
            case 1005:
                // The null check on the result comes before isSuccess, so a missing result is
                // treated as a failure and the view receives null.
                if (suningNetResult != null && suningNetResult.isSuccess()) {
                    PinCombineModel model = (PinCombineModel) suningNetResult.getData();
                    iProdListInfoView.onProdListInfoResult(model);
                } else {
                    iProdListInfoView.onProdListInfoResult(null);
                }
                break;
        }
    }

}
