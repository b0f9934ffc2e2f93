/*
 * Fetches one page of the order list, filtered by status, search condition and order type. The
 * three-argument constructor can start a module timing for the order page with the list URL, and
 * both constructors register the same statistics details. setParams supplies the filters, and
 * getRequestBody adds a fixed page size of 10, the client type and the order version.
 * onNetResponse parses a TSOrderModel on retCode "0" or reports the failure. The URL is fixed at
 * construction, and getUrl just returns it.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description :订单列表
 */

public class TSOrderListTask extends CartBaseTask {
    private String condition;
    private String status;
    private String page;
    private String orderType;
    private String url;

    /**
     * When needStopModuleStatistic is false, moduleStart is called with the order page name and
     * the URL; when it is true, that call is skipped. The flag is read only here and is not
     * stored.
     */
    public TSOrderListTask(String pageName, Context mContext, boolean needStopModuleStatistic) {
        super(R.string.query_order_list);
        url = SuningUrl.ORDER_SUNING_COM + "mobile/v2/order/queryOrderList.do";
        if (!needStopModuleStatistic) {
            // The url field has to be assigned first because its value is passed to moduleStart.
            ModuleStatistic.getInstance().moduleStart(mContext.getString(R.string.order_page), url);
        }
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-wsddddlb-10001", mContext.getString(R.string.ts_order_data_error));
    }

    /**
     * 不用主动关闭
     *
     * @param pageName
     * @param mContext
     */
    public TSOrderListTask(String pageName, Context mContext) {
        super(R.string.query_order_list);
        url = SuningUrl.ORDER_SUNING_COM + "mobile/v2/order/queryOrderList.do";
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-wsddddlb-10001", mContext.getString(R.string.ts_order_data_error));
    }

    /**
     * Must be called before getRequestBody. Status, page and orderType are sent as given, even
     * when null.
     */
    public void setParams(String status, String condition, String pageNo, String orderType) {
        this.status = status;
        this.condition = condition;
        this.page = pageNo;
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
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("status", status));
        nvps.add(new BasicNameValuePair("page", page));
        // The page size is fixed here rather than taken from setParams.
        nvps.add(new BasicNameValuePair("pageSize", "10"));
        // A null or empty condition is sent as an empty string, and surrounding whitespace is
        // trimmed, so "  abc " is sent as "abc" and "   " as an empty string.
        String con = "";
        if (!TextUtils.isEmpty(condition)) {
            con = condition;
        }
        nvps.add(new BasicNameValuePair("condition", con.trim()));
        nvps.add(new BasicNameValuePair("orderType", orderType));
        nvps.add(new BasicNameValuePair("clientType", "android"));
        nvps.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        BasicNetResult result = null;
        String retCode = response.optString("retCode");
        String errMsg = response.optString("errMsg");
        // On failure, retCode and errMsg are reported first, and the result carries only errMsg.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            TSOrderModel orderModel = new TSOrderModel(response);
            result = new BasicNetResult(true, orderModel);
        } else {
            onResponsFail(retCode, errMsg);
            result = new BasicNetResult(errMsg);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError e) {
        return super.onNetErrorResponse(e);
    }
}
