/*
 * Builds the parameter lists for two buy-now requests and hands them to NowBuyModelImpl, which
 * runs them on this presenter's ViewTaskManager as tasks 1102 and 1107. The constructor registers
 * this presenter as that manager's result listener, so onNetResult receives both outcomes and
 * routes them to nowBuyResult or singNowBuyResult on the view. Both lists carry the same fixed
 * keys plus device values read at call time, and only nowBuyOrder may add groupId.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter;

import android.text.TextUtils;

import com.mivaro.detect.service.GestureUtils;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.NowBuyBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model.INowBuyModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model.NowBuyModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

import java.util.ArrayList;
import java.util.List;

public class NowBuytPresenter implements NetResultListener, INowBuyPresenter {
    /**
     * Kept as a BaseActivity because the deviceToken lookup needs it on every request.
     */
    private BaseActivity activity;
    private INowBuyView nowBuyView;
    private INowBuyModel nowBuyModel;
    private ViewTaskManager mTaskManager;

    public NowBuytPresenter(BaseActivity act, INowBuyView buyView) {
        mTaskManager = ViewTaskManager.newInstance(act);
        mTaskManager.setResultListener(this);
        this.activity = act;
        this.nowBuyView = buyView;
        this.nowBuyModel = new NowBuyModelImpl();
    }

    public void nowBuyOrder(String actId, String cityCode, String itemCode, String groupActId, int nums) {
        List<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("actId", actId));
        parms.add(new BasicNameValuePair("cityCode", cityCode));
        parms.add(new BasicNameValuePair("itemCode", itemCode));
        // TextUtils.isEmpty is true for both null and an empty string, so groupId is left out in
        // either case. With groupActId "g1" the list has seven pairs and without it six, and
        // groupId sits just before amount.
        if (!TextUtils.isEmpty(groupActId)) {
            parms.add(new BasicNameValuePair("groupId", groupActId));
        }
        // nums is sent as its decimal string; for example, 2 becomes "2".
        parms.add(new BasicNameValuePair("amount", Integer.toString(nums)));
        // deviceToken and detect are fetched on each call, not stored in the presenter.
        parms.add(new BasicNameValuePair("deviceToken", OdinManager.getLocalOdin(activity)));
        parms.add(new BasicNameValuePair("detect", GestureUtils.getParam()));
        nowBuyModel.nowBuyOrder(mTaskManager, parms);
    }

    /**
     * Uses the same keys as nowBuyOrder without groupId, so the list always has six pairs, and
     * sends them through the 1107 task.
     */
    public void singNowBuy(String actId, String cityCode, String itemCode, int nums) {
        List<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("actId", actId));
        parms.add(new BasicNameValuePair("cityCode", cityCode));
        parms.add(new BasicNameValuePair("itemCode", itemCode));
        parms.add(new BasicNameValuePair("amount", Integer.toString(nums)));
        parms.add(new BasicNameValuePair("deviceToken", OdinManager.getLocalOdin(activity)));
        parms.add(new BasicNameValuePair("detect", GestureUtils.getParam()));
        nowBuyModel.singleNowBuy(mTaskManager, parms);
    }


    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult result) {
        switch (suningJsonTask.getId()) {
            // The view gets a bean only when the request succeeded and the data is a NowBuyBean.
            // Otherwise the view is called with null only if the data is a String, and in every
            // other case nothing is called.
            case 1102:
                if (result.isSuccess() && result.getData() instanceof NowBuyBean) {
                    NowBuyBean data = (NowBuyBean) result.getData();
                    nowBuyView.nowBuyResult(data);
                } else {
                    if (result.getData() instanceof String) {
                        nowBuyView.nowBuyResult(null);
                    }
                }
                break;
            // Follows the same rule as case 1102, delivered to singNowBuyResult.
            case 1107:
                if (result.isSuccess() && result.getData() instanceof NowBuyBean) {
                    NowBuyBean data = (NowBuyBean) result.getData();
                    nowBuyView.singNowBuyResult(data);
                } else {
                    if (result.getData() instanceof String) {
                        nowBuyView.singNowBuyResult(null);
                    }
                }
                break;
            default:
                break;
        }
    }
}
