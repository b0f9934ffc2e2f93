/*
 * Checks which balance coupons are usable for an order and wraps a successful reply in
 * BalanceCouponModel. Construction registers statistics with a fixed code and error text, and
 * setParams supplies the three ids that make up the whole request body. retCode "0" triggers the
 * success hook; any other value triggers the failure hook with the server's code and message.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryBalanceCouponUseAbleTask extends CartBaseTask {

    private String mOrderId;
    private String mVendorCode;
    private String omsOrderId;

    public QueryBalanceCouponUseAbleTask(String moduleClass, Context context) {
        super(R.string.yuding_can_use);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, moduleClass, "ofs-wkyq-10050",  context.getString(R.string.ts_order_sys_or_net_errors));
    }

    @Override
    public int getMethod() {
        return 0;
    }


    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/promotion/queryCouponUsable.do";
    }

    /**
     * Must be called before the request body is built, since getRequestBody reads all three fields
     * and adds them even when null.
     */
    public void setParams(String mOrderId, String mVendorCode, String omsOrderId){
        this.mOrderId = mOrderId;
        this.mVendorCode = mVendorCode;
        this.omsOrderId = omsOrderId;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("orderId", mOrderId));
        params.add(new BasicNameValuePair("vendorCode", mVendorCode));
        params.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {

        BasicNetResult rs;
        String retCode = json.optString("retCode");
        String errMsg =  json.optString("errMsg");
        // On failure, errMsg goes only to onResponsFail. The returned result carries just the
        // false flag, so callers get no message from it.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            rs = new BasicNetResult(true, new BalanceCouponModel(json));
        } else {
            onResponsFail(retCode, errMsg);
            rs = new BasicNetResult(false);

        }
        return rs;
    }

}
