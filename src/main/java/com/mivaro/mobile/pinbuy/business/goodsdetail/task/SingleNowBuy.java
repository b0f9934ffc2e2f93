/*
 * Sends a single-item immediate-buy request and maps the reply to a NowBuyBean. Callers pass
 * either a ready parameter list or six separate values, through the two setParams overloads.
 * getRequestBody prefers the list, builds one from the six values when none was given, and then
 * adds a version pair. Every decoded reply counts as success, and an error keeps a localized
 * message only for status 403.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.NowBuyBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SingleNowBuy extends SuningJsonTask {
    /**
     * When this list is non-null it wins, and the six separate fields are ignored.
     */
    private List<NameValuePair> params;

    private String actID;
    private String cityCode;
    private String itemCode;
    private String amount;
    private String deviceToken;
    private String detect;

    private Context mContext;

    public SingleNowBuy(Context context) {
        this.mContext = context;
    }

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

    /**
     * These values are used only when no list was set; getRequestBody turns them into pairs.
     */
    public void setParams(String actID, String cityCode, String itemCode, String amount, String deviceToken, String detect) {
        this.actID = actID;
        this.cityCode = cityCode;
        this.itemCode = itemCode;
        this.amount = amount;
        this.deviceToken = deviceToken;
        this.detect = detect;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        StringBuffer url = new StringBuffer();
        url.append(SuningUrl.PIN_BUY_URL).append("pgs/cart/gateway/app/singleNowBuy.do");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The list is built once from the six fields, in a fixed order, and kept in params. After
        // that, a later setParams with separate values no longer affects the body.
        if (params == null) {
            params = new ArrayList<>();
            params.add(new BasicNameValuePair("actId", actID));
            params.add(new BasicNameValuePair("cityCode", cityCode));
            params.add(new BasicNameValuePair("itemCode", itemCode));
            params.add(new BasicNameValuePair("amount", amount));
            params.add(new BasicNameValuePair("deviceToken", deviceToken));
            params.add(new BasicNameValuePair("detect", detect));
        }
        if (params != null) {
            NameValuePair versionPair = null;
            // This task sends version "2", while NowBuyTask sends "6". The pair goes onto
            // whichever list params holds, including a list supplied by the caller.
            versionPair = new BasicNameValuePair("version", "2");
            params.add(versionPair);
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // There is no code check, so the outcome must be read from the bean.
        NowBuyBean bean = new Gson().fromJson(json.toString(), NowBuyBean.class);
        BasicNetResult result = new BasicNetResult(true, bean);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // For any status other than 403, such as 503, the message stays the empty string, while
        // the flag is still false.
        String errorMsg = "";
        if (error.statusCode == 403) {
            errorMsg = mContext.getString(R.string.pin_net_error_403_notice_1);
        }
        return new BasicNetResult(false, errorMsg);

    }

}
