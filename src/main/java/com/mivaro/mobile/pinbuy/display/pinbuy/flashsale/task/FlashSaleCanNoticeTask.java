/*
 * Fetches the flash-sale products the user can still reserve and returns them as a List of
 * FlashSaleProductModel. The request sends no parameters, and each parsed product is stamped with
 * the reply's serverTime.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleProductModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 还可以预约的秒杀商品（List&lt;FlashSaleProductModel&gt;）
 */
public class FlashSaleCanNoticeTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/flashsale/canNotice.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body parameters are sent; the URL alone defines the query.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // It fails only when the reply or its data array is missing; an empty array succeeds with
        // an empty list.
        JSONArray data = json == null ? null : json.optJSONArray("data");
        if (data == null) {
            return new BasicNetResult(false);
        }
        // serverTime is read once and shared by every item. If the field is missing, the device
        // clock at parse time is used instead.
        long serverTime = json.optLong("serverTime", System.currentTimeMillis());
        List<FlashSaleProductModel> prodList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            FlashSaleProductModel prod = item == null ? null
                    : SystemUtils.parseJsonToObject(item.toString(), FlashSaleProductModel.class);
            // Entries that are not objects or fail to parse are skipped, so the list can be
            // shorter than the data array.
            if (prod != null) {
                prod.serverTime = serverTime;
                prodList.add(prod);
            }
        }
        return new BasicNetResult(true, prodList);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
