/*
 * Loads the shopping cart from the cart gateway, sending a fixed version of "2" and a page size of
 * 200. A code of "1" is parsed into ShowCartBean for a successful result, and any other code
 * returns the raw response JSON as the failed payload. Network errors are turned into a JSON
 * object with empty code and msg, plus netErrCode and netErrMsg when the HTTP status is 403. This
 * lets callers read server failures and network failures through the same keys.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.ShowCartBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowCartTask extends SuningJsonTask {

    /**
     * Used only to look up the 403 notice string resource in onNetErrorResponse.
     */
    private Context mContext;

    public ShowCartTask(Context context) {
        mContext = context;
    }

    @Override
    public String getUrl() {
        StringBuffer sp = new StringBuffer();
        sp.append(SuningUrl.PIN_BUY_URL).append("pgs/cart/gateway/app/showCart.do");
        return sp.toString();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("version", "2"));
        nameValuePairList.add(new BasicNameValuePair("pageSizes", "200"));
        return nameValuePairList;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The empty code and msg keys give the error payload the same shape as a server failure
        // response. A 403 adds the notice text from resources, and any other status leaves just
        // the two empty keys.
        JSONObject resultJsonData = new JSONObject();
        try {
            resultJsonData.put("code", "");
            resultJsonData.put("msg", "");
            if (error.statusCode == 403) {
                resultJsonData.put("netErrCode", "403");
                resultJsonData.put("netErrMsg", mContext.getString(R.string.pin_net_error_403_notice_1));
            }
        } catch (JSONException e) {
            // If a put fails, the error is logged and the keys already added are still returned in
            // the failed result.
            SuningLog.e("pingou", "ShowCartTask request fail");
        }
        BasicNetResult result = new BasicNetResult(false, resultJsonData);
        return result;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result;
        final String code = json.optString("code");
        if ("1".equals(code)) {
            // 商品列表
            ShowCartBean shopcartResult = SystemUtils.parseJsonToObject(json.toString(), ShowCartBean.class);
            result = new BasicNetResult(true, shopcartResult);
        } else {
            result = new BasicNetResult(false, json);
        }
        return result;
    }

}
