/*
 * Sits between EightSpecialActivity and ModelRequest. Its send methods pass fixed task ids to the
 * model, and the task manager reports each finished task back to onNetResult, which routes it by
 * id to the attached view. Results are dropped while no view is attached, so attachView must run
 * before any request, and detachView stops delivery. When home-floor data arrives successfully, it
 * also reports each empty or short section to a statistics utility, each with its own code.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;

/**
 * <p>Description: MVP-P层</p>
 */

public class PresenterRequest implements NetResultListener {
    private ModelRequest model = new ModelRequest();
    private ViewTaskManager mTaskManager;

    private ViewRequest mView;
    private EightSpecialActivity mActivity;

    public PresenterRequest(EightSpecialActivity activity) {
        this.mActivity = activity;
        // The manager is bound to the activity, and this presenter becomes its result listener.
        mTaskManager = ViewTaskManager.newInstance(mActivity);
        mTaskManager.setResultListener(this);  //view的请求回调通过  View中处理

    }

    public void sendTabrequest(String cityPdcode) {  //P  通过Model层获取数据
        // The id 553718033 marks the home-floor request, and both onNetResult and the activity
        // match on it.
        model.requestTabHomeModel(mTaskManager, 553718033, cityPdcode);
    }

    public void sendTabContentRequest(String cityPDCode, String tabId,
                                        int pageNo, int pageSize) {  //P  通过Model层获取数据
        // tabId is passed through as the model's boardCode.
        model.requestTabContentModel(mTaskManager, 553718034,
                cityPDCode, tabId, pageNo, pageSize);
    }

    public void attachView(ViewRequest view) {
        this.mView = view;
    }

    public void detachView() {
        if (mView != null) {
            mView = null;
        }
    }


    //http result callback   result结果（或由Model层返回）
    @Override
    public void onNetResult(SuningJsonTask suningNetTask, SuningNetResult result) {   //P层  处理结果回调
        if (mView != null) {
        // Any id other than the two cases below is ignored.
        switch (suningNetTask.getId()) {
            // 首页楼层请求
            case 553718033: {

                // A null result, a failed result and a successful result without data all count as
                // failure. The view still receives whatever data the result carried.
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    mView.resultFailure(result != null ? result.getData() : null, 553718033);
                } else if (result != null && result.getData() != null) {
                    if (result.getData() instanceof MHomeBean) {


                        MHomeBean mHomeBean = (MHomeBean) result.getData();
                        // The view is updated before the checks below. Those checks only report
                        // statistics and do not change what is shown.
                        mView.resultSuccess(result.getData(), 553718033);


                        if (mHomeBean != null) {
                            // Each check sends its own code: N1001 for no ads, N1002 for fewer
                            // than two tags, N1003 for no categories, N1004 for an empty JxEnrolls
                            // list and N1005 for an empty TjEnrolls list.
                            if (mHomeBean.getAds() == null || mHomeBean.getAds().isEmpty()) {

                                PinStatisticsUtil.appBusyStatisticFail(mActivity, suningNetTask.getUrl(),
                                        "N1001", suningNetTask);
                            }
                            if (mHomeBean.getTags() == null || mHomeBean.getTags().size() < 2) {
                                PinStatisticsUtil.appBusyStatisticFail(mActivity,suningNetTask.getUrl(),
                                        "N1002", suningNetTask);
                            }
                            if (mHomeBean.getCates() == null || mHomeBean.getCates().size()<= 0) {
                                PinStatisticsUtil.appBusyStatisticFail(mActivity, suningNetTask.getUrl(),
                                        "N1003", suningNetTask);
                            }
                            if (mHomeBean.getJxEnrolls() == null || mHomeBean.getJxEnrolls().getEnrollsBeen() == null
                                    || mHomeBean.getJxEnrolls().getEnrollsBeen().isEmpty()) {

                                PinStatisticsUtil.appBusyStatisticFail(mActivity, suningNetTask.getUrl(),
                                        "N1004", suningNetTask);
                            }
                            if (mHomeBean.getTjEnrolls() == null || mHomeBean.getTjEnrolls().getEnrollsBeen() == null
                                    || mHomeBean.getTjEnrolls().getEnrollsBeen().isEmpty()) {

                                PinStatisticsUtil.appBusyStatisticFail(mActivity,suningNetTask.getUrl(),
                                        "N1005", suningNetTask);
                            }
                        }
                    }
                    if (result.getData() == null) {
                        PinStatisticsUtil.appBusyStatisticFail(mActivity, suningNetTask.getUrl(),
                                "N2001", suningNetTask);
                    }
                }
                break;
            }

            // tab内容请求
            case 553718034: {
                // Tab content results follow the same failure rule but get no data checks or
                // statistics.
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    mView.resultFailure(result != null ? result.getData() : null, 553718034);
                } else {
                    mView.resultSuccess(result.getData(), 553718034);

                }
                break;
            }
        }
        }

    }

}
