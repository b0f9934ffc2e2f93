/*
 * Fetches one page of the user's reservations, sending the page number stored by setParams as
 * pageNum. The reply's serverTime is copied onto every parsed FlashSaleNoticeProdModel and is also
 * stored on its own in the result map, so callers still get the time when the page is empty.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleNoticeProdModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的预约（分页）。结果为 HashMap：{@link #KEY_SERVER_TIME} 服务器时间（Long），
 * {@link #KEY_PROD_LIST} 本页预约的商品（List&lt;FlashSaleNoticeProdModel&gt;）。
 */
public class FlashSaleMyNoticeTask extends SuningJsonTask {

    public static final String KEY_SERVER_TIME = "key_my_notice_prod_server_time";
    public static final String KEY_PROD_LIST = "key_my_notice_prod_list";

    private String mPageNum;

    /**
     * Must be called before getRequestBody runs. The page number is sent exactly as given, with no
     * numeric check.
     */
    public void setParams(String pageNum) {
        this.mPageNum = pageNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/flashsale/private/myNotice.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pageNum", mPageNum));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Only a null reply fails; everything after this point succeeds.
        if (json == null) {
            return new BasicNetResult(false);
        }
        // If serverTime is missing, the device clock at parse time is used.
        long serverTime = json.optLong("serverTime", System.currentTimeMillis());
        List<FlashSaleNoticeProdModel> prodList = new ArrayList<>();
        JSONArray data = json.optJSONArray("data");
        // A missing data array gives an empty list rather than a failure, unlike
        // FlashSaleCanNoticeTask.
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                FlashSaleNoticeProdModel prod = item == null ? null
                        : SystemUtils.parseJsonToObject(item.toString(), FlashSaleNoticeProdModel.class);
                if (prod != null) {
                    prod.serverTime = serverTime;
                    prodList.add(prod);
                }
            }
        }
        HashMap<String, Object> result = new HashMap<>();
        // The long is boxed to a Long, so readers must cast the value to Long, not Integer.
        result.put(KEY_SERVER_TIME, serverTime);
        result.put(KEY_PROD_LIST, prodList);
        return new BasicNetResult(true, result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
