/*
 * Builds and sends a request that urges delivery of an order, or one item of it, and turns the
 * reply into a result. The constructor fixes the order, vendor, overtime flag and optional reason,
 * and passes a title string and statistics settings to the base task. setOmsItemId adds the item
 * id afterwards, and getRequestBody then packs every value into name-value pairs. onNetResponse
 * treats retCode "0" as success and parses the body into SnSendInfoModel; any other code reports
 * the failure and returns the reply's tips text.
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
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.SnSendInfoModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UrgeSnSendTask extends CartBaseTask {

    private String orderId;
    private String vendorCode;
    private String isOvertime;
    private String omsItemId;
    private String reason;

    public UrgeSnSendTask(String wap, Context context, String orderId, String vendorCode, String isOvertime, String reason) {
        super(R.string.ts_order_urge_sn_send);
        // Registers order-module statistics for this call; the error text is read from resources
        // here, so the Context is only needed during construction.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, wap, "ofs_zycsh_20070", context.getString(R.string.ts_order_urge_sn_send_error));
        this.orderId = orderId;
        this.vendorCode = vendorCode;
        this.isOvertime = isOvertime;
        this.reason = reason;
    }

    /**
     * Must be called before the request body is built, otherwise the omsItemId pair is added with
     * a null value.
     */
    public void setOmsItemId(String omsItemId) {
        this.omsItemId = omsItemId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return  SuningUrl.ORDER_SUNING_COM + "mobile/v2/order/urgeSnSend.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> postList = new ArrayList<>();
        postList.add(new BasicNameValuePair("orderId", this.orderId));
        postList.add(new BasicNameValuePair("vendorCode", this.vendorCode));
        postList.add(new BasicNameValuePair("isOvertime", this.isOvertime));
        postList.add(new BasicNameValuePair("omsItemId", this.omsItemId));
        // The reason pair is left out when reason is null or empty, so the server sees no key
        // rather than a blank one.
        if (!TextUtils.isEmpty(this.reason)) {
            postList.add(new BasicNameValuePair("reason", this.reason));
        }
        postList.add(new BasicNameValuePair("clientType", "android"));
        postList.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return postList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result;
        String retCode = json.optString("retCode");
        String errMsg = json.optString("errMsg");
        if ("0".equals(retCode)) {
            // 成功
            onResponsSuccess();
            SnSendInfoModel info = new SnSendInfoModel(json);
            result = new BasicNetResult(true, info);
        } else {
            onResponsFail(retCode, errMsg);
            // optString yields an empty string when tips is absent, so the failure result never
            // carries null text.
            String msg = json.optString("tips");
            result = new BasicNetResult(msg);
        }
        return result;
    }
}
