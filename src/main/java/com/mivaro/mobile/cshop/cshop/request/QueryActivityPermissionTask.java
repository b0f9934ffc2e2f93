/*
 * Sends the shop id, plus the activity id and customer number when present, as name-value pairs to
 * QUERY_ACTIVITY_PERMISSION_URL. Either setShopId or setParams sets the fields that getRequestBody
 * reads. The reply is logged and returned unchanged as a successful result, and errors are logged
 * and turned into code -1000 with an empty message.
 */
package com.mivaro.mobile.cshop.cshop.request;

import android.text.TextUtils;

import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询活动权限接口
 */
public class QueryActivityPermissionTask extends SuningJsonTask {

    private String shopId;
    private String activityId;
    private String custNum;

    /**
     * Changes only the shop id, so activityId and custNum set by an earlier setParams call on the
     * same instance are still sent.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setParams(String shopId, String activityId, String custNum) {
        this.shopId = shopId;
        this.activityId = activityId;
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ConstantValues.QUERY_ACTIVITY_PERMISSION_URL;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // shopId is always added, even when it is null or empty.
        params.add(new BasicNameValuePair("shopId", shopId));
        // activityId and custNum are left out entirely when null or empty, so a shop-only query
        // sends a single pair.
        if (!TextUtils.isEmpty(activityId))
            params.add(new BasicNameValuePair("activityId", activityId));
        if (!TextUtils.isEmpty(custNum))
            params.add(new BasicNameValuePair("custNum", custNum));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        JSONObject result = (JSONObject) json;
        return parseResponse(result);
    }

    public SuningNetResult parseResponse(JSONObject result) {
        SuningLog.i("QueryActivityPermissionTask", "onNetResponse: " + result);
        return new BasicNetResult(true, result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.i("QueryActivityPermissionTask", "onNetErrorResponse: " + error);
        return new BasicNetResult(-1000, "");
    }
}
