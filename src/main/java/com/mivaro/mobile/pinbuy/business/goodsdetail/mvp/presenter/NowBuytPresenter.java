/*
 * Places buy-now orders for an item, either with an optional group id (nowBuyOrder) or without one
 * (singNowBuy), and hands the outcome to INowBuyView. Both methods assemble a name-value parameter
 * list including device and detection tokens, then pass it to NowBuyModelImpl, which runs task
 * 1102 or 1107 on this presenter's ViewTaskManager. isJoinGroup and mGroupID are remembered at
 * request time and written onto the 1102 reply bean, so the view learns which group the order
 * targeted.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.NowBuyBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.INowBuyPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model.INowBuyModel;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model.NowBuyModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

public class NowBuytPresenter implements NetResultListener, INowBuyPresenter {

    private INowBuyModel nowBuyModel;
    private INowBuyView nowBuyView;
    private ViewTaskManager mTaskManager;
    /**
     * Set on every request and read when the 1102 reply arrives, so with overlapping requests a
     * reply is stamped with the most recent call's values.
     */
    private boolean isJoinGroup;
    private String mGroupID;
    private BaseActivity activity;

    public NowBuytPresenter(BaseActivity activity, INowBuyView nowBuyView) {
        mTaskManager = ViewTaskManager.newInstance(activity);
        mTaskManager.setResultListener(this);
        this.activity = activity;
        this.nowBuyView = nowBuyView;
        nowBuyModel = new NowBuyModelImpl();
    }

    public void nowBuyOrder(String activityID, String vendorCode, String commId, String groupID, int count) {
        // A null or empty groupID means no group; e.g. groupID "G1" gives isJoinGroup true and an
        // extra groupId entry, nine parameters instead of eight.
        isJoinGroup = !TextUtils.isEmpty(groupID);
        mGroupID = groupID;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("actId", activityID));
        params.add(new BasicNameValuePair("cityCode", vendorCode));
        params.add(new BasicNameValuePair("itemCode", commId));
        if (!TextUtils.isEmpty(groupID)) {
            params.add(new BasicNameValuePair("groupId", groupID));
        }
        // count is sent as decimal text, e.g. 3 becomes "3".
        params.add(new BasicNameValuePair("amount", Integer.toString(count)));
        // The OdinManager, DeviceFpManager and MMUtils values are read fresh on each call, the
        // last using the RUSH collection scene.
        params.add(new BasicNameValuePair("deviceToken", OdinManager.getLocalOdin(activity)));
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(activity, Collector.SCENE.RUSH)));
        params.add(new BasicNameValuePair("appVersion", activity.getDeviceInfoService().versionName));
        nowBuyModel.nowBuyOrder(mTaskManager, params);
    }

    public void singNowBuy(String activityID, String vendorCode, String commId, int count) {
        // A single buy clears any group state left by an earlier nowBuyOrder, though the 1107
        // handler does not read it.
        isJoinGroup = false;
        mGroupID = "";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("actId", activityID));
        params.add(new BasicNameValuePair("cityCode", vendorCode));
        params.add(new BasicNameValuePair("itemCode", commId));
        // Same parameters as nowBuyOrder minus groupId, so always eight entries.
        params.add(new BasicNameValuePair("amount", Integer.toString(count)));
        params.add(new BasicNameValuePair("deviceToken", OdinManager.getLocalOdin(activity)));
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(activity, Collector.SCENE.RUSH)));
        params.add(new BasicNameValuePair("appVersion", activity.getDeviceInfoService().versionName));
        nowBuyModel.singleNowBuy(mTaskManager, params);
    }

    /**
     * Success needs both isSuccess and a NowBuyBean payload. A bean whose code is not "1" is still
     * handed to the view and is also reported to busy statistics with that code. On failure the
     * view gets null only when the payload is a String, after toasting it if non-empty; any other
     * failed payload produces no view call.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        switch (task.getId()) {
            case 1102:
                if (result.isSuccess() && result.getData() instanceof NowBuyBean) {
                    NowBuyBean bean = (NowBuyBean) result.getData();
                    if (null != bean) {
                        // Stamp the request-time group choice onto the bean before the view sees
                        // it.
                        bean.isJoinGroup = isJoinGroup;
                        bean.groupID = mGroupID;
                    }
                    nowBuyView.nowBuyResult(bean);
                    if (bean != null && !"1".equals(bean.code)) {
                        PinStatisticsUtil.appBusyStatisticFail(activity, task.getUrl(), bean.code, task);
                    }
                } else {
                    if (result.getData() instanceof String) {
                        String resNowBuy = (String) result.getData();
                        if (!TextUtils.isEmpty(resNowBuy)) {
                            activity.displayToast(resNowBuy);
                        }
                        nowBuyView.nowBuyResult(null);
                    }
                }
                break;
            case 1107:
                if (result.isSuccess() && result.getData() instanceof NowBuyBean) {
                    NowBuyBean bean = (NowBuyBean) result.getData();
                    // Single buys skip the group stamping; the bean goes to singNowBuyResult as
                    // received.
                    nowBuyView.singNowBuyResult(bean);
                    if (bean != null && !"1".equals(bean.code)) {
                        PinStatisticsUtil.appBusyStatisticFail(activity, task.getUrl(), bean.code, task);
                    }
                } else {
                    if (result.getData() instanceof String) {
                        String resNowBuy = (String) result.getData();
                        if (!TextUtils.isEmpty(resNowBuy)) {
                            activity.displayToast(resNowBuy);
                        }
                        nowBuyView.singNowBuyResult(null);
                    }
                }
                break;
            default:
                break;
        }
    }
}
