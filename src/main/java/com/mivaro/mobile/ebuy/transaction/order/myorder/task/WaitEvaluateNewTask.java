/*
 * Fetches one page of orders still waiting for a review and turns the reply into a
 * WaitEvaListInfo. setParams must run first to choose the order type and page, which
 * getRequestBody then sends. onNetResponse checks returnCode, parses the counts and nested order
 * items through getWaitEvaListItemList, and then chooses between data, an empty-list message and a
 * failure. Network errors and non-zero return codes both map to a result with code -1.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.alwaysbuy.model.WaitEvaOrderItemListItem;
import com.mivaro.mobile.ebuy.transaction.order.myorder.alwaysbuy.model.WaitEvaOrderListItem;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaListInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitEvaluateNewTask extends SuningJsonTask {

    private String mCurrentPage;
    private String orderType;

    public void setParams(String orderType, String page) {
        this.orderType = orderType;
        // A null page falls back to the first page, "1"; orderType is stored as given, and a null
        // type later reads the pendingOrderCount field.
        this.mCurrentPage = page == null ? "1" : page;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/myPendReviewListEdit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> postList = new ArrayList<NameValuePair>();
        postList.add(new BasicNameValuePair("orderType", this.orderType));
        postList.add(new BasicNameValuePair("currentPage", mCurrentPage));
        postList.add(new BasicNameValuePair("callback", ""));
        return postList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result;
        // 解析
        String returnCode = json.optString("returnCode");
        if ("0".equals(returnCode)) {
            WaitEvaListInfo info = getWaitEvaListItemList(json);

            int listItemSize = info.orderList.size();//单页订单条目数量
            // Only a zero count together with no orders on this page gives the no-content message;
            // for example, a count of 3 with an empty page still returns success with an empty
            // list.
            if (info.waitEvaNum == 0 && listItemSize <= 0) {
                result = new BasicNetResult(OrderCommUtils.NO_SHOPSCONTENT_MSG, "");
            } else {
                result = new BasicNetResult(true, info);
            }
        } else {
            // 失败
            result = new BasicNetResult(-1, "");
        }
        return result;
    }

    /**
     * 待评价 listView Adapter数据
     */
    private WaitEvaListInfo getWaitEvaListItemList(JSONObject json) {
        // Picks the pending count field by orderType: "0" reads onLinePendingCnt, "1" reads
        // offLinePendingCnt, and any other value, null included, reads pendingOrderCount; a
        // missing field gives 0.
        WaitEvaListInfo listInfo = new WaitEvaListInfo();

        // 0-网购待评论，1门店待评论,2待评论
        if ("0".equals(orderType)) {//网购
            listInfo.waitEvaNum = json.optInt("onLinePendingCnt");
        } else if ("1".equals(orderType)) {//门店
            listInfo.waitEvaNum = json.optInt("offLinePendingCnt");
        } else {
            listInfo.waitEvaNum = json.optInt("pendingOrderCount");
        }

        List<WaitEvaOrderListItem> itemList = new ArrayList<>();
        try {
            //orderList
            JSONArray orderList = json.optJSONArray("orderList");
            // A missing orderList leaves the loop empty, so listInfo.orderList is never null.
            int orderLength = orderList == null ? 0 : orderList.length();
            for (int order = 0; order < orderLength; order++) {
                JSONObject orderObj = orderList.getJSONObject(order);
                //orderItemList
                JSONArray orderItemList = orderObj.optJSONArray("orderItemList");
                // An order without orderItemList still becomes an entry, with an empty item list.
                int listLength = orderItemList == null ? 0 : orderItemList.length();
                List<WaitEvaOrderItemListItem> oilList = new ArrayList<>();
                for (int orderItem = 0; orderItem < listLength; orderItem++) {
                    JSONObject objItem = orderItemList.getJSONObject(orderItem);
                    WaitEvaOrderItemListItem item = new WaitEvaOrderItemListItem(objItem);
                    oilList.add(item);
                }
                WaitEvaOrderListItem listItem = new WaitEvaOrderListItem();
                listItem.OrderId = orderObj.optString("orderId");
                listItem.orderTime = orderObj.optString("orderTime");
                listItem.orderItemList = oilList;
                itemList.add(listItem);
            }
        } catch (JSONException e) {
            // A JSONException ends parsing at the bad entry; orders read before it are kept and
            // returned, and later ones are dropped.
            SuningLog.e(this, e);
        }
        listInfo.orderList = itemList;

        return listInfo;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Any network error yields the same -1 result as a non-zero returnCode, so callers cannot
        // tell the two apart by code.
        return new BasicNetResult((int) -1, "");
    }
}
