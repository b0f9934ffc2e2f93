/*
 * Removes one product from favorites by POSTing partnumber and shopId, both fixed at construction,
 * to the favorites host. parseResponse treats only returnCode "0" as success and returns (true,
 * 2043). Any other code, a missing code and any network error all build BasicNetResult(2044, "")
 * through the int-first constructor.
 */
package com.mivaro.mobile.ebuy.community.history.task;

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
 * 从历史记录中收藏删除商品
 */
public class DeleteFavoriteTask extends SuningJsonTask {
    private final String partNumber;
    private final String shopId;

    /**
     * Both values go into the form as given; nothing here checks them for null or empty.
     */
    public DeleteFavoriteTask(String cmmdtyCode, String shopCode) {
        partNumber = cmmdtyCode;
        shopId = shopCode;
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(2044, "");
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
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "ajax/myDeleteProductFavoritesJsonp.do";
    }

    public SuningNetResult parseResponse(JSONObject json) {
        // The default "-2" sends a reply without returnCode to the failure branch; for example, {}
        // gives BasicNetResult(2044, "").
        String returnCode = "-2";
        if (json.has("returnCode")) {
            returnCode = json.optString("returnCode");
        }
        BasicNetResult result;
        if ("0".equals(returnCode)) {
            result = new BasicNetResult(true, Integer.valueOf(2043));
        } else {
            result = new BasicNetResult(2044, "");
        }
        return result;
    }
}
