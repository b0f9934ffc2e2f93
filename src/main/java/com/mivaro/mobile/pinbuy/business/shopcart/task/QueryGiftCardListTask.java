/*
 * Posts cart context (activity id, amount, city, area, coupon number and flag, card numbers and a
 * check type) to query a list of gift cards. On code "1" the whole reply is parsed into a
 * QueryGiftCardListBean. Any other code returns the raw JSON, and a network failure returns the
 * SuningNetError object itself. Callers therefore receive one of three payload types.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.QueryGiftCardListBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryGiftCardListTask extends SuningJsonTask {

    private String actId;
    private int amount;
    private String cityId;
    private String couponNumber;
    private String area;
    private int mCheckType;
    /**
     * A single string, sent as given; any joining of several numbers happens in the caller.
     */
    private String cardNumbers;
    private String useCouponFlag;


    /**
     * The argument order differs from the body order: useCouponFlag is the fifth argument and area
     * the sixth, so swapping these two strings compiles but sends each value under the other's
     * key. Call this before the body is built, otherwise the string pairs carry null and the ints
     * carry 0.
     */
    public void setParams(String actId, int amount,
                          String cityId, String couponNumber, String useCouponFlag,
                          String area, String cardNumbers, int checkType) {
        this.actId = actId;
        this.amount = amount;
        this.cityId = cityId;
        this.couponNumber = couponNumber;
        this.area = area;
        this.cardNumbers = cardNumbers;
        this.mCheckType = checkType;
        this.useCouponFlag = useCouponFlag;
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("actId", actId));
        // The ints are sent as decimal text, e.g. amount 2 becomes "2" and checkType 0 becomes
        // "0".
        nameValuePairs.add(new BasicNameValuePair("amount", Integer.toString(amount)));
        nameValuePairs.add(new BasicNameValuePair("cityId", cityId));
        nameValuePairs.add(new BasicNameValuePair("couponNumber", couponNumber));
        nameValuePairs.add(new BasicNameValuePair("area", area));
        nameValuePairs.add(new BasicNameValuePair("checkType", Integer.toString(mCheckType)));
        nameValuePairs.add(new BasicNameValuePair("cardNumbers", cardNumbers));
        nameValuePairs.add(new BasicNameValuePair("useCouponFlag", useCouponFlag));
        return nameValuePairs;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/cart/private/app/queryGiftCardList.do";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject resultObj) {
        // Only code "1", as a string or a number, counts as success.
        if ("1".equals(resultObj.optString("code"))) {
            QueryGiftCardListBean bean = SystemUtils.parseJsonToObject(resultObj.toString(), QueryGiftCardListBean.class);
            return new BasicNetResult(true, bean);
        }
        return new BasicNetResult(false, resultObj);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error object is passed through unchanged as the payload, with no code or msg keys
        // added.
        return new BasicNetResult(false, error);
    }

}
