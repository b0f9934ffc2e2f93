/*
 * Calls the deleteShopFavorite endpoint on the favorites host with a single shopId parameter, then
 * wraps the reply in a result object. getUrl and getRequestBody supply the request. onNetResponse
 * and onNetErrorResponse turn the reply, or a network failure, into a BasicNetResult.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.task;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.CheckGoodsCollectBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DelDianPuCollectTask extends SuningJsonTask {
    /**
     * Sent unchanged as the only request parameter, so a null id goes out as given.
     */
    private String shopId;

    public DelDianPuCollectTask(String shopId) {
        this.shopId = shopId;
    }


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer url = new StringBuffer();
        url.append(SuningUrl.FAVORITE_SUNING_COM).append("ajax/deleteShopFavorite.do");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("shopId", shopId));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult suningNetResult;
        if (null != jsonObject) {

            Gson gson = new Gson();
            // Any non-null reply counts as success. The whole body is mapped onto
            // CheckGoodsCollectBean with no return-code check, so the caller must read the bean to
            // learn the outcome.
            CheckGoodsCollectBean homeBean = gson.fromJson(jsonObject.toString(), CheckGoodsCollectBean.class);
            suningNetResult = new BasicNetResult(true, homeBean);
        } else {
            suningNetResult = new BasicNetResult(false, null);
        }

        return suningNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The failure result carries the error's message string as its data, not a bean.
        return new BasicNetResult(false, error.getMessage());
    }
}
