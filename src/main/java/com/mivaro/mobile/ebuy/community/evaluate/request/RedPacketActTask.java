/*
 * Asks the coupon service for one activity in a fixed scene and wraps the first returned coupon in
 * a RecommendQuan when it carries an activity id. setVersionNo should be called before
 * buildParams, which sends the stored version with fixed channel, scene, count and client type
 * values.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.RecommendQuan;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取红包活动
 *
 */
public class RedPacketActTask extends TrackedEvaluateRequest {
    
    private String versionNo;   //版本号

    @Override
    public int getMethodType() {
        // Returns 1, where the other tracked tasks here return 0.
        return 1;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(false, null);
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        SuningNetResult result;
        final String returnCode = json.optString("isSuccess");
        // This endpoint signals success with isSuccess "1" and reports errorCode and errorDesc on
        // failure, not the returnCode and returnMsg pair that other tasks read.
        if (!TextUtils.equals("1", returnCode)) {
            reportError("review-pjwc-20054", buildErrorCode(json.optString("errorCode"), json.optString("errorDesc")));
            result = new BasicNetResult(-1, "");
        } else {
            JSONArray freeCouponList = json.optJSONArray("freeCouponList");
            // Only the first coupon is used. An empty or absent list, or a first coupon with no
            // activity id, returns failure without reporting an error, so having no activity is
            // not logged as a fault.
            if (null != freeCouponList && freeCouponList.length() > 0) {
                RecommendQuan quan = new RecommendQuan(freeCouponList.optJSONObject(0));
                if (!TextUtils.isEmpty(quan.getActId())){
                    result = new BasicNetResult(true, quan);
                } else {
                    result = new BasicNetResult(false, null);
                }
            } else {
                result = new BasicNetResult(false, null);
            }
        }
        return result;
    }
    
    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.QUAN_SUNING_COM + "getRedPacketAct.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("channel", "2"));
        nameValuePairs.add(new BasicNameValuePair("sceneIds", "15-5"));
        // A count of "1" matches parseResponse reading only the first entry.
        nameValuePairs.add(new BasicNameValuePair("count", "1"));
        nameValuePairs.add(new BasicNameValuePair("versionNo", versionNo));      //版本号
        nameValuePairs.add(new BasicNameValuePair("clientType", "android"));
        return nameValuePairs;
    }

    @Override
    protected String getStatisticsPageName() {
        return "apppjwc_qrqq";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateSuccessActivitys";
    }
}
