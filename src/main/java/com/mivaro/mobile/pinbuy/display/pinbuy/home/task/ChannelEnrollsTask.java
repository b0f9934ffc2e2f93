/*
 * Fetches one page of a channel's product list from a JSON file path built from the channel code
 * and page number, then parses it with parseThridCateEnrollsData. The result is success carrying
 * the EnrollsData, or failure when parsing returns null.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.task;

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

public class ChannelEnrollsTask extends SuningJsonTask {

    private int mCode;
    private int mPage;

    public ChannelEnrollsTask(int code, int page) {
        this.mCode = code;
        this.mPage = page;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The path encodes both values, for example code 5 and page 2 give
        // enrolls_8_2_5_2_10.json; mCode is passed as a String so it is inserted without digit
        // grouping.
        String s = MessageFormat.format("{0}pgs/channel/api/enrolls_8_2_{1}_{2}_10.json", SuningUrl.PIN_BUY_URL, mCode + "", mPage );
        return s;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body: everything the server needs is in the path.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        HomeBean.EnrollsData enrollsData = PinbuyHomeParseHelper.parseThridCateEnrollsData(response);
        // A null parse result becomes a failure with no data attached.
        return enrollsData != null ? new BasicNetResult(true, enrollsData) : new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error.getMessage());
    }
}
