/*
 * Fetches the favorited product ids used for recommendations and normalizes them into one
 * comma-separated string. The request sends no parameters. On a "0" returnCode the id list arrives
 * in returnMsg and each id is passed through FormatUtil.padToEighteen; on failure, returnMsg
 * itself becomes the result payload.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.collect.filter.FormatUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class RecommendProductIdsTask extends CollectJsonTask {

    public SuningNetResult parseResponse(JSONObject vo) {
        SuningNetResult result;
        String code = vo.optString("returnCode");
        String msg = vo.optString("returnMsg");
        if (TextUtils.equals("0", code)) {
            if (TextUtils.isEmpty(msg)) {
                result = new BasicNetResult(true, "");
            } else {
                // Each id is prefixed with a comma and the leading comma is dropped afterwards, so
                // "12,34" builds ",p(12),p(34)" and yields "p(12),p(34)", where p is the padded
                // form. A reply of just "," splits into no ids, leaves the builder empty and
                // yields an empty string.
                StringBuilder sb = new StringBuilder();
                String[] ids = msg.split(",");
                int len = ids.length;
                for (int i = 0; i < len; i++) {
                    sb.append(",").append(FormatUtil.padToEighteen(ids[i]));
                }
                if (sb.length() > 1) {
                    result = new BasicNetResult(true, sb.substring(1));
                } else {
                    result = new BasicNetResult(true, "");
                }
            }
        } else {
            result = new BasicNetResult(false, msg);
        }
        return result;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "ajax/getFavoriteProductsForRecommend.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error);
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResponse((JSONObject) result);
    }

}
