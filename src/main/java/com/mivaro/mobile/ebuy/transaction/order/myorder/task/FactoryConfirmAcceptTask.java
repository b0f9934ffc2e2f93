/*
 * Confirms acceptance of factory items in an order, sending the order id and the omsItemIds string
 * set through setParams. The constructor sets up ORDER-module reporting, and onNetResponse reports
 * the outcome keyed on returnCode.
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
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 确认接单
 */
public class FactoryConfirmAcceptTask extends CartBaseTask {

    private String mOrderId;
    private String omsItemIds;

    public FactoryConfirmAcceptTask(String pageName,Context context) {
        super(R.string.order_item_confirm_accept_chansong);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER,pageName,"ofs-wsddqrsh-10008", context.getString(R.string.ts_order_sys_or_net_errors));
    }

    /**
     * Must run before getRequestBody. The same omsItemIds value is handed back in the result on
     * success.
     */
    public void setParams(String orderId, String omsItemIds){
        mOrderId = orderId;
        this.omsItemIds = omsItemIds;
    }
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/onlineOrder/confirmFactoryOrder.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderId", mOrderId));
        params.add(new BasicNameValuePair("factotyConfirmOmsItemIds", omsItemIds));
        return params;

    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        String result = jsonObject.optString("returnCode");
        // Only a returnCode of "0" succeeds, and the result then carries omsItemIds back so the
        // caller gets the ids it confirmed. Any other or missing code reports failure with an
        // empty message and returns a failed result with no data.
        if (!TextUtils.isEmpty(result) && "0".equals(result)) {
            onResponsSuccess();
            return new BasicNetResult(true, omsItemIds);
        } else {
            onResponsFail(result,"");
            return new BasicNetResult(false);
        }
    }
}
