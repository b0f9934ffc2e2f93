/*
 * Fetches the electronic certificate for one order and wraps a successful reply in
 * ElecCertificateInfo. The order id and vendor code are fixed at construction along with the
 * statistics registration, so no setter call is needed before the request. The body adds the
 * client type and the current order-page version. retCode chooses between the success and failure
 * paths.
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
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ElecCertificateInfo;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 根据订单号查询订单电子凭证
 */
public class QueryECertificateTask extends CartBaseTask {

    private String orderId;
    private String vendorCode;

    /**
     * Fields are assigned before setModuleClass, but nothing else needs this order, because the
     * ids are read only later, in getRequestBody.
     */
    public QueryECertificateTask(String moduleClass, Context context, String orderId, String vendorCode) {
        super(R.string.act_commodity_pick_up_ele_one);
        this.orderId = orderId;
        this.vendorCode = vendorCode;
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, moduleClass,
                "ofs-dzdhq-10054", context.getString(R.string.ts_order_sys_or_net_errors));
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/order/queryECertificate.do";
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
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult rs;
        String retCode = json.optString("retCode");
        String errMsg = json.optString("errMsg");
        // Only retCode "0" builds the model. Any other code, including an empty string from a
        // missing key, goes to the failure path.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            rs = new BasicNetResult(true, new ElecCertificateInfo(json));
        } else {
            onResponsFail(retCode, errMsg);
            // The message is read from the JSON a second time here, which gives the same value as
            // errMsg above.
            rs = new BasicNetResult(json.optString("errMsg"));
        }
        return rs;
    }
}
