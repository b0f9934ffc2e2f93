/*
 * Drives a category screen. The two request methods go through CateModelImpl to this presenter's
 * own ViewTaskManager, and replies come back to onNetResult, which tells them apart by task id and
 * forwards each to the matching ICateView method. Failures still reach the view, with null data
 * and the raw result so the view can read the error.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model.CateModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model.ICateModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.ICateView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class CatePresenter implements NetResultListener {

    private ViewTaskManager mTaskManager;
    private ICateView mCateView;
    private ICateModel mCateModel;

    /**
     * The manager is created here and this presenter is registered as its listener before any
     * request is sent, which is how replies reach onNetResult.
     */
    public CatePresenter(Context mContext, ICateView mView) {
        mTaskManager = ViewTaskManager.newInstance(mContext);
        mTaskManager.setResultListener(this);
        this.mCateView = mView;
        this.mCateModel = new CateModelImpl();
    }

    /**
     * 请求分类商品小分列表
     *
     * @param pageIndex 页码
     * @param code      分类code
     */
    public void requestCateDetail(int pageIndex, int code) {
        mCateModel.requestCateData(mTaskManager, pageIndex, code);
    }

    /**
     * 获取活动列表
     *
     * @param channelNo 频道id
     * @param code      会员等级
     */
    public void requestEnrollDetail(int channelNo, int code) {
        mCateModel.requestEnrollData(mTaskManager, channelNo, code);
    }

    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
        // Ids other than 1001 and 1003 fall through with no view call.
        switch (suningJsonTask.getId()) {
            case 1001:
                //请求商品数据
                if (suningNetResult.isSuccess()) {
                    CateBean cateBean = (CateBean) suningNetResult.getData();

                    mCateView.showCateViewData(cateBean, suningNetResult);
                } else {
                    mCateView.showCateViewData(null, suningNetResult);
                }
                break;
            case 1003:
                //请求活动列表
                if (suningNetResult.isSuccess()) {
                    // Success data for 1003 is cast to HomeBean.EnrollsData, so the task must
                    // return that type or a ClassCastException is thrown here.
                    HomeBean.EnrollsData mHomeBean = (HomeBean.EnrollsData) suningNetResult.getData();

                    mCateView.showChannelEnrollData(mHomeBean, suningNetResult);
                } else {
                    mCateView.showChannelEnrollData(null, suningNetResult);
                }
                break;
        }
    }
}
