/*
 * Request task that adds a shop to the user's favourites. It sends the shop id with fixed entrance
 * and channel values, then maps the reply's returnCode to a success or failure result. Network
 * errors become a readable message that is reported to the base task's failure hook.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorCode;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 增加店铺收藏接口
 */
public class AddShopFavoriteTask extends CartBaseTask {
    private String shopId;

    public AddShopFavoriteTask(String shopId) {
        // Passes -1 to the base constructor, where the other tasks pass a string resource id.
        super(-1);
        this.shopId = shopId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "favorite/ajax/mobile/addShopFavorite.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("shopId", shopId));
        nameValuePairs.add(new BasicNameValuePair("entrance", "shoppingCart"));
        nameValuePairs.add(new BasicNameValuePair("channel", "2"));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject rootObject) {
        String returnCode = rootObject.optString("returnCode");
        String message = rootObject.optString("returnMsg");
        // Only returnCode "0" counts as success, and the result then carries that code. Otherwise
        // the result carries returnMsg, which is empty when the field is absent, because optString
        // defaults to an empty string.
        return "0".equals(returnCode) ? new BasicNetResult(true, returnCode) : new BasicNetResult(message);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        String errorMessage = ErrorCode.getErrorMessage(error.statusCode, error.errorType);
        onResponsFail(error.statusCode + "", errorMessage);
        return new BasicNetResult(errorMessage);
    }
}
