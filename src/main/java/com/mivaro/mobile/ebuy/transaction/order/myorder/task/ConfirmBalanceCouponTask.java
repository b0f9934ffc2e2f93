/*
 * Sends an order id and vendor code to the coupon confirmation endpoint and parses the reply into
 * BalanceCouponInfoModel. Callers build it with a page name and Context, call setParams, then run
 * it. getRequestBody reads the fields that setParams sets, and these stay null until it is called.
 * The outcome is reported under the ORDER module settings passed to setModuleClass.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponInfoModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 确认余额券信息
 */
public class ConfirmBalanceCouponTask extends CartBaseTask {

    private String mOrderId;
    private String mVendorCode;

    public void setParams(String orderId, String vendorCode){
        mOrderId = orderId;
        mVendorCode = vendorCode;
    }

    public ConfirmBalanceCouponTask( String pageName,Context context) {
        super(R.string.yuding_zhanyong);
        // Passes the base class the ORDER module, the page name, an identifier string and a
        // localized system-or-network error text.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER,pageName,"ofs-wkyq-10053", context.getString(R.string.ts_order_sys_or_net_errors));
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/promotion/confirmCoupon.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderId", mOrderId));
        params.add(new BasicNameValuePair("vendorCode", mVendorCode));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject result) {
        String errMsg = result.optString("errMsg");
        String retCode = result.optString("retCode");
        // Only the reporting depends on retCode. In both branches the reply is parsed into the
        // model and returned with a success flag of true, so that flag does not reflect retCode.
        if ("0".equals(retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(retCode,errMsg);
        }
        BalanceCouponInfoModel model = new BalanceCouponInfoModel(result);
        return new BasicNetResult(true,model);
    }
}
