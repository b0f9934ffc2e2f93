/*
 * Fetches the full category tree for one category ID with a GET request and turns the JSON reply
 * into a PinThirdCateBean result; setParams must run before the URL is requested.
 */
package com.mivaro.mobile.pinbuy.business.category.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.category.model.PinThirdCateBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class AllCatesTask extends SuningJsonTask {
    private String mCateID;

    public void setParams(String cateID){
        mCateID = cateID;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        // A null mCateID concatenates as the text null; e.g. ID 123 gives a path ending
        // allCategoryies/123.json.
        return SuningUrl.PIN_BUY_URL + "pgs/channel/allCategoryies/" + mCateID + ".json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult result;
        if (jsonObject != null) {
            // The whole reply object is parsed; a null reply or a network error both yield a
            // failed result with no data.
            PinThirdCateBean cateBean = SystemUtils.parseJsonToObject(jsonObject.toString(), PinThirdCateBean.class);
            result = new BasicNetResult(true, cateBean);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
