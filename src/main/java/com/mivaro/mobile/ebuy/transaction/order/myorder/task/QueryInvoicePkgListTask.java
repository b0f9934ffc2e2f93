/*
 * Requests the invoice packages of an order by order id and vendor code. The constructor stores
 * both ids and registers the statistics module. getRequestBody adds the client type and
 * OrderPageRouter's order version. onNetResponse returns a list of InvoicePkgInfo parsed from
 * invoicePkgList, and every path that yields no such list reports through onResponsFail and
 * returns a result holding only errMsg.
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
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InvoicePkgInfo;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询发票包裹列表Task
 */
public class QueryInvoicePkgListTask extends CartBaseTask {

    String orderId;

    String vendorCode;

    public QueryInvoicePkgListTask(String pageName,Context context,String orderId, String vendorCode) {
        super(R.string.invoice_list_page);
        this.orderId = orderId;
        this.vendorCode = vendorCode;
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-fpjd-10063", context.getString(R.string.ts_order_sys_or_net_errors));

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = SuningUrl.ORDER_SUNING_COM + "mobile/v2/order/queryInvoicePkgList.do";
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderId", orderId));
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
        // Success needs both retCode "0" and a non-empty invoicePkgList array, and failing either
        // condition leads to the same kind of failure result.
        if ("0".equals(retCode)) {
            JSONArray array = jsonObject.optJSONArray("invoicePkgList");
            if (array != null && array.length() > 0) {
                List<InvoicePkgInfo> infoList = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject temp = array.optJSONObject(i);
                    // Array entries that are not JSON objects are dropped, so the list may be
                    // shorter than the array, or even empty, and still be returned as a success.
                    if (temp != null) {
                        infoList.add(new InvoicePkgInfo(temp));
                    }
                }
                onResponsSuccess();
                returnValue = new BasicNetResult(true, infoList);
            } else {
                // A "0" reply whose package list is missing or empty still counts as a failure: it
                // passes retCode "0" and the reply's errMsg, which is empty when that key is
                // absent.
                onResponsFail(retCode, errMsg);
                returnValue = new BasicNetResult(errMsg);
            }
        } else {
            onResponsFail(retCode, errMsg);
            returnValue = new BasicNetResult(errMsg);
        }
        return returnValue;
    }
}
