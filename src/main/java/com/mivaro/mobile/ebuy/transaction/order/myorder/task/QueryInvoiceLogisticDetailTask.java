/*
 * Requests the logistics details of an invoice item in an order, identified by order id, vendor
 * code and omsItemId. The constructor only stores these values and registers the statistics
 * module. getRequestBody sends them with the client type and OrderPageRouter's order version.
 * onNetResponse maps a retCode of "0" to a LogisticDetailModel built from the whole reply.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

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
 * 查询发票物流详情
 */
public class QueryInvoiceLogisticDetailTask extends CartBaseTask {

    String orderId;

    String vendorCode;
    String omsItemId;

    public QueryInvoiceLogisticDetailTask(String pageName,Context context,String orderId, String vendorCode, String omsItemId) {
        // Two different string resources are used: invoice_detail_page goes to the base task,
        // while ts_order_sys_or_net_errors is the error text recorded with the module code.
        super(R.string.invoice_detail_page);
        this.orderId = orderId;
        this.vendorCode = vendorCode;
        this.omsItemId = omsItemId;
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-fpjd-10062", context.getString(R.string.ts_order_sys_or_net_errors));

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = SuningUrl.ORDER_SUNING_COM + "mobile/v2/order/queryInvoiceLogisticDetail.do";
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("omsItemId", omsItemId));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult returnValue;
        String retCode = jsonObject.optString("retCode");
        String errMsg = jsonObject.optString("errMsg");
        // Only retCode "0" counts as success, and the model is parsed from the reply's top-level
        // object, not from a nested field.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            LogisticDetailModel model = new LogisticDetailModel(jsonObject);
            returnValue = new BasicNetResult(true, model);
        } else {
            onResponsFail(retCode, errMsg);
            // Unlike QueryEleInvoiceTask, the failure result carries only the server message and
            // drops the retCode.
            returnValue = new BasicNetResult(errMsg);
        }
        return returnValue;
    }
}
