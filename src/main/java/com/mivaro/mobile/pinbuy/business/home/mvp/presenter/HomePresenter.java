/*
 * Presenter for the home page: it starts the home data request through a HomeModelImpl, shows a
 * loading dialog, and handles the finished task with id 1000 in onNetResult. On success a HomeBean
 * goes to the view, and each missing or short section is reported to PinStatisticsUtil under its
 * own code. A failed request sends null to the view. The dialog is hidden once the result is
 * handled, on both branches.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.presenter;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.mvp.model.HomeModelImpl;
import com.mivaro.mobile.pinbuy.business.home.mvp.model.IHomeModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IHomeView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.statistics.ModuleStatistic;

public class HomePresenter implements NetResultListener {
    private BaseActivity mActivity;
    private IHomeView mHomeView;
    private IHomeModel mHomeModel;
    private ViewTaskManager mTaskManager;

    public HomePresenter(BaseActivity activity, IHomeView view) {
        this.mActivity = activity;
        this.mTaskManager = ViewTaskManager.newInstance(activity);
        // Routes every result from tasks run on this manager into onNetResult below.
        this.mTaskManager.setResultListener(this);
        this.mHomeView = view;
        mHomeModel = new HomeModelImpl();
    }

    public void requestHomeDetail(String cityCode, String stroreCode, String channelCode, String date, String
            apsCode) {
        mHomeModel.requestHomeData(mTaskManager, cityCode, stroreCode, channelCode, date, apsCode);
        // The dialog is shown only after the request has been handed to the model; it is closed in
        // onNetResult when task 1000 finishes.
        mHomeView.showDialog();
    }

    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
        switch (suningJsonTask.getId()) {
            case 1000:
                // The module name is set for the statistics module before any checks; when
                // mActivity is null the name passed is null.
                ModuleStatistic.getInstance().setMoudleName(mActivity != null ? mActivity.getString(R
                        .string.pin_statistic_home_url) : null, suningJsonTask);
                // On success, non-null data that is not a HomeBean reaches neither the view nor
                // any statistics call, and null data only triggers N2001 below; the view's
                // showData is called only for a HomeBean.
                if (suningNetResult.isSuccess()) {
                        // The instanceof test also rules out null, so the cast below is safe and
                        // the null check inside always passes.
                        if (suningNetResult.getData() instanceof HomeBean) {
                            HomeBean homeBean = (HomeBean) suningNetResult.getData();
                            mHomeView.showData(homeBean, false);
                            // 非空判断
                            if (homeBean != null) {
                                // Each section check runs on its own, so one response can report
                                // several codes; for example empty ads and a null enrolls_1 report
                                // both N1001 and N1003.
                                if (homeBean.getAds() == null || homeBean.getAds().isEmpty()) {
                                    // 请求成功，接口Ads为空
                                    PinStatisticsUtil.appBusyStatisticFail(mActivity, suningJsonTask.getUrl(),
                                            "N1001",
                                            suningJsonTask);
                                }
                                // Fewer than 4 function ads counts as a failure, so 3 entries
                                // report N1002 just as a null list does.
                                if (homeBean.getFuncAds() == null || homeBean.getFuncAds().size()
                                        < 4) {
                                    // 请求成功，接口funcAds为空或者不足4个
                                    PinStatisticsUtil.appBusyStatisticFail(mActivity, suningJsonTask.getUrl(),
                                            "N1002",
                                            suningJsonTask);
                                }
                                // Empty means a null wrapper, a null inner list or an empty inner
                                // list; any of the three reports N1003.
                                if (homeBean.getEnrolls_1() == null || homeBean.getEnrolls_1().getEnrollsBeen()
                                        == null || homeBean.getEnrolls_1().getEnrollsBeen().isEmpty()) {
                                    // 请求成功，接口enrolls_1为空
                                    PinStatisticsUtil.appBusyStatisticFail(mActivity, suningJsonTask.getUrl(),
                                            "N1003",
                                            suningJsonTask);
                                }
                                // Same three-level test as enrolls_1, reported as N1004.
                                if (homeBean.getEnrolls() == null || homeBean.getEnrolls().getEnrollsBeen() == null
                                        || homeBean.getEnrolls().getEnrollsBeen().isEmpty()) {
                                    // 请求成功，接口enrolls为空
                                    PinStatisticsUtil.appBusyStatisticFail(mActivity, suningJsonTask.getUrl(),
                                            "N1004",
                                            suningJsonTask);
                                }
                            }
                        }
                        // Reached for any successful result; only null data reports N2001.
                        if (suningNetResult.getData() == null) {
                            // 请求成功，接口数据为空
                            PinStatisticsUtil.appBusyStatisticFail(mActivity, suningJsonTask.getUrl(),
                                    "N2001",
                                    suningJsonTask);
                        }
                } else {
                    // On failure the view gets null and no statistics are recorded.
                    mHomeView.showData(null, false);
                }

                // Runs after both branches, so the dialog from requestHomeDetail is always
                // dismissed once task 1000 completes.
                mHomeView.hideDialog();
                break;
                default:
        }
    }
}
