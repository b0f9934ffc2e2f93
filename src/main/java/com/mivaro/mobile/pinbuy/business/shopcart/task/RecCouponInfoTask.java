/*
 * Fetches coupon and card information for an activity purchase from the cart service. Callers fill
 * seven values through setParams, and the request body sends them together with a fixed version of
 * "1". A code of "1" is parsed with Gson into RecCouponInfo for a successful result. Other codes
 * give a failed result whose payload is a map of the code and msg strings. A null response or a
 * network error gives a failed result with no payload.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean.RecCouponInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @category 卡券信息
 */
public class RecCouponInfoTask extends SuningJsonTask {

    private String mActId;
    private int mAmount;
    private String mCityID;

    private String mArea;
    private String mCouponNumber;
    private String mUseCouponFlag;
    private String mCardNumbers;

    /**
     * Only stores the values and checks none of them, so null strings reach the request pairs
     * unchanged; amount stays 0 if this is never called and is then sent as "0".
     */
    public void setParams(String actId, int amount, String cityID, String area,
            String couponNumber, String useCouponFlag, String cardNumbers) {
        mActId = actId;
        mAmount = amount;
        mCityID = cityID;
        mArea = area;
        mCouponNumber = couponNumber;
        mUseCouponFlag = useCouponFlag;
        mCardNumbers = cardNumbers;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(SuningUrl.PIN_BUY_URL).append("pgs/cart/private/app/recCouponInfo.do");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("actId", mActId));
        // The amount is sent as its decimal text, so 150 becomes "150"; the version pair is
        // constant and no setter affects it.
        nameValuePairList.add(new BasicNameValuePair("amount", Integer.toString(mAmount)));
        nameValuePairList.add(new BasicNameValuePair("cityId", mCityID));
        nameValuePairList.add(new BasicNameValuePair("version", "1"));
        nameValuePairList.add(new BasicNameValuePair("couponNumber", mCouponNumber));
        nameValuePairList.add(new BasicNameValuePair("useCouponFlag", mUseCouponFlag));
        nameValuePairList.add(new BasicNameValuePair("area", mArea));
        nameValuePairList.add(new BasicNameValuePair("cardNumbers", mCardNumbers));
        return nameValuePairList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result;
        RecCouponInfo recCouponInfo;
        if (json != null) {
            String s;
            // A response without a code field gives an empty s and takes the failure branch.
            s = json.has("code") ? json.optString("code") : "";
            if ("1".equals(s)) {
                recCouponInfo = new Gson().fromJson(json.toString(), RecCouponInfo.class);
                result = new BasicNetResult(true, recCouponInfo);
                return result;
            } else {
                String code = json.optString("code");
                String msg = json.optString("msg");
                // The failure payload always has exactly the keys code and msg, and optString
                // turns missing fields into empty strings, so callers can read both keys without
                // null checks.
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("code", code);
                data.put("msg", msg);
                result = new BasicNetResult(false, data);
                return result;
            }
        } else {
            result = new BasicNetResult(false,null);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The network error is not passed on, so callers see a failed result with no payload.
        BasicNetResult result = new BasicNetResult(false);
        return result;
    }

}
