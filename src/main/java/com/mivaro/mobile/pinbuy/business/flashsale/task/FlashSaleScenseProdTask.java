/*
 * Loads one page of products for a single sale session bounded by a start and an end time.
 * setParams stores all three values as strings, and getRequestBody sends them as startTime,
 * endTime and pageNum. The whole response is parsed into FlashSaleIndexModel, the same type
 * FlashSaleIndexTask uses.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleIndexModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 某一场次（开始、结束时间，毫秒）的一页商品；第一页还带轮播和倒计时
 */
public class FlashSaleScenseProdTask extends SuningJsonTask {

    /**
     * Nothing checks that mStartTime precedes mEndTime or that the page number is numeric; all
     * three are null until setParams.
     */
    private String mStartTime;
    private String mEndTime;
    private String mPageNum;

    public void setParams(String startTime, String endTime, String pageNum) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mPageNum = pageNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/flashsale/scenseProducts.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("startTime", mStartTime));
        params.add(new BasicNameValuePair("endTime", mEndTime));
        params.add(new BasicNameValuePair("pageNum", mPageNum));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // A null body or a null parse result gives failure; otherwise the model is the payload,
        // including any carousel or countdown fields the page carries.
        FlashSaleIndexModel model = json == null ? null
                : SystemUtils.parseJsonToObject(json.toString(), FlashSaleIndexModel.class);
        return model == null ? new BasicNetResult(false) : new BasicNetResult(true, model);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
