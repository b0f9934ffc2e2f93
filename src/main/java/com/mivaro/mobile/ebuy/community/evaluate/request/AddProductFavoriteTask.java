/*
 * Adds a product to favorites with a POST and turns the reply into a result flag plus a numeric
 * code. setParams must run before the request is built, since getRequestBody reads the four fields
 * it sets. The reply path and the network-error path both write a shared static status string in
 * PointConstant, which other code can read after the call finishes.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.config.PointConstant;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddProductFavoriteTask extends EvaluateListTask{
    
    private String partNumber;
    private String shopId;
    private String pdType;
    private String shopType;

    /**
     * returnCode "0" or "1" counts as success and wins over errorCode. errorCode "5015" gives code
     * 2005 and leaves the shared status untouched, so it keeps whatever an earlier call wrote. Any
     * other reply, including a missing returnCode that optString reads as "", gives 2006 and marks
     * the status as error.
     */
    public SuningNetResult parseResponse(JSONObject json) {
        SuningNetResult result;
        String isSuccess = json.optString("returnCode");
        String error = json.optString("errorCode");
        if ("0".equals(isSuccess) || "1".equals(isSuccess)) {
            PointConstant.STATUS_ADD_FAVOR_AFTER_LOGIN = "success";
            result = new BasicNetResult(true, 2007);
        } else if ("5015".equals(error)){
            result = new BasicNetResult(false, 2005);
        } else {
            PointConstant.STATUS_ADD_FAVOR_AFTER_LOGIN = "error";
            result = new BasicNetResult(false, 2006);
        }
        return result;
    }
    
    public void setParams(String partNumber, String shopId, String pdType, String shopType){
        this.partNumber = partNumber;
        this.shopId = shopId;
        this.pdType = pdType;
        this.shopType = shopType;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("partnumber", partNumber));
        nameValuePairs.add(new BasicNameValuePair("shopId", shopId));
        nameValuePairs.add(new BasicNameValuePair("entrance", "review"));
        // pdType is sent only when it is non-null and non-empty; the other fields are added
        // unconditionally.
        if (!TextUtils.isEmpty(pdType)) {
            nameValuePairs.add(new BasicNameValuePair("pdType", pdType));
        }
        nameValuePairs.add(new BasicNameValuePair("shoptType", shopType));
        return nameValuePairs;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "favorite/ajax/addProductFavorite.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Matches the generic failure branch of parseResponse, so a network error and a rejected
        // reply look the same to callers.
        PointConstant.STATUS_ADD_FAVOR_AFTER_LOGIN = "error";
        return new BasicNetResult(false, 2006);
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

}
