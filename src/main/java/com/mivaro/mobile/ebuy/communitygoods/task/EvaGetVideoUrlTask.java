/*
 * Requests a playback URL for a review video by channelWebId and wraps a successful reply in
 * EvaPptvVideoInfo. setParams supplies the id. setErrCode sets the statistic code that failError
 * reports when the reply code is not "1". Module and page names stay empty strings unless set,
 * because both getters return "".
 */
package com.mivaro.mobile.ebuy.communitygoods.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.communitygoods.model.EvaPptvVideoInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EvaGetVideoUrlTask extends BaseReviewTask {
    private String errCode = "";

    private String channelWebId;

    public void setParams(String channelWebId) {
        this.channelWebId = channelWebId;
    }

    @Override
    public int getMethodR() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBodyR() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The id from setParams is sent together with a fixed deviceType value of "2".
        params.add(new BasicNameValuePair("channelWebId", channelWebId));
        params.add(new BasicNameValuePair("deviceType", "2"));
        return params;
    }

    @Override
    public String getUrlR() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getPlayUrl.do";
    }

    @Override
    public SuningNetResult onNetResponseR(JSONObject response) {
        // A missing returnCode defaults to "-1", so an empty reply takes the failure branch. The
        // failure detail joins code and message with an underscore, e.g. "0_busy".
        String returnCode = response.optString("returnCode", "-1");
        String returnMsg = response.optString("returnMsg");
        if (!TextUtils.equals("1", returnCode)) {// 返回失败
            failError(errCode, getErrorDetail(returnCode, returnMsg));
            return new BasicNetResult(-1, "");

        } else {// 成功
            return new BasicNetResult(true, new EvaPptvVideoInfo(response));
        }
    }

    @Override
    public SuningNetResult onNetErrorResponseR(SuningNetError error) {
        // Transport errors are not reported to statistics; they only yield code -1.
        return new BasicNetResult(-1, "");
    }

    @Override
    protected String getModuleName() {
        return "";
    }

    @Override
    protected String getActivityName() {
        return "";
    }

    public void setErrCode(String statistic) {
        this.errCode = statistic;
    }
}
