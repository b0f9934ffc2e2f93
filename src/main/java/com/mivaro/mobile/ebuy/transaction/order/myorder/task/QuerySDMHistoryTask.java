/*
 * Fetches the bill history for a utility-fee account. setParams stores the type code, time range
 * and customer number and picks the statistics details; getRequestBody turns them into request
 * parameters for the fee-pay order list URL. onNetResponse reports success or failure to the base
 * task's statistics and then hands back the raw JSON. setParams must run before the request body
 * is built, since all three fields start out null.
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
 * Description :查询水电燃气账单列表
 */

public class QuerySDMHistoryTask extends CartBaseTask {

    private String mTypeCode;
    private String mTimeRange;
    private String mCustumNo;

    public QuerySDMHistoryTask() {
        super(R.string.act_order_offline_order);
    }

    /**
     * Each of the three recognised type codes "01", "02" and "03" registers its own statistics id
     * and error text. Any other code, including null, skips setModuleClass, and mContext is then
     * never read.
     */
    public void setParams(String pageName, Context mContext, String typeCode, String timeRange, String custumNo) {
        mTypeCode = typeCode;
        mTimeRange = timeRange;
        mCustumNo = custumNo;

        if ("01".equals(mTypeCode)) {
            setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-qtddsf-20020", mContext.getString(R.string.ts_order_water_order_error));
        } else if ("02".equals(mTypeCode)) {
            setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-qtdddf-20021", mContext.getString(R.string.ts_order_elec_order_error));
        } else if ("03".equals(mTypeCode)) {
            setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-qtddrq-20022", mContext.getString(R.string.ts_order_gas_order_error));
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/eppOrder/queryFeePayOrderList.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        // The store id is a fixed value; only the other three parameters vary per call.
        nvps.add(new BasicNameValuePair("storeId", "10052"));
        nvps.add(new BasicNameValuePair("typeCode", mTypeCode));
        nvps.add(new BasicNameValuePair("accountNo", mCustumNo));
        nvps.add(new BasicNameValuePair("timeRange", mTimeRange));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // optString yields an empty string when the key is absent, so a response with no errorCode
        // counts as success.
        String errorCode = response.optString("errorCode");
        String errorDesc = response.optString("errorDesc");
        if ("".equals(errorCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(errorCode, errorDesc);
        }
        // The result is flagged true and carries the whole response whichever branch ran, so
        // callers must check errorCode themselves.
        return new BasicNetResult(true, 1, response);
    }
}
