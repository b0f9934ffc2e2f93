/*
 * Loads one page of orders still awaiting evaluation and flattens them into a list of products,
 * each tagged with its order's id and time. It also reads a pending count chosen by order type.
 * setParams must run first, and buildParams then sends orderType, currentPage and an empty
 * callback. Success here is returnCode "0", the message comes from errorMsg, and the key passed to
 * reportError can be replaced through setErrorCode.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaProductItemListItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaProductListInfo;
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

public class WaitEvaProductListRequest extends TrackedEvaluateRequest {
    private String orderType;
    private String currentPage;
    /**
     * This is the default key reportError receives when returnCode is not "0". setErrorCode
     * overrides it for this instance only.
     */
    private String errorCode = "review-dpsp-20008";

    @Override
    protected String getStatisticsPageName() {
        return "appdpsplist";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity";
    }

    private WaitEvaProductListInfo parseWaitEvaList(JSONObject jsonObj) {
        WaitEvaProductListInfo result = new WaitEvaProductListInfo();
        // The pending count comes from a different field for each order type: "0" reads
        // onLinePendingCnt, "1" reads offLinePendingCnt, and any other value, null included, reads
        // pendingOrderCount.
        if ("0".equals(orderType)) {
            result.setWaitEvaNum(jsonObj.optInt("onLinePendingCnt"));
        } else if ("1".equals(orderType)) {
            result.setWaitEvaNum(jsonObj.optInt("offLinePendingCnt"));
        } else {
            // 全部
            result.setWaitEvaNum(jsonObj.optInt("pendingOrderCount"));
        }
        // 待评列表
        List<WaitEvaProductItemListItem> waitEvaList = new ArrayList<WaitEvaProductItemListItem>();
        JSONArray orderArray = jsonObj.optJSONArray("orderList");
        WaitEvaProductItemListItem item;
        int orderArrayLength = orderArray == null ? 0 : orderArray.length();
        // Two nested loops flatten orders into items. For example, two orders with 3 and 2 items
        // give 5 items, each carrying its own order's orderId and orderTime. Orders or items that
        // are not objects are skipped.
        for (int i = 0; i < orderArrayLength; i++) {
            JSONObject productList = orderArray.optJSONObject(i);
            if (productList != null) {
                // 待评论商品
                JSONArray waitEvaArray = productList.optJSONArray("orderItemList");
                int waitEvaArrayLength = waitEvaArray == null ? 0 : waitEvaArray.length();
                for (int m = 0; m < waitEvaArrayLength; m++) {
                    JSONObject waitEvaObj = waitEvaArray.optJSONObject(m);
                    if (waitEvaObj != null) {
                        item = new WaitEvaProductItemListItem(waitEvaObj, productList.optString("orderId"), productList.optString("orderTime"));
                        waitEvaList.add(item);
                    }
                }
            }
        }
        result.setOrderList(waitEvaList);
        return result;
    }

    public void setErrorCode(String code) {
        this.errorCode = code;
    }

    public void setParams(String orderType, String currentPageIndex) {
        this.orderType = orderType;
        // A null page falls back to "1", while orderType is kept exactly as given.
        this.currentPage = currentPageIndex == null ? "1" : currentPageIndex;
    }

    @Override
    public int getMethodType() {
        return 1;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/myPendReviewListEdit.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderType", orderType));
        params.add(new BasicNameValuePair("currentPage", currentPage));
        params.add(new BasicNameValuePair("callback", ""));
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        String returnCode = json.optString("returnCode");
        String errorMsg = json.optString("errorMsg");
        SuningNetResult result;
        // Only returnCode "0" counts as success. Other codes are reported under the current
        // errorCode together with errorMsg.
        if (TextUtils.equals("0", returnCode)) {
            trackEnd();
        } else {
            reportError(errorCode, buildErrorCode(returnCode, errorMsg));
        }
        if ("0".equals(returnCode)) {
            WaitEvaProductListInfo listInfo = parseWaitEvaList(json);
            int listSize = listInfo.getOrderList().size();
            // The reply counts as empty only when the pending count is 0 and no items were parsed.
            // Either one alone is enough for a success result.
            if (listInfo.getWaitEvaNum() == 0 && listSize <= 0) {
                result = new BasicNetResult(259, "");
            } else {
                result = new BasicNetResult(true, listInfo);
            }
        } else {
            result = new BasicNetResult(-1, errorMsg);
        }
        return result;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        // Network errors give -1 with empty text rather than the plain failed result used by the
        // review list requests.
        return new BasicNetResult(-1, "");
    }

}
