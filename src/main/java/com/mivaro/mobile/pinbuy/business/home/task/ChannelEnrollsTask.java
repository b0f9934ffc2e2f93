/*
 * Fetches a third-level category's enroll list as a static JSON path that encodes category, city
 * and page, with a fixed page size of 10, and sends no request body. The reply is handed whole to
 * PinbuyHomeParseHelper, and success depends only on that helper returning non-null.
 */
package com.mivaro.mobile.pinbuy.business.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.util.PinbuyHomeParseHelper;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 拼团全网搜三级分类列表
 */
public class ChannelEnrollsTask extends SuningJsonTask {
    private int mCode;
    private int mPage;
    private String mCityID;

    public ChannelEnrollsTask(int code, int page, String cityId) {
        this.mCode = code;
        this.mPage = page;
        this.mCityID = cityId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // mCode is turned into a String first so that MessageFormat inserts it verbatim rather
        // than as a formatted number; category 1234, city "025" and page 1 give
        // "cityEnrolls_12_2_1234_025_1_10.json".
        return MessageFormat.format("{0}pgs/channel/api/cityEnrolls_12_2_{1}_{2}_{3}_10.json", SuningUrl.PIN_BUY_URL, "" + mCode, mCityID, mPage);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Every parameter is in the URL, so no body is returned.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult result;
        HomeBean.EnrollsData enrollsData = PinbuyHomeParseHelper.parseThridCateEnrollsData(jsonObject);
        if (enrollsData != null) {
            result = new BasicNetResult(true, enrollsData);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningNetResult result;
        // The error's message is passed on as the failure data.
        result = new BasicNetResult(false, error.getMessage());
        return result;
    }
}
