/*
 * Builds a GET request that asks for a price notice on a favorited product at an expected price
 * for a given city. The constructor copies GoodsCollect fields into strings, getUrl writes them
 * all into the query string, and getRequestBody stays empty. parseResult maps returnCode "0" to
 * success; any other code is passed to reportError under a price-notice key before the result is
 * built from the message.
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

public class AddPriceNoticeRequest extends BaseTimedTask {

    private String cityId;
    private String partnumber;
    private String channel;
    private String shopId;
    private String price;
    private String pdType;
    private String shoptType;
    private String expectedPrice;


    /**
     * The current price comes from the collect, while the expected price and city id come from the
     * caller. All seven setParams arguments are Strings, so a swapped order would still compile.
     */
    public AddPriceNoticeRequest(GoodsCollect collect, String expectedPrice, String cityId) {
        setParams(cityId, collect.getPartnumber(), collect.getShopId(), collect.getPrice(),
                expectedPrice, collect.getPdType(), collect.getShoptType());
    }

    /**
     * channel is set to "2" whatever the input, and an empty shop id gets the same default as in
     * the arrival request.
     */
    private void setParams(String cityId, String partnumber, String shopId, String price,
                           String expectedPrice, String pdType, String shoptType) {
        this.cityId = cityId;
        this.partnumber = partnumber;
        this.pdType = pdType;
        // Fall back to the default shop id when none is given
        if (!TextUtils.isEmpty(shopId)) {
            this.shopId = shopId;
        } else {
            this.shopId = "0000000000";
        }
        this.price = price;
        this.expectedPrice = expectedPrice;
        this.channel = "2";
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
        StringBuilder stringBuilder = new StringBuilder();
        // shoptType is always written before channel, and pdType, when non-empty, is the last
        // parameter.
        stringBuilder.append(SuningUrl.FAVORITE_SUNING_COM)
                .append("mobile/pricenotice/addProductPriceNoticeLes.do?")
                .append("cityId=").append(this.cityId)
                .append("&partnumber=").append(this.partnumber)
                .append("&shopId=").append(this.shopId)
                .append("&price=").append(this.price)
                .append("&expectedPrice=").append(this.expectedPrice)
                .append("&shoptType=").append(this.shoptType)
                .append("&channel=").append(this.channel)
                .append("&entrance=").append("myFavoriteApp");
        if (!TextUtils.isEmpty(pdType)) {
            stringBuilder.append("&pdType=").append(this.pdType);
        }
        return stringBuilder.toString();
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResult((JSONObject) object);
    }

    public SuningNetResult parseResult(JSONObject object) {
        String returnCode = object.optString("returnCode");
        String returnMsg = object.optString("returnMsg");
        BasicNetResult netResult;
        // Example: returnCode "0" gives a plain success; returnCode "5" with message "x" is
        // reported and then gives -1 with "x"; returnCode "5" with no message is reported and
        // gives plain false. A missing returnCode reads as "" and counts as a failure.
        if ("0".equals(returnCode)) {
            netResult = new BasicNetResult(true);
        } else {
            // Reporting happens before the message check, so every non-zero code is reported, with
            // or without a message.
            reportError("mf-productdownpricenotice-2_error", joinErrorCode(returnCode, returnMsg));
            if (!TextUtils.isEmpty(returnMsg)) {
                netResult = new BasicNetResult(-1, returnMsg);
            } else {
                netResult = new BasicNetResult(false);
            }
        }
        return netResult;
    }
}
