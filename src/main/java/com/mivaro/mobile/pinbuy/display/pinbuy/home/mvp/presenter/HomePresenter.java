/*
 * Loads home-screen data. requestHomeDetail sends the request through HomeModelImpl and shows a
 * loading dialog. onNetResult, registered on this presenter's own ViewTaskManager, handles id 1000
 * by passing the HomeBean or null to the view and then hiding the dialog.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model.HomeModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model.IHomeModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IHomeView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class HomePresenter implements NetResultListener {

    private ViewTaskManager mTaskManager;
    private IHomeView mHomeView;
    private IHomeModel mHomeModel;

    public HomePresenter(Context mContext, IHomeView mView) {
        mTaskManager = ViewTaskManager.newInstance(mContext);
        mTaskManager.setResultListener(this);
        this.mHomeView = mView;
        this.mHomeModel = new HomeModelImpl();
    }

    /**
     * 请求首页数据
     *
     * @param cityPDCode 城市ID
     * @param district   地区
     */
    public void requestHomeDetail(String cityPDCode, String district) {
        mHomeModel.requestHomeData(mTaskManager, cityPDCode, district);
        // The dialog is shown after the task is handed off; onNetResult is where it is hidden
        // again.
        mHomeView.showDialog();
    }

    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
        switch (suningJsonTask.getId()) {
            case 1000:
                if (suningNetResult.isSuccess()) {
                    // On success with data that is not a HomeBean, showData is not called at all,
                    // but the dialog below is still hidden.
                    if (suningNetResult.getData() instanceof HomeBean) {
                        HomeBean mHomeBean = (HomeBean) suningNetResult.getData();
                        mHomeView.showData(mHomeBean);
                    }
                } else {
                    mHomeView.showData(null);
                }
                // Reached on success and failure alike for id 1000, so each request's dialog is
                // closed once its reply arrives.
                mHomeView.hideDialog();
                break;
        }
    }
}
