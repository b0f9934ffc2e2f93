/*
 * Sends a cancel-collection request whose only parameter is the content string set by setContent,
 * then turns the JSON reply into a success or failure result. A code of "1" means success with an
 * empty string payload. Any other code is reported as an error whose description joins the code
 * and message, and it yields a result built with -1. Network errors yield the same -1 result
 * without any report.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 取消收藏接口
 */
public class CancelCollectRequest extends BaseCollectTask {
    private String content;

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String buildUrl() {
        return SuningUrl.SHOW_M_SUNING_COM + "mzis-web/higou/collect/private/cancelCollectData.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("content", content));
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        String code = response.optString("code");
        String msg = response.optString("msg");
        // Any code other than "1" takes the error branch, including an absent code, which reads as
        // an empty string. Code "0" with msg "fail" is reported as "0_fail".
        if (null != code && "1".equals(code)) {
            return new BasicNetResult(true, "");
        } else {
            String errCode = joinErrorCode(code, msg);
            reportError("mf-productcontentcancel-2_error", errCode);
            return new BasicNetResult(-1, "");
        }
    }

    @Override
    public SuningNetResult parseNetError(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    /**
     * Must be set before the request body is built, because buildParams reads it at that point.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Resolved from resources once, in the base constructor.
     */
    @Override
    protected String getModuleName() {
        return StatisticUtil.getStringById(R.string.cmuty_collect_modulename_find_del);
    }

    @Override
    protected String getActivityName() {
        return "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity";
    }
}
