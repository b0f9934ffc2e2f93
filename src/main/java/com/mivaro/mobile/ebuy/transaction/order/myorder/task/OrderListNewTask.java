/*
 * Fetches one page of the order list and wraps a successful reply in OrderNewModel. The filter
 * values come from setParams, and the page size is fixed at 10. Construction registers the task
 * with the base class's statistics under a fixed code and error text. One constructor also starts
 * module timing keyed by the request URL. The reply's retCode picks between the base class's
 * success and failure hooks.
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
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderNewModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类功能描述：全部订单
 */
public class OrderListNewTask extends CartBaseTask {

    private String status;
    private String condition;
    private String page;
    private String orderType;
    /**
     * Set once per instance. The timing constructor reads it as its statistics key, and getUrl
     * returns the same value.
     */
    private String url = SuningUrl.ORDER_SUNING_COM + "mobile/v2/order/queryOrderList.do";


    /**
     * Module timing starts only when isReverse is false. Passing true behaves like the
     * two-argument constructor.
     */
    public OrderListNewTask(String moduleClass, Context context, boolean isReverse) {
        super(R.string.query_order_list);
        if(!isReverse){
            ModuleStatistic.getInstance().moduleStart(context.getString(R.string.order_page),url);
        }
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, moduleClass,
                "ofs-wsddddlb-10001",  context.getString(R.string.ts_order_data_error));
    }

    public OrderListNewTask(String moduleClass, Context context) {
        super(R.string.query_order_list);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, moduleClass,
                "ofs-wsddddlb-10001",  context.getString(R.string.ts_order_data_error));
    }

    public void setParams(String status, String condition, String page, String orderType) {
        this.status = status;
        this.condition = condition;
        this.page = page;
        this.orderType = orderType;
    }

    @Override
    public int getMethod() {
        return 0;
    }


    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("status", status));
        params.add(new BasicNameValuePair("page", page));
        params.add(new BasicNameValuePair("pageSize", "10"));
        // TextUtils.isEmpty accepts null, so a null or empty condition is sent as an empty string,
        // and any other value has surrounding whitespace trimmed. Example: "  tv " is sent as
        // "tv".
        params.add(new BasicNameValuePair("condition", TextUtils.isEmpty(condition) ? "" : condition.trim()));
        params.add(new BasicNameValuePair("orderType", orderType));
        params.add(new BasicNameValuePair("clientType", "android"));
        // The version is read from OrderPageRouter each time the body is built, not when setParams
        // runs.
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));

        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult rs;
        String retCode = json.optString("retCode");
        String errMsg =  json.optString("errMsg");
        // Only retCode "0" counts as success. On failure the result carries errMsg, which is an
        // empty string when the key is missing.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            rs = new BasicNetResult(true, new OrderNewModel(json));
        } else {
            onResponsFail(retCode, errMsg);
            rs = new BasicNetResult(errMsg);
        }
        return rs;
    }


}
