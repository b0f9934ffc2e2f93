/*
 * Confirms receipt of goods for chosen items of an order. setParams supplies the order id, the
 * item ids and the supplier code, which is sent as the vendor code parameter. The handler reads
 * the "result" field and maps each known state to a result the caller can tell apart. The base
 * task's statistics are informed on every path.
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
 * 确认收货
 *
 *
 */
public class OrderConfirmReceptTask extends CartBaseTask {


    private String mOrderId;
    private String mOrderItemIds;
    private String mSupplierCode;

    public OrderConfirmReceptTask(String from, Context Cxt) {
        super(R.string.order_item_confirm_accept_c);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, from, "ofs-wsddqrsh-10009",
                Cxt.getString(R.string.ts_order_sys_or_net_errors));
    }

    /**
     * Must run before the request is built. The item ids are sent unchanged and also echoed back
     * as the success data.
     */
    public void setParams(String mOrderId, String mOrderItemIds, String mSupplierCode) {
        this.mOrderId = mOrderId;
        this.mOrderItemIds = mOrderItemIds;
        this.mSupplierCode = mSupplierCode;

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/onlineOrder/confirmCShopOrder.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("catalogId", "10051"));
        params.add(new BasicNameValuePair("orderId", mOrderId));
        // The parameter key is spelled "orderitemIds" with a lower-case i, and the server matches
        // it exactly.
        params.add(new BasicNameValuePair("orderitemIds", mOrderItemIds));
        params.add(new BasicNameValuePair("cshopVendorCode", mSupplierCode));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String state = json.optString("result");

        if (!TextUtils.isEmpty(state)) {
            // State "0" returns code 1 with the confirmed item ids as data. States "1" and "2"
            // return code -1 with "1" or "2" as data.
            if ("0".equals(state)) {//CShop  0： 成功
                onResponsSuccess();
                return new BasicNetResult(true, 1, mOrderItemIds);//成功
            } else if("1".equals(state)) {
                onResponsFail(state, "1");
                return new BasicNetResult(false, -1, "1");
            }else if("2".equals(state)) {
                onResponsFail(state, "1");
                return new BasicNetResult(false, -1, "2");
            }
        }
        // An empty result, or any state other than "0", "1" and "2", ends here with code -1 and
        // empty data, so callers see a generic failure.
        onResponsFail(state, "");
        return new BasicNetResult(false, -1, "");
    }


}
