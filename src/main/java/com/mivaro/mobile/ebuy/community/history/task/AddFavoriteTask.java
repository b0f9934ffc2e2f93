/*
 * Adds a product to favorites by POSTing a form to the favorites host, then maps the JSON reply to
 * a result that carries one of three integer codes. setParams must run before getRequestBody,
 * because the body is read straight from the four fields it fills. onNetResponse casts the reply
 * to JSONObject and passes it to parseResponse. A transport failure skips parsing and gives the
 * same failure code, 2006, as an unrecognised reply.
 */
package com.mivaro.mobile.ebuy.community.history.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 在线商品关注
 */
public class AddFavoriteTask extends SuningJsonTask {
    private String partNumber;
    private String shopId;
    private String pdType;
    private String shopType;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, Integer.valueOf(2006));
    }

    public SuningNetResult parseResponse(JSONObject json) {
        String returnCode = json.optString("returnCode");
        String errorCode = json.optString("errorCode");

        SuningNetResult result;
        // returnCode is checked before errorCode, so {"returnCode":"1","errorCode":"5015"} is
        // still a success with 2007. A missing key reads as an empty string, which matches neither
        // value.
        if ("0".equals(returnCode) || "1".equals(returnCode)) {
            result = new BasicNetResult(true, Integer.valueOf(2007));
        } else if ("5015".equals(errorCode)) {
            result = new BasicNetResult(false, Integer.valueOf(2005));
        } else {
            result = new BasicNetResult(false, Integer.valueOf(2006));
        }
        return result;
    }

    public void setParams(String cmmdtyCode, String shopCode, String pdTyped, String shopTyped) {
        partNumber = cmmdtyCode;
        shopId = shopCode;
        pdType = pdTyped;
        shopType = shopTyped;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("partnumber", partNumber));
        params.add(new BasicNameValuePair("shopId", shopId));
        params.add(new BasicNameValuePair("entrance", "productDetail"));
        // pdType is sent only when it is non-null and non-empty. Every other key is always added,
        // even when its value is null.
        if (!TextUtils.isEmpty(pdType)) {
            params.add(new BasicNameValuePair("pdType", pdType));
        }
        params.add(new BasicNameValuePair("shoptType", shopType));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "favorite/ajax/addProductFavorite.do";
    }

}
