/*
 * Fetches the list of electronic invoices for an order. The constructor stores the order id, OMS
 * order id and vendor code and registers the statistics module, while getUrl and getRequestBody
 * describe the call. onNetResponse turns the reply into either a list of ElecInvoiceModel or a
 * failure result. The reply's invoiceHelpUrl is kept with setTag for the caller whatever the
 * outcome.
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
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ElecInvoiceModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单电子发票列表
 */
public class QueryEleInvoiceTask extends CartBaseTask {

    private String orderId;
    private String omsOrderId;
    private String vendorCode;

    public QueryEleInvoiceTask(String pageName, Context context, String orderId, String omsOrderId, String vendorCode) {
        super(R.string.ts_order_invoice_list_error);
        this.orderId = orderId;
        this.omsOrderId = omsOrderId;
        this.vendorCode = vendorCode;
        // A null or empty OMS order id is replaced with an empty string, so the omsOrderId request
        // pair never holds null.
        if(TextUtils.isEmpty(this.omsOrderId)){
            this.omsOrderId = "";
        }
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-fplb-10019", context.getString(R.string.ts_order_invoice_list_error));
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM+"mobile/v2/order/queryEleInvoice.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult returnValue;
        String retCode = jsonObject.optString("retCode");
        String errMsg = jsonObject.optString("errMsg");
        // The help URL is stored before the success check, so it is set on failed replies too, and
        // it is an empty string when the key is missing.
        setTag(jsonObject.optString("invoiceHelpUrl"));
        JSONArray jArr = jsonObject.optJSONArray("invoiceList");
        // Success needs both retCode "0" and a non-empty invoiceList, so a "0" reply with a
        // missing or empty list is reported through onResponsFail like an error.
        if ("0".equals(retCode) && jArr != null && jArr.length() > 0) {
            List<ElecInvoiceModel> lists = new ArrayList<>();
            int length = jArr.length();
            for (int i = 0; i < length; ++i) {
                JSONObject jobj = jArr.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array, or even empty, and still count as success.
                if (jobj != null){
                    ElecInvoiceModel elecInvoiceModel = new ElecInvoiceModel(jobj);
                    lists.add(elecInvoiceModel);
                }
            }
            onResponsSuccess();
            returnValue = new BasicNetResult(true, lists);
        } else {
            onResponsFail(retCode, errMsg);
            // The failure result carries retCode, converted to an int by TSCommonUtil.parserInt,
            // together with the server message.
            returnValue = new BasicNetResult(TSCommonUtil.parserInt(retCode), errMsg);
        }
        return returnValue;
    }
}
