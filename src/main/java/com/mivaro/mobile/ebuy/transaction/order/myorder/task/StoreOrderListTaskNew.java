/*
 * Fetches the store order list one page at a time. The constructor sets page "1" and page size
 * "10" and registers statistics, and setParams moves to another page. onNetResponse parses a
 * StoreOrderListModel on retCode "0"; otherwise it reports the failure and returns errMsg.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.StoreOrderListModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description :门店订单列表
 */
public class StoreOrderListTaskNew extends CartBaseTask {

    private String page;
    private String pageSize;

    public StoreOrderListTaskNew(String pageName, Context mContext) {
        super(R.string.ts_order_store_list);
        // These defaults let the first page be fetched without calling setParams.
        page = "1";
        pageSize = "10";
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-mdddddlb-10013", mContext.getString(R.string.ts_order_sys_or_net_errors));
    }

    /**
     * Only the page changes; the page size stays "10". The value is sent as given, so a null or
     * out-of-range page reaches the server unchecked.
     */
    public void setParams(String pageNo) {
        page = pageNo;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/storeOrder/queryOrderList.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("page", page));
        nvps.add(new BasicNameValuePair("pageSize", pageSize));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        BasicNetResult result = null;
        String retCode = response.optString("retCode");
        String errMsg = response.optString("errMsg");
        // On both branches statistics are reported before the result is built. A failure returns a
        // result built from errMsg only.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            StoreOrderListModel storeOrderListModel = new StoreOrderListModel(response);
            result = new BasicNetResult(true, storeOrderListModel);
        } else {
            onResponsFail(retCode, errMsg);
            result = new BasicNetResult(errMsg);
        }
        return result;
    }
}
