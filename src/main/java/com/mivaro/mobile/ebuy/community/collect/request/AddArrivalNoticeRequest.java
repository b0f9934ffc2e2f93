/*
 * Builds a GET request that registers an arrival notice for a favorited product, using the product
 * fields of a GoodsCollect plus a phone number. All parameters travel in the query string
 * assembled by getUrl, so getRequestBody stays empty. parseResult turns the JSON reply into a
 * result: returnCode "0" means success, and otherwise the server message is carried when present.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddArrivalNoticeRequest extends BaseTimedTask {

    private String partnumber;
    private String channel;
    private String shopId;
    private String pdType;
    private String shoptType;
    private String mobilePhone;

    /**
     * Reads part number, shop id, product type and shop type from the collect when the request is
     * built. A null collect throws NullPointerException here.
     */
    public AddArrivalNoticeRequest(GoodsCollect collect, String mobilePhone) {
        setParams(collect.getPartnumber(), collect.getShopId(), mobilePhone, collect.getPdType(),
                collect.getShoptType());
    }

    private void setParams(String partnumber, String shopId, String mobilePhone, String pdType, String shoptType) {
        this.partnumber = partnumber;
        // Fall back to the default shop id when none is given
        if (!TextUtils.isEmpty(shopId)) {
            this.shopId = shopId;
        } else {
            this.shopId = "0000000000";
        }
        this.channel = "2";
        this.mobilePhone = mobilePhone;
        this.pdType = pdType;
        this.shoptType = shoptType;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public String getUrl() {
        // Values are appended as they are, without URL encoding, and a null field is written as
        // the text null.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(SuningUrl.FAVORITE_SUNING_COM)
                .append("ajax/myFavorite/addProductArrivalNotice.do?")
                .append("partnumber=").append(this.partnumber)
                .append("&shopId=").append(this.shopId)
                .append("&channel=").append(this.channel)
                .append("&entrance=").append("myFavoriteApp")
                .append("&mobilePhone=").append(this.mobilePhone);

        // pdType is sent only when non-empty, while shoptType is always appended, even when it is
        // null or empty.
        if (!TextUtils.isEmpty(pdType)) {
            stringBuilder.append("&pdType=").append(this.pdType);
        }
        stringBuilder.append("&shoptType=").append(this.shoptType);
        return stringBuilder.toString();
    }

    public SuningNetResult parseResult(JSONObject object) {
        // optString returns an empty string for a missing key, so a reply without returnCode falls
        // to the failure branches instead of throwing.
        String returnCode = object.optString("returnCode");
        String returnMsg = object.optString("returnMsg");
        BasicNetResult netResult;
        // Example: {"returnCode":"1","returnMsg":"m"} gives a result with -1 and "m", and
        // {"returnCode":"1"} alone gives a plain false result. Unlike the price-notice request,
        // nothing is passed to reportError here.
        if ("0".equals(returnCode)) {
            netResult = new BasicNetResult(true);
        } else if (!TextUtils.isEmpty(returnMsg)) {
            netResult = new BasicNetResult(-1, returnMsg);
        } else {
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        // The response is cast to JSONObject, so any other type throws ClassCastException.
        return parseResult((JSONObject) object);
    }
}
