/*
 * Asks the order service to notify the vendor to ship an order. setParams supplies the order id
 * and vendor code that form the two request parameters. The constructor registers the statistics
 * module, source and event code with the base task, and the response handler reports the outcome
 * there. The server's errMsg is returned on both success and failure.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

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
 * 通知发货（CShop订单发货通知）
 */
public class NotifyDeliverCshopGoodsTask extends CartBaseTask {


    private String orderId;

    private String vendorCode;

    /**
     * from is passed to the base task's statistics registration, where other tasks in this package
     * pass an order id. The context is used only to read the fallback failure text.
     */
    public NotifyDeliverCshopGoodsTask(String from, Context Cxt) {
        super(R.string.order_fa_notify_send);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, from, "ofs-wsddddxq-10012",
                Cxt.getString(R.string.ts_order_sys_or_net_errors));
    }

    /**
     * Must be called before the request is built. Until then both parameters are null.
     */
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
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/onlineOrder/notifyDeliverCshopGoods.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String errorCode = json.optString("retCode");
        String errorMsg = json.optString("errMsg");
        // The success result carries errMsg as its data, so a caller can show the server's
        // message, which may be empty, even when the call worked.
        if ("0".equals(errorCode)) {
            onResponsSuccess();
            return new BasicNetResult(true, errorMsg);
        } else {
            // The raw retCode and errMsg go to the base task for statistics before the failed
            // result is returned.
            onResponsFail(errorCode, errorMsg);
            return new BasicNetResult(errorMsg);
        }
    }

}
