/*
 * Asks the goods-check endpoint about one item, using method code 0 and the part number, vendor,
 * city, area, activity and flag values fixed at construction. A "1" code yields a success result
 * holding the whole response parsed into GeneralGoodsCheck. Any other code yields failure with a
 * null bean, and a transport error yields failure carrying the error message.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GeneralGoodsCheckTask extends SuningJsonTask {
    /**
     * All eight fields are set only by the constructor and read only by getRequestBody, so one
     * instance always sends the same query.
     */
    private String partnumber;
    private String vandor;
    private String cityCode;
    private String area;
    private String actId;
    private String subflag;
    private String singleFlag;
    private String indFlag;

    public GeneralGoodsCheckTask(String partnumber, String vandor,
                                 String cityCode, String area, String actId, String subflag, String singleFlag, String indFlag) {
        this.partnumber = partnumber;
        this.vandor = vandor;
        this.cityCode = cityCode;
        this.area = area;
        this.actId = actId;
        this.subflag = subflag;
        this.singleFlag = singleFlag;
        this.indFlag = indFlag;

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return new StringBuffer().append(SuningUrl.PGUA_SUNING_COM)
                .append("api/pgs/checkForApp.do").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The first six parameters are added unconditionally, even when their values are null or
        // empty.
        params.add(new BasicNameValuePair("partnumber", partnumber));
        params.add(new BasicNameValuePair("vandor", vandor));
        params.add(new BasicNameValuePair("cityCode", cityCode));
        params.add(new BasicNameValuePair("area", area));
        params.add(new BasicNameValuePair("actId", actId));
        params.add(new BasicNameValuePair("subflag", subflag));
        // An empty or null singleFlag is sent as "0", so that parameter is always present. indFlag
        // is instead left out entirely when empty.
        if (!TextUtils.isEmpty(singleFlag)) {
            params.add(new BasicNameValuePair("singleFlag", singleFlag));
        } else {
            params.add(new BasicNameValuePair("singleFlag", "0"));
        }
        if (!TextUtils.isEmpty(indFlag)) {
            params.add(new BasicNameValuePair("indFlag", indFlag));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result = null;
        // optString never returns null, so a missing code compares unequal to "1" and falls to
        // failure.
        if ("1".equals(json.optString("code"))) {
            // The whole response is handed to the parser, not a sub-object, so GeneralGoodsCheck's
            // fields must mirror the top-level JSON.
            GeneralGoodsCheck bean = SystemUtils.parseJsonToObject(json.toString(),
                    GeneralGoodsCheck.class);
            result = new BasicNetResult(true, bean);
        } else {// 失败
            result = new BasicNetResult(false, null);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Failure carries the error message where a successful result carries the bean.
        return new BasicNetResult(false, error.getMessage());
    }
}
