/*
 * Pages through the phone top-up order history of an account. setParams gives the account number
 * and the page to fetch, and both are sent as strings along with fixed storeId, partner and
 * pageNum values. The reply reports its status in errorCode and errorDesc rather than retCode and
 * errMsg. The raw JSON object is handed back to the caller unparsed.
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
 * 查询话费充值订单列表Task
 */
public class QueryPhoneHistoryTask extends CartBaseTask {

    private String mAccountNO;
    private String mCurrentPage;

    public QueryPhoneHistoryTask(String pageName, Context context) {
        super(R.string.act_order_offline_order);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-qtddhf-20019", context.getString(R.string.ts_order_phone_order_error));
    }

    /**
     * currentPage is taken as a string and sent as given, and nothing here checks that it is
     * numeric.
     */
    public void setParams(String accountNO, String currentPage) {

        mAccountNO = accountNO;
        mCurrentPage = currentPage;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = SuningUrl.ORDER_SUNING_COM + "mobile/v1/eppOrder/queryPhoneChargeOrderList.do";
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("accountNO", mAccountNO));
        params.add(new BasicNameValuePair("partner", "SN_ANDROID"));
        params.add(new BasicNameValuePair("currentPage", mCurrentPage));
        params.add(new BasicNameValuePair("pageNum", "10"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {

        String retCode = jsonObject.optString("errorCode");
        String errMsg = jsonObject.optString("errorDesc");
        // Success means errorCode is absent or empty, because optString returns an empty string
        // for a missing key; any other code goes to onResponsFail.
        if ("".equals(retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(retCode, errMsg);
        }
        // The result is flagged successful on both branches and wraps the whole reply together
        // with the constant 1.
        return new BasicNetResult(true, 1, jsonObject);
    }
}
