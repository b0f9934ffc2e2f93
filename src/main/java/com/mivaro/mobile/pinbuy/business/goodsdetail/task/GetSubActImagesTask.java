package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.GoodsSubcodeDataBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * Fetches sub-activity images as a static JSON resource whose path encodes every parameter, so
 * there is no request body. A reply with code "1" is parsed into GoodsSubcodeDataBean.
 */
public class GetSubActImagesTask extends SuningJsonTask {
    private String vendorCode;
    private String subCode;
    private String picSizes;
    private String actId;

    public GetSubActImagesTask(String vendorCode, String subCode, String picSizes, String actId) {
        this.vendorCode = vendorCode;
        this.subCode = subCode;
        this.picSizes = picSizes;
        this.actId = actId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The parameters go into the path, joined with underscores. For example, vendorCode "V",
        // subCode "S", picSizes "400" and actId "7" give PIN_BUY_URL +
        // "pgs/act/getSubActImgWithOrigin_V_S_400_7.json". A null field would appear as "null" in
        // the path.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(SuningUrl.PIN_BUY_URL)
                .append("pgs/act/getSubActImgWithOrigin_")
                .append(vendorCode)
                .append("_")
                .append(subCode)
                .append("_")
                .append(picSizes)
                .append("_").append(actId).append(".json");
        return stringBuffer.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // All inputs travel in the URL, so the body is null.
        return null;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult suningNetResult = null;
        String returnCode = jsonObject.optString("code");
        // Only code "1" is deserialised; any other code gives a failed result with null data.
        if ("1".equals(returnCode)) {
            GoodsSubcodeDataBean dataBean = SystemUtils.parseJsonToObject(jsonObject.toString(), GoodsSubcodeDataBean.class);
            suningNetResult = new BasicNetResult(true, dataBean);
        } else {
            suningNetResult = new BasicNetResult(false, null);
        }
        return suningNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Unlike the sibling tasks, a network error yields null here rather than a result object,
        // so callers get no error message.
        return null;
    }
}
