package com.mivaro.mobile.ebuy.community.evaluate.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.SuccessImageInfo;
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
 * 推手评价成功页的活动图；没有图时结果里没有数据
 */
public class SuccessImageTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getSetterSuccessImage.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (!"1".equals(json.optString("returnCode"))) {
            return new BasicNetResult(false);
        }
        if (TextUtils.isEmpty(json.optString("imageUrl"))) {
            return new BasicNetResult(true, null);
        }
        SuccessImageInfo info = new SuccessImageInfo();
        info.imageUrl = json.optString("imageUrl");
        info.jumpUrl = json.optString("jumpUrl");
        return new BasicNetResult(true, info);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
