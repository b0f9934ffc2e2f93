/*
 * Loads one page of service orders still waiting for a review and parses them into a
 * WaitEvaServeListInfo. The page number from setCurrentPage travels in the URL query string. Code
 * "0" ends the timing as a success and yields either the list or an empty-list result. Any other
 * code is reported together with the reply's errorMsg.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaServeEvaInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaServeListInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaitEvaServeListRequest extends TrackedEvaluateRequest {
    private String currentPage;

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        BasicNetResult netResult;
        String code = response.optString("returnCode");
        // This reply carries its message under errorMsg, not returnMsg.
        String msg = response.optString("errorMsg");
        if (!TextUtils.equals("0", code)) {
            reportError("review-dpfw-20009", buildErrorCode(code, msg));
        } else {
            trackEnd();
        }
        if ("0".equals(code)) {
            WaitEvaServeListInfo info = parseServeList(response);
            int count = info.getServeList().size();
            // A list size is never negative, so this case means no total and no rows; it gets
            // result code 259 instead of a success.
            if (info.getTotalCount() == 0 && count <= 0) {
                netResult = new BasicNetResult(259, "");
            } else {
                netResult = new BasicNetResult(true, info);
            }
        } else {
            netResult = new BasicNetResult(-1, msg);
        }
        return netResult;
    }

    private WaitEvaServeListInfo parseServeList(JSONObject response) {
        WaitEvaServeListInfo info = new WaitEvaServeListInfo();
        info.setTotalCount(response.optInt("totalCount"));
        ArrayList<WaitEvaServeEvaInfo> serveList = new ArrayList<>();

        JSONArray jsonArray = response.optJSONArray("data");
        // A missing data array counts as zero rows, and entries that are not objects are skipped.
        int size = null == jsonArray ? 0 : jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                WaitEvaServeEvaInfo eva = new WaitEvaServeEvaInfo(jsonObject);
                serveList.add(eva);
            }
        }
        info.setServeList(serveList);
        return info;
    }

    public void setCurrentPage(String currentPage) {
        // A null page falls back to "1". If the setter is never called, the field stays null and
        // the URL carries the text null.
        this.currentPage = null == currentPage ? "1" : currentPage;
    }

    @Override
    public String getApiPath() {
        // Page "2" gives a URL ending in getAllServiceReview.do?currentPage=2.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/serviceReview/getAllServiceReview.do?currentPage=" + currentPage;
    }

    @Override
    public List<NameValuePair> buildParams() {
        return new ArrayList<>();
    }

    @Override
    protected String getStatisticsPageName() {
        return "appdpfwlist";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity";
    }
}
