/*
 * Loads the flash-sale home data in one request with no parameters, converting the whole JSON
 * reply into a single FlashSaleIndexModel through SystemUtils.parseJsonToObject.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleIndexModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 秒杀首页：场次、轮播、倒计时和当前场次的第一页商品
 */
public class FlashSaleIndexTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/flashsale/index.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // The entire reply object, not a nested data field, goes to the parser. A null reply or a
        // null parse result gives a failed result with no message, as network errors do.
        FlashSaleIndexModel model = json == null ? null
                : SystemUtils.parseJsonToObject(json.toString(), FlashSaleIndexModel.class);
        return model == null ? new BasicNetResult(false) : new BasicNetResult(true, model);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
