/*
 * Queries logistics detail for an order item through the v1 endpoint. The constructor sets no
 * identifiers, so setParams must be called before the request body is built. Its isStore flag
 * decides which pair of parameter names carries the two ids. onNetResponse checks no return code:
 * every reply is reported as a success and parsed into MyLogisticsDetailModel.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyLogisticsDetailModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询物流详情信息
 */
public class SNLogisticsDetailTask extends CartBaseTask {

    private String mOrderId;
    private String mOrderItemId;
    private boolean isStore;

    public SNLogisticsDetailTask() {
        super(R.string.bps_emodule_confirm_logistics_sn);
    }

    /**
     * The same two values go out under different names depending on isstore, so callers pass oms
     * ids here when isstore is true.
     */
    public void setParams(String orderId, String orderItemId, boolean isstore) {
        this.mOrderId = orderId;
        this.mOrderItemId = orderItemId;
        isStore = isstore;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // These fixed storeId and catalogId values are sent on every request, whatever the order.
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("catalogId", "10051"));
        // Plain orderId/orderItemId names are used when isStore is false. When it is true, the
        // oms-prefixed names are used instead.
        if (!isStore) {
            params.add(new BasicNameValuePair("orderId", mOrderId));
            params.add(new BasicNameValuePair("orderItemId", mOrderItemId));
        } else {
            params.add(new BasicNameValuePair("omsOrderId", mOrderId));
            params.add(new BasicNameValuePair("omsOrderItemId", mOrderItemId));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // Success is signalled unconditionally; any error content is left to
        // MyLogisticsDetailModel to interpret.
        onResponsSuccess();
        MyLogisticsDetailModel m = new MyLogisticsDetailModel(response);
        return new BasicNetResult(true, 1, m);
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/logistic/queryLogisticDetailInfo.do";
    }
}
