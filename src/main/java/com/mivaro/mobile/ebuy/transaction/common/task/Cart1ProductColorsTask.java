/*
 * Queries colors and other characteristics for several cart products and gifts in one request. The
 * caller sets keys built like EigenvalueVOModel.getNumColorsKey, and they are sent joined by
 * commas. A successful response becomes a list of EigenvalueVOModel, which the caller can match
 * back to products through their keys. Any other code reports failure with the server msg.
 */
package com.mivaro.mobile.ebuy.transaction.common.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.model.EigenvalueVOModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询商品、赠品颜色
 */
public class Cart1ProductColorsTask extends CartBaseTask {

    /**
     * Must be set through setParams before the request body is built.
     */
    private List<String> numColorsKeys;

    public Cart1ProductColorsTask() {
        super(-1);
    }

    /**
     * @param numColorsKeys keys of the form commodity code "-" shop code
     */
    public void setParams(List<String> numColorsKeys) {
        this.numColorsKeys = numColorsKeys;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/cart1/gateway/queryProductColors.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // For example, keys "A-1" and "B-2" are sent as "A-1,B-2", and an empty list is sent as an
        // empty string.
        nvps.add(new BasicNameValuePair("numColorsKeys", TextUtils.join(",", numColorsKeys)));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if ("1".equals(response.optString("code"))) {
            onResponsSuccess();
            // Success always carries a list, which is empty when data is missing or holds no
            // objects.
            List<EigenvalueVOModel> list = new ArrayList<EigenvalueVOModel>();
            JSONArray data = response.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    // Entries in the array that are not JSON objects are skipped.
                    if (item != null) {
                        list.add(new EigenvalueVOModel(item));
                    }
                }
            }
            return new BasicNetResult(true, list);
        }
        onResponsFail(response.optString("code"), response.optString("msg"));
        return new BasicNetResult(response.optString("msg"));
    }
}
