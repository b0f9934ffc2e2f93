/*
 * Loads review information for an order, for the flow chosen by queryType. The constructor only
 * registers the statistics module. setParams then fills in the order id, OMS order id, vendor code
 * and queryType, and it must be called before getRequestBody, which sends them with the client
 * type and order version. A retCode of "0" yields an OrderReviewInfoModel parsed from the whole
 * reply, and any other code gives a result that carries only errMsg.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.bean.community.OrderReviewInfoModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *         晒单
 */
public class QueryOrderReviewInfoTask extends CartBaseTask {

    /** 评论类型 0 评论 */
    public static final String TYPE_EVA = "0";
    /**
     * This is the alternative queryType to TYPE_EVA. setParams passes whatever string it gets
     * straight through, so values other than these two are also sent unchanged.
     */
    public static final String TYPE_REVIEW = "1";


    /** 子订单号 */
    private String orderId;
    /** 网购订单号 */
    private String omsOrderId;
    /** 商家号 */
    private String vendorCode;
    /** 评论类型*/
    private String queryType;


    public QueryOrderReviewInfoTask(String pageName, Context context) {
        super(R.string.order_item_evaluate);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-pjsd-10040", context.getString(R.string.ts_order_sys_or_net_errors));
    }

    /**
     * No argument is checked or defaulted here, so a null value reaches the request pairs as it
     * is.
     */
    public void setParams(String orderId,String omsOrderId, String vendorCode,String queryType) {
        this.orderId = orderId;
        this.omsOrderId = omsOrderId;
        this.vendorCode = vendorCode;
        this.queryType = queryType;
    }


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/order/queryOrderReviewInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("queryType", queryType));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        String retCode = jsonObject.optString("retCode");
        String errMsg = jsonObject.optString("errMsg");
        BasicNetResult returnValue;
        // Unlike the confirm and coupon tasks, a retCode other than "0" produces a failed result
        // rather than a model.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            returnValue = new BasicNetResult(true,new OrderReviewInfoModel(jsonObject));
        } else {
            onResponsFail(retCode, errMsg);
            returnValue = new BasicNetResult(errMsg);
        }
        return returnValue;
    }

}
