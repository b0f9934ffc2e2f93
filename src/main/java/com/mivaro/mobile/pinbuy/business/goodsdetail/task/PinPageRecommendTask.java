/*
 * Requests recommendation data for a product page and parses it into a PinFourRecommendBean. The
 * constructor fixes seven values, which getRequestBody sends as query pairs together with a
 * constant terminal code. Any decoded reply becomes a successful result. A network failure is
 * returned with the whole error object rather than its message.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.PinFourRecommendBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PinPageRecommendTask extends SuningJsonTask {
    private String custNum;
    private String sid;
    private String cityId;
    private String commodityCode;
    private String vendorId;
    private String catGroupId;
    private String origin;

    /**
     * All seven values are kept as given; none is checked or defaulted.
     */
    public PinPageRecommendTask(String custNum, String sid, String cityId, String commodityCode, String vendorId, String catGroupId, String origin) {
        this.custNum = custNum;
        this.sid = sid;
        this.cityId = cityId;
        this.commodityCode = commodityCode;
        this.vendorId = vendorId;
        this.catGroupId = catGroupId;
        this.origin = origin;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(SuningUrl.PGUA_SUNING_COM).append("api/pgs/fourPageRecommend.do");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Eight pairs in a fixed order: the seven constructor values under their own names, then
        // snTerminal, whose value is fixed here and never varies per call.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("sid", sid));
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("commodityCode", commodityCode));
        params.add(new BasicNameValuePair("vendorId", vendorId));
        params.add(new BasicNameValuePair("catGroupId", catGroupId));
        params.add(new BasicNameValuePair("origin", origin));
        params.add(new BasicNameValuePair("snTerminal", "284000002003"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Every decoded reply is marked as success whatever it contains, so any outcome check has
        // to be made on the bean.
        PinFourRecommendBean pinFourRecommendBean = SystemUtils.parseJsonToObject(json.toString(), PinFourRecommendBean.class);
        return new BasicNetResult(true, pinFourRecommendBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Unlike the sibling tasks, the data here is the error object itself, so consumers must
        // treat it as that type rather than as a String.
        return new BasicNetResult(false, error);
    }
}
