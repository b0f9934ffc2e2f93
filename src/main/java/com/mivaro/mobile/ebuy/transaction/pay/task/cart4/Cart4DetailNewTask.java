/*
 * Asks the server for the payment-success details of one or more orders and wraps the reply in a
 * Cart4DetailNewModel. The constructor uses the given order ids only for the statistics setup. The
 * orderIds field, which the request body and the model read, is assigned only by setOrderIds, so
 * that call has to come before the task runs.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task.cart4;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.model.cart4.Cart4DetailNewModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 支付成功详情判断
 *
 */
public class Cart4DetailNewTask extends CartBaseTask {
    private String orderIds;
    private Context mContext;

    public Cart4DetailNewTask(String orderIds, Context mContext) {
        super(R.string.ts_pay_cart4_new);
        this.mContext = mContext;
        // Registers failure statistics under the PAY module with the order ids, a fixed code and a
        // localized error text. mContext must be non-null, since getString is called on it here.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, orderIds, "ofs-cart4-10025_2", mContext.getString(R.string.ts_pay_cart4_sys_or_net_error));
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v3/pay/paySuccess.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderIds", orderIds));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result;
        String retCode = json.optString("retCode");
        String errDesc = json.optString("errMsg");
        // Only retCode "0" gives a successful result, with a model built from the whole JSON and
        // the current orderIds. Any other code, including a missing one read as "", passes retCode
        // and errMsg to onResponsFail and returns an unsuccessful result with no data.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            result = new BasicNetResult(true, new Cart4DetailNewModel(json, orderIds));
        } else {
            onResponsFail(retCode, errDesc);
            result = new BasicNetResult(false, null);
        }
        return result;

    }

}
