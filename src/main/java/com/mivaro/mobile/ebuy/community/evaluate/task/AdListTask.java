package com.mivaro.mobile.ebuy.community.evaluate.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.AdInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待评价页顶部轮播的活动图；缺图或缺链接的活动不要
 */
public class AdListTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getActivyty/aa.htm";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONArray ads = json.optJSONArray("adList");
        if (!"1".equals(json.optString("returnCode")) || ads == null) {
            return new BasicNetResult(false);
        }
        ArrayList<AdInfo> list = new ArrayList<>();
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            if (ad != null && !TextUtils.isEmpty(ad.optString("imageUrl")) && !TextUtils.isEmpty(ad.optString("activityUrl"))) {
                list.add(new AdInfo(ad.optString("imageUrl"), ad.optString("activityUrl")));
            }
        }
        return new BasicNetResult(true, list);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
