/*
 * Removes one product from the user's favorites with a GET request that carries its id, and turns
 * the JSON reply into a success flag. The network base class builds the request from getMethod,
 * getUrl and getRequestBody, then hands the reply to onNetResponse, which passes it to
 * parseResponse.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CancelCollectionTask extends BaseTimedTask {
    private String productId;

    public CancelCollectionTask(String productId) {
        super();
        this.productId = productId;
    }

    /**
     * Success means a returnCode of exactly "0". optString yields an empty string when the key is
     * absent, so a reply without returnCode counts as a failure and is reported with its code and
     * message.
     */
    public SuningNetResult parseResponse(JSONObject vo) {
        String retrunCode = vo.optString("returnCode");
        String returnMsg = vo.optString("returnMsg");
        boolean cancelSuc = TextUtils.equals("0", retrunCode);
        if (!cancelSuc) {
            reportError("mf-productcancelcollection-2_error", joinErrorCode(retrunCode, returnMsg));
        }
        return new BasicNetResult(cancelSuc);
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("globalDelProductFavorite", productId));
        return parameters;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "ajax/removeProductFavorite.do";
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResponse((JSONObject) result);
    }

}
