package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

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

/**
 * Loads a group-buy activity's basic detail for a city and region, using method code 0 and four
 * name/value pairs. A reply with code "1" is parsed through SystemUtils into GoodsBasicInfoBean.
 * Other codes fail with null data, and network errors carry their message.
 */
public class GoodsBasicInfoTask extends SuningJsonTask {
    private String picSizes;
    private String actId;
    private String cityId;
    private String regionCode;

    /**
     * The argument order starts with actId and picSizes, not with city. All four values are sent
     * as given, null included.
     */
    public GoodsBasicInfoTask(String actId, String picSizes, String cityId, String regionCode) {
        this.actId = actId;
        this.picSizes = picSizes;
        this.cityId = cityId;
        this.regionCode = regionCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return new StringBuffer().append(SuningUrl.PGUA_SUNING_COM).append("api/pgs/normalDetail.do").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("actId", actId));
        list.add(new BasicNameValuePair("picSizes", picSizes));
        list.add(new BasicNameValuePair("cityId", cityId));
        list.add(new BasicNameValuePair("regionCode", regionCode));
        return list;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult suningNetResult = null;
        String returnCode = jsonObject.optString("code");
        // optString returns "" when "code" is absent, so such replies fall into the failure
        // branch.
        if ("1".equals(returnCode)) {
            GoodsBasicInfoBean goodsBasicInfoBean = SystemUtils.parseJsonToObject(jsonObject.toString(), GoodsBasicInfoBean.class);
            suningNetResult = new BasicNetResult(true, goodsBasicInfoBean);
        } else {
            suningNetResult = new BasicNetResult(false, null);
        }
        return suningNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // On a network error, the error message is the result's data.
        return new BasicNetResult(false, error.getMessage());
    }
}
