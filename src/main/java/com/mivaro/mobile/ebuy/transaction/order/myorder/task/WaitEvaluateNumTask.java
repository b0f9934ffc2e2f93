/*
 * Asks the review service how many orders await a review, and returns a WaitEvaNumInfo only when
 * there is at least one. The request always sends orderType "0"; onNetResponse accepts returnCode
 * "1" as success and reads both the total count and the online count.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaNumInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WaitEvaluateNumTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/myPendReviewCnt.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> postList = new ArrayList<NameValuePair>();
        postList.add(new BasicNameValuePair("orderType", "0"));
        postList.add(new BasicNameValuePair("callback", ""));
        return postList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result;
        // 解析
        String returnCode = json.optString("returnCode");
        // Here success is returnCode "1"; a zero or missing pendingOrderCount returns the same -1
        // result as a failure, so callers show nothing in both cases.
        if (returnCode != null && "1".equals(returnCode)) {
            int waitEvaNum = json.optInt("pendingOrderCount");
            // The online count is passed along but does not affect the choice; for example, a
            // total of 2 with an online count of 0 still succeeds.
            int waitOnlineEvaNum = json.optInt("onLinePendingCnt");
            if (waitEvaNum > 0) {
                result = new BasicNetResult(true, new WaitEvaNumInfo(waitEvaNum, waitOnlineEvaNum));
            } else {
                //没有要评价的商品，不做任何显现
                result = new BasicNetResult(-1, "");
            }
        } else {
            // 失败
            result = new BasicNetResult(-1, "");
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult((int) -1, "");
    }
}
