/*
 * Queries the purchase information under an order, which is used for confirming receipt. setParams
 * supplies the order id and vendor code and must run before getRequestBody. The reply is wrapped
 * in a LogisticDetailModel whatever its retCode, and retCode only drives the success or failure
 * statistics hooks.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticDetailModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询订单下购买信息（用于确认收货）
 */

public class QueryOrderConfirmTask extends CartBaseTask {

    private String orderId;

    private String vendorCode;


    public QueryOrderConfirmTask(String pageName, Context context) {
        super(R.string.ts_order_confirm_list);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-wsddqrsh-10007", context.getString(R.string.ts_order_sys_or_net_errors));
    }

    public void setParams(String orderId, String vendorCode) {

        this.orderId = orderId;
        this.vendorCode = vendorCode;
    }


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/order/queryOrderConfirm.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderId", orderId));
        // An empty vendor code is replaced with a fixed default, and the field itself is
        // overwritten. That default stays for any later request this task builds until setParams
        // is called again.
        if(TextUtils.isEmpty(vendorCode))
            vendorCode="0000000000";
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        String retCode = jsonObject.optString("retCode");
        String errMsg = jsonObject.optString("errMsg");
        // retCode decides only which statistics hook fires; it does not change the returned
        // result.
        if ("0".equals(retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(retCode, errMsg);
        }
        // The same LogisticDetailModel type used by the invoice logistics task parses the full
        // reply here, and the result is flagged successful on both branches.
        LogisticDetailModel orderConfirmTaskModel = new LogisticDetailModel(jsonObject);
        return new BasicNetResult(true, orderConfirmTaskModel);
    }
}
