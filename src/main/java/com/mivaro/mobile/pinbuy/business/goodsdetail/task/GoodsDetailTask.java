/*
 * Fetches the detail record for one product and maps it to a GoodsDetailBean. The constructor
 * stores eleven strings. getRequestBody sends the product, pricing, activity and device values as
 * query pairs. onNetResponse accepts the reply only when its code field is "1", and then parses
 * the whole JSON through SystemUtils.parseJsonToObject.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsDetailBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsDetailTask extends SuningJsonTask {
    private String partnumber;
    private String vandor;
    private String cateCode;
    private String brandCode;
    private String price;
    private String actId;
    private String subflag;

    private String cityId;
    private String devId;
    private String clt;
    private String custNum;

    /**
     * Values are stored exactly as given, including nulls; nothing is checked or defaulted here.
     */
    public GoodsDetailTask(String partnumber,String vandor,String cateCode, String brandCode,String price,String actId, String subflag, String cityId, String devId, String clt, String custNum) {
        this.partnumber = partnumber;
        this.vandor = vandor;
        this.cateCode = cateCode;
        this.brandCode = brandCode;
        this.price = price;
        this.actId = actId;
        this.subflag = subflag;
        this.cityId = cityId;
        this.devId = devId;
        this.clt = clt;
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The fixed path is appended to the configured base address constant, so the result never
        // depends on any field.
        StringBuffer sb = new StringBuffer();
        sb.append(SuningUrl.PGUA_SUNING_COM).append("api/pgs/detailForApp.do");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Nine pairs in a fixed order. Each key matches its field name, including the spelling
        // "vandor", so renaming a field must not change the key string.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("partnumber",partnumber));
        pairs.add(new BasicNameValuePair("vandor",vandor));
        pairs.add(new BasicNameValuePair("cateCode", cateCode));
        pairs.add(new BasicNameValuePair("brandCode",brandCode));
        pairs.add(new BasicNameValuePair("price",price));
        pairs.add(new BasicNameValuePair("actId",actId));
        pairs.add(new BasicNameValuePair("subflag", subflag));
        pairs.add(new BasicNameValuePair("devId", devId));
        pairs.add(new BasicNameValuePair("clt", clt));
        return pairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result ;
        // optString returns "" when "code" is missing. A reply without a code, or with any other
        // code such as "0", therefore becomes a failure with null data and is never parsed.
        if("1".equals(json.optString("code"))) {
            GoodsDetailBean goodsDetailBean = SystemUtils.parseJsonToObject(json.toString(), GoodsDetailBean.class);
            result = new BasicNetResult(true, goodsDetailBean);
        } else {
            result = new BasicNetResult(false, null);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Only the error's message text is passed on as data.
        return new BasicNetResult(false, error.getMessage());
    }
}
