/*
 * Fetches basic goods info for one activity id from the normal-detail endpoint, using method code
 * 0 and sending actId as the only parameter. A "1" code yields a success result holding the whole
 * response parsed into GoodsBasicInfoBean. Any other code, including a missing one, yields failure
 * with a null bean, and transport errors yield failure carrying the message.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsBasicInfoBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsBasicInfoTask extends SuningJsonTask {

    private String actId;

    public GoodsBasicInfoTask(String actId) {
        this.actId = actId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return new StringBuffer().append(SuningUrl.PGUA_SUNING_COM)
                .append("api/pgs/normalDetail.do").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // actId is sent as given, with no empty check.
        params.add(new BasicNameValuePair("actId", actId));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result = null;
        // A missing code reads as an empty string and therefore fails.
        if ("1".equals(json.optString("code"))) {
            // The top-level JSON is parsed directly, so the bean's fields map onto the response
            // root.
            GoodsBasicInfoBean bean = SystemUtils.parseJsonToObject(json.toString(),
                    GoodsBasicInfoBean.class);
            result = new BasicNetResult(true, bean);
        } else {// 失败
            result = new BasicNetResult(false, null);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The failure carries the error message in place of a bean.
        return new BasicNetResult(false, error.getMessage());
    }
}
