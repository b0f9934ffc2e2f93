/*
 * Checks one product for a city, area and activity, and parses the reply into an
 * SNSubcodeGoodsCheck. getRequestBody turns the five constructor values into query pairs.
 * onNetResponse accepts the reply only when its code field is "1". In any other case, and on a
 * network failure, the result is unsuccessful.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SNSubcodeGoodsCheckTask extends SuningJsonTask {
    private String partnumber;
    private String vandor;
    private String cityCode;
    private String area;
    private String actId;

    /**
     * Values are stored as given, and nulls pass straight through to the query pairs.
     */
    public SNSubcodeGoodsCheckTask(String partnumber, String vandor, String cityCode, String area, String actId) {
        this.partnumber = partnumber;
        this.vandor = vandor;
        this.cityCode = cityCode;
        this.area = area;
        this.actId = actId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        // A fixed path on the shared base address, independent of every field.
        sb.append(SuningUrl.PGUA_SUNING_COM).append("api/pgs/checkitemsForApp.do");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Five pairs whose keys mirror the field names, so renaming a field must not change the
        // key strings.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("partnumber",partnumber));
        pairs.add(new BasicNameValuePair("vandor",vandor));
        pairs.add(new BasicNameValuePair("cityCode", cityCode));
        pairs.add(new BasicNameValuePair("area",area));
        pairs.add(new BasicNameValuePair("actId",actId));
        return pairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result ;
        // A missing code reads as "" through optString, so only an explicit "1" leads to parsing.
        // For example, code "0" gives a failure with null data.
        if("1".equals(json.optString("code"))) {
            SNSubcodeGoodsCheck SNSubcodeGoodsCheck = SystemUtils.parseJsonToObject(json.toString(), SNSubcodeGoodsCheck.class);
            result = new BasicNetResult(true, SNSubcodeGoodsCheck);
        } else {
            result = new BasicNetResult(false, null);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Only the error's message text is returned as data.
        return new BasicNetResult(false, error.getMessage());
    }
}
