/*
 * Fetches shop recommendation text from getFavoriteShopsForRecommend.do through the
 * BaseCollectTask hooks, with no parameters. On returnCode "0" the returnMsg string itself is the
 * payload. An empty payload is reported as empty data but still counts as success. Other codes are
 * reported as errors and return a failure with no payload, and network errors give a bare failure.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopRecommendRequest2 extends BaseCollectTask {

    @Override
    public String buildUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "ajax/getFavoriteShopsForRecommend.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        return params;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject object) {
        String returnCode = object.optString("returnCode");
        String returnMsg = object.optString("returnMsg");

        BasicNetResult netResult;
        // The payload is read from returnMsg, not from a data field. For example,
        // {"returnCode":"0","returnMsg":""} yields success with "" after an empty-data report.
        if ("0".equals(returnCode)) {
            if (TextUtils.isEmpty(returnMsg)) {
                reportEmptyData("mf-productgetshoptuijian-2_empty");
            }
            netResult = new BasicNetResult(true, returnMsg);
        } else {
            reportError("mf-productgetshoptuijian-2_error", joinErrorCode(returnCode, returnMsg));
            netResult = new BasicNetResult(false, null);
        }
        return netResult;
    }

    /**
     * The module name is looked up from a string resource each time it is requested.
     */
    @Override
    protected String getModuleName() {
        return StatisticUtil.getStringById(R.string.cmuty_collect_modulename_shop_recommend_code);
    }

    @Override
    protected String getActivityName() {
        return "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity";
    }

    @Override
    public SuningNetResult parseNetError(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
