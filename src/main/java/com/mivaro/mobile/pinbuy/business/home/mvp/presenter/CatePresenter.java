/*
 * Presenter that forwards category, enroll and third-level category requests to a CateModelImpl
 * through a shared ViewTaskManager, then routes finished tasks back to an ICateView. The
 * constructor registers this object as the task manager's result listener, so every task the model
 * starts on that manager ends up in onNetResult. There the task id picks the view method and the
 * cast applied to the result data. On failure the view gets null data, plus the raw result where
 * its method accepts one.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.presenter;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeRecData;
import com.mivaro.mobile.pinbuy.business.home.mvp.model.CateModelImpl;
import com.mivaro.mobile.pinbuy.business.home.mvp.model.ICateModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.ICateView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public class CatePresenter implements NetResultListener {
    private ICateModel mCateModel;
    private ViewTaskManager mTaskManager;
    private ICateView mCateView;

    public CatePresenter(Context context, ICateView view) {
        this.mTaskManager = ViewTaskManager.newInstance(context);
        // Registration must happen before any request is made, or finished tasks would have no
        // listener to report to.
        this.mTaskManager.setResultListener(this);
        this.mCateView = view;
        mCateModel = new CateModelImpl();
    }

    /**
     * Passes the paging values and category code through unchanged; the reply arrives later in
     * onNetResult, not as a return value.
     */
    public void requestCateDetail(int apgeNum, int pageSize, String cateCode) {
        mCateModel.requestCateData(mTaskManager, apgeNum, pageSize, cateCode);
    }

    /**
     * Filter arguments such as prices and brands are forwarded as given; this presenter does no
     * checking or encoding of them.
     */
    public void requestCateDataForHome(int cateId, int cateType, String orderType, String prodCodes,
                                       String prices, String brands, int pageType, int channelId) {
        mCateModel.requestCateDataForHome(mTaskManager, cateId, cateType, orderType, prodCodes, prices, brands,
                pageType, channelId);
    }

    public void requestEnrollDetail(int apgeNum, int pageSize, String enrollCode) {
        mCateModel.requestEnrollData(mTaskManager, apgeNum, pageSize, enrollCode);
    }


    public void requestThirdCateData(int cateId, String orderType, String prodCodes, String prices, String
            brands, int pageNo, int pageSize) {
        mCateModel.requestThirdCateData(mTaskManager, cateId, orderType, prodCodes, prices, brands,
                pageNo, pageSize);
    }

    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
        // Ids without a case are ignored, so a task whose id is not listed here never reaches the
        // view.
        switch (suningJsonTask.getId()) {
            // Ids 1001 and 1007 both deliver a CateBean to showCateViewData; the cast assumes the
            // success data really is a CateBean and throws ClassCastException otherwise.
            case 1001:
                if (suningNetResult.isSuccess()) {
                    CateBean listResult = (CateBean) suningNetResult.getData();
                    mCateView.showCateViewData(listResult, suningNetResult);
                } else {
                    mCateView.showCateViewData(null, suningNetResult);
                }
                break;
            // Success data is cast to HomeBean.EnrollsData for the channel enroll list.
            case 1003:
                if (suningNetResult.isSuccess()) {
                    HomeBean.EnrollsData listEnrolls2 = (HomeBean.EnrollsData) suningNetResult.getData();
                    mCateView.showChannelEnrollData(listEnrolls2, suningNetResult);
                } else {
                    mCateView.showChannelEnrollData(null, suningNetResult);
                }
                break;
            // Unlike the other cases, showThirdCateData receives only the data, so on failure the
            // view sees null and no error details.
            case 1006:
                if (suningNetResult.isSuccess()) {
                    HomeRecData data = (HomeRecData) suningNetResult.getData();
                    mCateView.showThirdCateData(data);
                } else {
                    mCateView.showThirdCateData(null);
                }
                break;
            case 1007:
                if (suningNetResult.isSuccess()) {
                    CateBean cateBean = (CateBean) suningNetResult.getData();
                    mCateView.showCateViewData(cateBean, suningNetResult);
                } else {
                    mCateView.showCateViewData(null, suningNetResult);
                }
                break;
            default:
                break;
        }
    }
}
