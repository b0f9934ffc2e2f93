/*
 * Asks which flash-sale activities the user has reserved, sending a comma-joined list of activity
 * ids. It returns a HashMap from activityId to FlashSaleNoticeStatusModel. setParams reduces
 * product models to their actId values and delegates to setParamsWithIDs, which builds the string
 * that getRequestBody sends as activityIds.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleNoticeStatusModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleProductModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 当前用户对各活动是否已预约提醒。结果：HashMap&lt;活动ID, FlashSaleNoticeStatusModel&gt;。
 */
public class FlashSaleNoticeStatusTask extends SuningJsonTask {

    private String mActIds;

    /**
     * A null list becomes an empty id list, so the request sends an empty string. A product with a
     * null actId is still passed on and appears as the text null.
     */
    public void setParams(List<FlashSaleProductModel> prodList) {
        List<String> actIds = new ArrayList<>();
        if (prodList != null) {
            for (FlashSaleProductModel prod : prodList) {
                actIds.add(prod.actId);
            }
        }
        setParamsWithIDs(actIds);
    }

    /**
     * actIds must not be null, because size() is called on it directly. For example, ["7","8"]
     * becomes "7,8". Note the comma here, where BatchActivityTask joins with "-".
     */
    public void setParamsWithIDs(List<String> actIds) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < actIds.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(actIds.get(i));
        }
        mActIds = sb.toString();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/flashsale/private/noticeStatus.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("activityIds", mActIds));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // A null reply or a missing data array fails; an empty array succeeds with an empty map.
        JSONArray data = json == null ? null : json.optJSONArray("data");
        if (data == null) {
            return new BasicNetResult(false);
        }
        HashMap<String, FlashSaleNoticeStatusModel> statusMap = new HashMap<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }
            FlashSaleNoticeStatusModel status = SystemUtils.parseJsonToObject(item.toString(), FlashSaleNoticeStatusModel.class);
            // Statuses without activityId are dropped. If an activityId repeats, the last entry
            // wins.
            if (status != null && status.activityId != null) {
                statusMap.put(status.activityId, status);
            }
        }
        return new BasicNetResult(true, statusMap);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
