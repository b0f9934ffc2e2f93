/*
 * Queries coupon information for an order through the promotion service. setParams must be called
 * before the request is built, because getRequestBody reads the order id and vendor code it
 * stores. Those two pairs are all that is sent, with no client type or version. onNetResponse
 * reports success or failure to the statistics hooks by retCode, then always wraps a
 * BalanceCouponInfoModel built from the whole reply.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponInfoModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询预订单信息
 */
public class QueryOrderBalanceCouponInfoTask extends CartBaseTask {

    private static final String TAG = QueryOrderBalanceCouponInfoTask.class.getSimpleName();
    private String mOrderId;
    private String mVendorCode;

    public QueryOrderBalanceCouponInfoTask(String pageName, Context context) {
        super(R.string.yuding_list);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-wkyq-10051", context.getString(R.string.ts_order_sys_or_net_errors));
    }

    /**
     * Both fields stay null until this runs, and getRequestBody puts them into the request pairs
     * without any check.
     */
    public void setParams(String orderId, String vendorCode) {
        mOrderId = orderId;
        mVendorCode = vendorCode;

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = SuningUrl.ORDER_SUNING_COM + "mobile/v2/promotion/queryOrderCouponInfo.do";
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderId", mOrderId));
        params.add(new BasicNameValuePair("vendorCode", mVendorCode));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {

        String errMsg = jsonObject.optString("errMsg");
        String retCode = jsonObject.optString("retCode");
        if ("0".equals(retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(retCode, errMsg);
        }
        // The model is built and returned whatever retCode said, so the result is flagged
        // successful even after onResponsFail has run, and its success flag does not reflect
        // retCode.
        BalanceCouponInfoModel balanceCouponInfoModel = new BalanceCouponInfoModel(jsonObject);
        SuningLog.d(TAG, "onNetResponse balanceCouponInfoModel = " + balanceCouponInfoModel.toString());

        return new BasicNetResult(true, balanceCouponInfoModel);
    }
}
