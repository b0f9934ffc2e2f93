/*
 * Loads the full goods detail from the detail-for-app endpoint, using method code 0. It sends part
 * number, vendor, category code, brand code, price, activity id and subflag, all captured at
 * construction. A "1" code yields a success result holding the whole response parsed into
 * GoodsDetailBean. Any other code yields failure with a null bean, and a transport error yields
 * failure carrying the error message. Each instance holds one fixed query, so a different product
 * needs a new task.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task;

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

    public GoodsDetailTask(String partnumber, String vandor, String cateCode,
                           String brandCode, String price, String actId, String subflag) {
        this.partnumber = partnumber;
        this.vandor = vandor;
        this.cateCode = cateCode;
        this.brandCode = brandCode;
        this.price = price;
        this.actId = actId;
        this.subflag = subflag;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The path is appended to the shared PGUA_SUNING_COM base used by the check and basic-info
        // tasks.
        return new StringBuffer().append(SuningUrl.PGUA_SUNING_COM)
                .append("api/pgs/detailForApp.do").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // All seven pairs are added with no empty checks and in constructor order, including price
        // as a string.
        params.add(new BasicNameValuePair("partnumber", partnumber));
        params.add(new BasicNameValuePair("vandor", vandor));
        params.add(new BasicNameValuePair("cateCode", cateCode));
        params.add(new BasicNameValuePair("brandCode", brandCode));
        params.add(new BasicNameValuePair("price", price));
        params.add(new BasicNameValuePair("actId", actId));
        params.add(new BasicNameValuePair("subflag", subflag));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result = null;
        // A missing code reads as an empty string and is treated as failure.
        if ("1".equals(json.optString("code"))) {
            // The parser receives the whole response, so GoodsDetailBean's fields correspond to
            // top-level keys.
            GoodsDetailBean bean = SystemUtils.parseJsonToObject(json.toString(),
                    GoodsDetailBean.class);
            result = new BasicNetResult(true, bean);
        } else {// 失败
            result = new BasicNetResult(false, null);
        }
        return result;

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The failure carries the error message instead of a bean.
        return new BasicNetResult(false, error.getMessage());
    }
}
